/*
 * Hosts the main screen: a toolbar, a banner ad, and a tab strip tied to a ViewPager with one page
 * per news source stored in the local database. Dependencies are injected from the application's
 * component, and a view model is then built from the injected factory. Each time the DAO's live
 * list of sources emits, a new pager adapter is built, so tabs and pages follow the database
 * contents. The options menu opens the about screen, and the ad view is destroyed together with
 * the activity.
 */
package com.pelrevex.technewspro

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.facebook.ads.AdSize
import com.facebook.ads.AdView
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.pelrevex.technewspro.entity.Source
import com.pelrevex.technewspro.main.MainFragment
import com.pelrevex.technewspro.main.MainViewModel
import com.pelrevex.technewspro.main.MainViewModelFactory
import com.pelrevex.technewspro.room.SourceDao
import javax.inject.Inject

class MainActivity : AppCompatActivity() {

    private lateinit var tabLayout: TabLayout
    private lateinit var viewpager: ViewPager
    private lateinit var toolbar: Toolbar
    private lateinit var toolbarTitle: TextView
    private lateinit var mainViewModel: MainViewModel
    lateinit var adView: AdView
    private lateinit var liveData: LiveData<List<Source>>
    @Inject
    lateinit var mainViewModelFactory: MainViewModelFactory

    @Inject
    lateinit var sourceDao: SourceDao



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)


        viewpager = findViewById(R.id.viewpager)
        tabLayout = findViewById(R.id.tabs)
        toolbar = findViewById(R.id.toolbar)
        toolbarTitle = toolbar.findViewById(R.id.toolbar_title)
        setSupportActionBar(toolbar)

        supportActionBar!!.setDisplayShowTitleEnabled(false)


        // Once linked, the tab strip takes its tabs from the pager's adapter titles, so tabs
        // appear when an adapter is set in the observer below.
        tabLayout.setupWithViewPager(viewpager)

        // Uses a 50dp-high banner with the placement id from string resources. It is added to the
        // adViewM container and requested at once.
        adView = AdView(this, resources.getString(R.string.fb_placement_id), AdSize.BANNER_HEIGHT_50)


        // Find the Ad Container
        val adContainer = findViewById<LinearLayout>(R.id.adViewM)

        // Add the ad view to your activity layout
        adContainer.addView(adView)

        // Request an ad
        adView.loadAd()

        (application as MainApplication).netComponent
            .inject(this)

        // The inject call just above must run first; otherwise reading the lateinit factory here
        // or sourceDao below would throw. ViewModelProviders returns the same MainViewModel for
        // this activity across configuration changes.
        mainViewModel = ViewModelProviders.of(this, mainViewModelFactory).get(MainViewModel::class.java)

        liveData = mainViewModel.getSources()

        // Keeps the sources live data observed; the tabs are built from the database below
        liveData.observe(this, Observer {
        })


        // Each emission replaces the adapter with a fresh one built from the new list. For
        // example, three source rows give three tabs, and page 0 shows the fragment for the first
        // row's id.
        sourceDao.getSources().observe(
            this,
            Observer<List<Source>> { t ->
                val adapter = MainViewPagerAdapter(supportFragmentManager, t)
                viewpager.adapter = adapter

            }
        )


    }


    /**
     * Shows the message in a short snackbar anchored to the activity's root content view. Callers
     * must pass a non-null message because of the !!.
     */
    fun onSourceError(message: String?) {
        val view = findViewById<View>(android.R.id.content)

        Snackbar.make(view, message!!, Snackbar.LENGTH_SHORT).show()
    }

    /**
     * Pages are indexed by position in sourceList. getItem and getCount need the list to be
     * non-null, while getPageTitle tolerates null.
     */
    class MainViewPagerAdapter(fragmentManager: FragmentManager, val sourceList: List<Source>?) :
        FragmentStatePagerAdapter(fragmentManager) {

        /**
         * Each page is built from its source's id, which must be non-null.
         */
        override fun getItem(position: Int): Fragment {
            val id = sourceList!![position].id!!
            return MainFragment.getInstance(id)

        }

        override fun getCount(): Int {
            return sourceList!!.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return sourceList?.get(position)?.name
        }

    }


    /**
     * Returning true makes the inflated menu visible.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.main, menu)
        return true
    }

    /**
     * Only the about item is consumed here; any other item falls through to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item!!.itemId == R.id.about) {
            startActivity(Intent(this, AboutUs::class.java))
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Releases the banner created in onCreate, so the ad does not outlive this activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        adView.destroy()
    }


}
