/*
 * Fills RecyclerView rows from a list of NewsItem, showing each item's title, its description
 * rendered from HTML, and its image loaded with Picasso. The inner ViewHolder shares the adapter's
 * newsList and context. A tap on a row passes that row's item to MiddleActivity.getInstance. The
 * list must be non-null, because getItemCount and onClick unwrap it with !!.
 */
package com.pelrevex.technewspro.adapters

import android.content.Context
import android.os.Build
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import com.pelrevex.technewspro.MiddleActivity
import com.pelrevex.technewspro.R
import com.pelrevex.technewspro.entity.NewsItem

class NewsAdapter(val newsList: List<NewsItem?>?, val context: Context?) :
    RecyclerView.Adapter<NewsAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.single_news, parent, false);
        return ViewHolder(view);
    }

    override fun getItemCount(): Int {
       return newsList!!.size;
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.tvTitle?.text = newsList?.get(position)?.title;
        // The two-argument Html.fromHtml exists only from API 24 (N), so older devices use the
        // one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.tvDesc?.text = Html.fromHtml(newsList?.get(position)?.description, Html.FROM_HTML_MODE_LEGACY);
        } else {
            holder.tvDesc?.text = Html.fromHtml(newsList?.get(position)?.description);
        }
        val imgUrl = (newsList?.get(position)?.imgUrl);
        // Picasso shows place_holder until the image has loaded, and in place of an empty URL.
        if (!imgUrl.equals("")) {
            Picasso.with(context)
                .load(newsList?.get(position)?.imgUrl)
                .placeholder(R.drawable.place_holder)
                .into(holder.imageView);
        } else {
            Picasso.with(context).load(R.drawable.place_holder).into(holder.imageView);
        }

    }


    /**
     * The class is inner so onClick can read the adapter's newsList and context.
     */
    inner  class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        val tvTitle = itemView.findViewById<TextView>(R.id.tvTitle);
        val tvDesc = itemView.findViewById<TextView>(R.id.tvDesc);
        val imageView = itemView.findViewById<ImageView>(R.id.imageView);

        init {
            itemView.setOnClickListener(this);
        }

        override fun onClick(v: View?) {
            // adapterPosition is the tapped row's current index in the adapter, and it is used to
            // pick the matching item.
            val position = adapterPosition;
            Log.d("NEWSADAPTER", position.toString());

            // A null entry at that position makes !! throw before MiddleActivity is started.
            MiddleActivity.getInstance(context, newsList!![position]!!);

        }
    }


}
