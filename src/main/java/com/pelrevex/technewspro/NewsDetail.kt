/*
 * Shows a web page inside this activity, under a toolbar. The companion's getInstance starts the
 * activity with the page address in the "url" extra, and onCreate reads that extra back and loads
 * it into the WebView with JavaScript turned on. Links tapped in the page load in the same
 * WebView. The toolbar's up arrow acts as back, and the menu opens AboutUs.
 */
package com.pelrevex.technewspro

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

class NewsDetail : AppCompatActivity() {
    private  lateinit var webView:WebView;
    private  lateinit var toolbar:Toolbar;
    companion object {

        /**
         * Despite its name this returns nothing. It only starts the activity, and a null context
         * makes the !! below throw.
         */
        fun getInstance(context: Context?, url:String?){
            val intent=Intent(context,NewsDetail::class.java)
            intent.putExtra("url",url)
            context!!.startActivity(intent)

        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.news_detail)


        toolbar=findViewById(R.id.toolbar);
        setSupportActionBar(toolbar)
        // The title is hidden, so the toolbar shows only the up arrow and the menu.
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }

        webView=findViewById(R.id.webView)
        val url=intent.getStringExtra("url")

        val webSettings=webView.settings
        webSettings.javaScriptEnabled=true;
        // Returning true after loadUrl keeps link navigation inside this WebView instead of
        // handing the link to another app.
        webView.webViewClient=object:WebViewClient(){
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                view!!.loadUrl(url)
                return true
            }
        }
        webView.loadUrl(url);

    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.main,menu)
        return  true;
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item!!.itemId==R.id.about){
            startActivity(Intent(this,AboutUs::class.java));
            return true;
        }
        return super.onOptionsItemSelected(item)
    }
}
