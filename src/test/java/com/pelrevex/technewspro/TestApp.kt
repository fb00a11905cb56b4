/*
 * Gives the tests and StartApp one way to start a backend, launch the app and wait for
 * asynchronous work. Robolectric's main looper runs only when it is told to. So every wait is a
 * loop: check a condition, idle the looper for 50 ms, sleep 10 ms so that background threads can
 * make progress, and fail after 20 seconds. startBackend must run before the first launch in each
 * test.
 */
package com.pelrevex.technewspro

import android.app.Activity
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import com.pelrevex.technewspro.main.MainFragment
import com.pelrevex.technewspro.room.SourceDataBase
import com.pelrevex.technewspro.utils.LinkConfig
import newsbackend.NewsBackend
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Runs the app as Android would, against the stub news backend. The classes that use it are
 * @LazyApplication, so MainApplication is created, and builds its component, after startBackend.
 */
object TestApp {

    /** Starts the backend and points the app at it; the database of an earlier Application goes. */
    fun startBackend(): NewsBackend {
        val backend = NewsBackend()
        LinkConfig.BASE_URL = backend.url
        SourceDataBase.destroyInstance()
        return backend
    }

    /** Builds the manifest's launcher activity, as the launcher starts it. */
    fun launch(): MainActivity {
        val context = RuntimeEnvironment.getApplication()
        // The launcher activity is taken from the manifest, and the cast below fails unless it is
        // MainActivity.
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        val activityClass = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        // setup runs create, start, postCreate, resume and visible, so the first frame is laid out
        // when this returns.
        return Robolectric.buildActivity(activityClass, intent).setup().get() as MainActivity
    }

    /** Runs the main looper, where Retrofit and Room deliver, until the condition holds. */
    fun idleUntil(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            // idleFor also advances the looper's clock, so delayed posts due within 50 ms run as
            // well.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // Real sleep gives background threads, such as the HTTP client's, time to post their
            // results.
            Thread.sleep(10)
        }
    }

    /** Runs the main looper for a second, for what has no sign to wait on. */
    fun waitASecond(what: String) {
        val until = System.currentTimeMillis() + 1000
        // Goes through idleUntil so that the looper keeps running for the whole second.
        idleUntil(what) { System.currentTimeMillis() > until }
    }

    /**
     * Returns the first non-null value seen; a LiveData that only ever holds null times out after
     * 20 seconds.
     */
    fun <T> LiveData<T>.await(): T {
        var value: T? = null
        observeForever { value = it }
        idleUntil("the live data") { value != null }
        return value!!
    }

    /** The first tab's fragment, once its grid shows its news. */
    fun firstTab(activity: MainActivity): MainFragment {
        var fragment: MainFragment? = null
        idleUntil("the first tab's news") {
            // Looked up on every pass, because the fragment for source 1 may not exist yet.
            fragment = activity.supportFragmentManager.fragments.filterIsInstance<MainFragment>()
                .firstOrNull { it.arguments?.getInt("id") == 1 }
            val grid = fragment?.view?.findViewById<RecyclerView>(R.id.recyclerView)
            // Done only when the grid shows one child per item; a first source with no news never
            // meets this and times out.
            grid != null && grid.childCount > 0 && grid.childCount == fragment!!.newsItemList.size
        }
        return fragment!!
    }
}
