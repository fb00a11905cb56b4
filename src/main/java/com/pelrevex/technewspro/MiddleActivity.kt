/*
 * Shows one news item as a detail screen. getInstance packs a NewsItem into an intent under
 * "news", and onCreate reads it back to fill the title, description and collapsing header image,
 * with a banner ad below. Tapping read more passes the item's link on to NewsDetail. The ad view
 * is destroyed along with the activity.
 */
package com.pelrevex.technewspro

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import com.facebook.ads.AdSize
import com.facebook.ads.AdView
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.squareup.picasso.Picasso
import com.pelrevex.technewspro.entity.NewsItem

class MiddleActivity : AppCompatActivity() {
    companion object {
        /**
         * The context must be non-null because of the !!. The "news" key must match the one read
         * in onCreate.
         */
        fun getInstance(context: Context?, newsItem: NewsItem) {
            val intent = Intent(context, MiddleActivity::class.java)
            intent.putExtra("news", newsItem)
            context!!.startActivity(intent)
        }
    }
    lateinit var adView: AdView
    private lateinit var toolbar: Toolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.middle_activity)
        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)

        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        // Tags the app bar with a transition name for shared-element matching, then postpones the
        // enter transition until it is explicitly started.
        ViewCompat.setTransitionName(findViewById(R.id.main_appbar), "something")
        supportPostponeEnterTransition()

        // Makes the toolbar's up arrow act like the back button, returning to the previous screen.
        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }

        adView = AdView(
            this,
            resources.getString(R.string.fb_placement_id),
            AdSize.BANNER_HEIGHT_50
        )

        // Find the Ad Container
        val adContainer = findViewById<LinearLayout>(R.id.adViewMM)

        // Add the ad view to your activity layout
        adContainer.addView(adView)

        // Request an ad
        adView.loadAd()

        // Returns null if the activity was started without a "news" extra.
        val newsItem: NewsItem? = intent.getParcelableExtra("news")

        var tvTitle: TextView = findViewById(R.id.tvTitle)
        // The safe calls here only set empty text, but the !! a few lines down throws when the
        // extra was absent.
        tvTitle.text = newsItem?.title

        var tvDesc: TextView = findViewById(R.id.tvDesc)
        tvDesc.text = newsItem?.description

        // Without an image URL, the local placeholder drawable is shown. Otherwise the URL is
        // loaded, with the placeholder displayed until the image arrives.
        if (newsItem!!.imgUrl.isNullOrEmpty()) {
            Picasso.with(this).load(R.drawable.place_holder)
                .into(findViewById<ImageView>(R.id.main_backdrop))
        } else {
            Picasso.with(this).load(newsItem.imgUrl)
                .placeholder(R.drawable.place_holder)
                .into(findViewById<ImageView>(R.id.main_backdrop))
        }

        // The expanded title is transparent, so the fixed title text only shows, in the accent
        // colour, once the header collapses.
        findViewById<CollapsingToolbarLayout>(R.id.main_collapsing).title =
            "TechNewsPro"
        findViewById<CollapsingToolbarLayout>(R.id.main_collapsing).setCollapsedTitleTextColor(
            resources.getColor(R.color.colorAccent)
        )
        findViewById<CollapsingToolbarLayout>(R.id.main_collapsing).setExpandedTitleColor(
            resources.getColor(android.R.color.transparent)
        )

        val tvReadMore = findViewById<TextView>(R.id.tvReadMore)
        // newsItem is smart-cast to non-null after the !! check above, so its link is read
        // without another check.
        tvReadMore.setOnClickListener { NewsDetail.getInstance(this, newsItem.link) }



    }

    /**
     * Releases the banner created in onCreate along with this activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        adView.destroy()
    }



}
