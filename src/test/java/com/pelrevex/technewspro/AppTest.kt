/*
 * Drives the whole app under Robolectric against a NewsBackend on 127.0.0.1. Each test launches
 * MainActivity the way the launcher would and waits on the main looper until the screen shows what
 * the backend served. It then checks the views, the paths the backend logged and the activities
 * that were started. Before every test, startBackend points the app at a fresh backend, and every
 * error RxJava could not deliver is collected so that tests can assert there were none. The
 * titles, texts and counts asserted here come from the backend's news.json, so they must change
 * with it.
 */
package com.pelrevex.technewspro

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.facebook.ads.AdView
import com.google.android.material.tabs.TabLayout
import com.pelrevex.technewspro.adapters.NewsAdapter
import com.pelrevex.technewspro.utils.LinkConfig
import com.sun.net.httpserver.HttpServer
import io.reactivex.plugins.RxJavaPlugins
import newsbackend.NewsBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList

/** The app's jobs, run as Android runs them, against the stub news backend. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class AppTest {

    /**
     * Set anew before each test, so its requests list holds only this test's paths.
     */
    private lateinit var backend: NewsBackend

    /** What RxJava could hand to no one, such as a throw in the sources' save. */
    private val errors = CopyOnWriteArrayList<Throwable>()

    @Before
    fun startBackend() {
        backend = TestApp.startBackend()
        // Without a handler, RxJava passes such errors to the thread's uncaught-exception handler;
        // collecting them lets a test assert that the list is empty.
        RxJavaPlugins.setErrorHandler { errors.add(it) }
    }

    @After
    fun stopBackend() {
        backend.close()
        // Reset so that the handler, which holds this instance's list, does not outlive the test.
        RxJavaPlugins.reset()
    }

    /**
     * Gives the resource id that a BitmapDrawable was decoded from, using Robolectric's shadow, or
     * null when no bitmap drawable is shown. For a downloaded bitmap the value is not the
     * placeholder's id, which is how the picture wait tells the two apart.
     */
    private fun shownResource(image: ImageView): Int? =
        (image.drawable as? BitmapDrawable)?.let { shadowOf(it.bitmap).createdFromResId }

    private fun tabTitles(activity: MainActivity): List<String> {
        val tabs = activity.findViewById<TabLayout>(R.id.tabs)
        // Reads every tab's label; getTabAt is non-null for every index below tabCount.
        return (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() }
    }

    /**
     * Searches only the laid-out children, so the card must be on screen, and first throws if no
     * title matches.
     */
    private fun card(grid: RecyclerView, title: String): View = (0 until grid.childCount).map { grid.getChildAt(it) }
        .first { it.findViewById<TextView>(R.id.tvTitle).text.toString() == title }

    /**
     * Goes through firstTab, so it returns only once the first tab's grid shows all of its news.
     */
    private fun grid(activity: MainActivity): RecyclerView =
        TestApp.firstTab(activity).view!!.findViewById(R.id.recyclerView)

    /**
     * Takes the next intent that from started, checks that it targets type, and builds that
     * activity from it as Android would after startActivity; it fails if nothing was started.
     */
    private fun <T : android.app.Activity> started(from: android.app.Activity, type: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /**
     * Collects the text of every TextView under view, depth first, so a test can look for a
     * message anywhere on screen; views of any other kind add nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun startShowsOneNamedTabPerSourceInIdOrder() {
        val activity = TestApp.launch()
        // The tabs appear only after the sources request is answered, so the test waits for three
        // before it checks their order.
        TestApp.idleUntil("the tabs") { tabTitles(activity).size == 3 }
        assertEquals(listOf("Gadgets", "Software", "Mobile"), tabTitles(activity))

        // Opened again, the app fetches and saves the sources that it has already stored.
        val again = TestApp.launch()
        // The second launch uses the same Application and database, so the second /news/sources
        // request is what shows that the sources were fetched again.
        TestApp.idleUntil("the second fetch") { backend.requests.count { it == "/news/sources" } == 2 }
        // Nothing signals the end of the save, so the looper runs for a second before the errors,
        // where a failed save would land, are checked.
        TestApp.waitASecond("the save")
        assertEquals(listOf("Gadgets", "Software", "Mobile"), tabTitles(again))
        assertEquals(emptyList<Throwable>(), errors)
    }

    @Test
    fun tabGridShowsItsSourcesNews() {
        val grid = grid(TestApp.launch())
        // Source 1 has three items as served, and each must become one grid row.
        assertEquals(3, grid.adapter!!.itemCount)
        val card = card(grid, "Pocket projector lights up a wall")
        assertEquals("A palm-sized projector throws an 80-inch picture.",
            card.findViewById<TextView>(R.id.tvDesc).text.toString())
        assertTrue(backend.requests.contains("/news/1"))

        // A row that shows a picture, recycled for an item without one, shows the placeholder.
        val holder = grid.getChildViewHolder(card) as NewsAdapter.ViewHolder
        // The test first waits for the downloaded picture to replace the placeholder, so the
        // rebind below has an image to clear.
        TestApp.idleUntil("the picture") { shownResource(holder.imageView).let { it != null && it != R.drawable.place_holder } }
        // This is the first item with no picture; rebinding the same holder to it checks that the
        // earlier image is not left behind.
        val noPicture = (grid.adapter as NewsAdapter).newsList!!.indexOfFirst { it!!.imgUrl == "" }
        grid.adapter!!.bindViewHolder(holder, noPicture)
        TestApp.idleUntil("the placeholder") { shownResource(holder.imageView) == R.drawable.place_holder }
    }

    @Test
    fun pullToRefreshFetchesTheTabAgainAndStopsTheSpinner() {
        val activity = TestApp.launch()
        val swipe = TestApp.firstTab(activity).view!!.findViewById<SwipeRefreshLayout>(R.id.swiperefresh)
        // Counts the /news/1 requests made so far, since the launch has already fetched once.
        val asked = backend.requests.count { it == "/news/1" }
        // Set as the layout would set it while the user pulls, so the test can wait for the app to
        // clear it.
        swipe.isRefreshing = true
        // What the layout calls when the user pulls it down.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // The app is expected to stop the spinner once the new answer arrives; this waits for
        // that.
        TestApp.idleUntil("the refreshed news") { !swipe.isRefreshing }
        // Exactly one more request, so a refresh must not fetch twice.
        assertEquals(asked + 1, backend.requests.count { it == "/news/1" })
    }

    @Test
    fun tappedCardOpensTheItemWithPlaceholderAndUpGoesBack() {
        val activity = TestApp.launch()
        card(grid(activity), "Smart ring counts your steps").performClick()
        val middle = started(activity, MiddleActivity::class.java)
        assertEquals("Smart ring counts your steps", middle.findViewById<TextView>(R.id.tvTitle).text.toString())
        // The expected text keeps the <i> tags, so tvDesc must show the HTML unrendered.
        assertEquals("The ring tracks sleep and steps for <i>a week</i> on one charge.",
            middle.findViewById<TextView>(R.id.tvDesc).text.toString())
        val backdrop = middle.findViewById<ImageView>(R.id.main_backdrop)
        // This item has no picture, so the backdrop is expected to show the placeholder.
        TestApp.idleUntil("the placeholder") { backdrop.drawable != null }
        assertEquals(R.drawable.place_holder, shownResource(backdrop))

        val toolbar = middle.findViewById<Toolbar>(R.id.toolbar)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
        assertTrue(middle.isFinishing)
    }

    @Test
    fun readMoreLoadsTheLinkAndKeepsClickedLinksInTheWebView() {
        val activity = TestApp.launch()
        card(grid(activity), "Pocket projector lights up a wall").performClick()
        val middle = started(activity, MiddleActivity::class.java)
        middle.findViewById<View>(R.id.tvReadMore).performClick()
        val webView = started(middle, NewsDetail::class.java).findViewById<WebView>(R.id.webView)
        // The item's link that NewsBackend gave, its page/101, must be loaded as it is.
        assertEquals("${backend.url}page/101", shadowOf(webView).lastLoadedUrl)
        assertTrue(webView.settings.javaScriptEnabled)
        // True means the app's WebViewClient handles the link itself; the next check shows that
        // the link then loads in the same WebView.
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, "${backend.url}page/102"))
        assertEquals("${backend.url}page/102", shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun aboutMenuOpensAboutUsWithTheVersion() {
        // NewsDetail is built directly with a url extra, since only its menu is under test here.
        val detail = Robolectric.buildActivity(NewsDetail::class.java, Intent().putExtra("url", backend.url)).setup().get()
        // Both activities must offer the about item and open AboutUs showing the version text.
        for (activity in listOf(TestApp.launch(), detail)) {
            assertTrue(shadowOf(activity).clickMenuItem(R.id.about))
            val about = started(activity, AboutUs::class.java)
            assertTrue(texts(about.window.decorView).contains("Version 1.0.6"))
        }
    }

    @Test
    fun sourceErrorShowsTheMessageInASnackbar() {
        val activity = TestApp.launch()
        activity.onSourceError("Could not load the sources")
        // The message is expected to appear in a Snackbar somewhere under the decor view.
        TestApp.idleUntil("the snackbar") { texts(activity.window.decorView).contains("Could not load the sources") }
    }

    @Test
    fun bannersStandInTheirContainers() {
        val activity = TestApp.launch()
        // The ad SDK's AdView is expected as the first child of the banner container in both
        // activities.
        assertTrue(activity.findViewById<LinearLayout>(R.id.adViewM).getChildAt(0) is AdView)
        card(grid(activity), "Pocket projector lights up a wall").performClick()
        val middle = started(activity, MiddleActivity::class.java)
        assertTrue(middle.findViewById<LinearLayout>(R.id.adViewMM).getChildAt(0) is AdView)
    }

    @Test
    fun failingOrUnreachableBackendOpensWithNoTabs() {
        // First a server that answers every path with 404 and no body; then none at all.
        val failing = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply { start() }
        // Set before the first launch, the same way startBackend sets the backend's address.
        LinkConfig.BASE_URL = "http://127.0.0.1:${failing.address.port}/"
        for (gone in listOf(false, true)) {
            // On the second pass the port is closed, so every connection is refused.
            if (gone) failing.stop(0)
            val activity = TestApp.launch()
            // A failure leaves nothing to wait on, so the looper simply runs for a second.
            TestApp.waitASecond("an answer")
            assertEquals(emptyList<String>(), tabTitles(activity))
            assertFalse(activity.isFinishing)
        }
        // Neither kind of failure may reach RxJava's error handler.
        assertEquals(emptyList<Throwable>(), errors)
    }
}
