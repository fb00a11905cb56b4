/*
 * Launches the app against a fresh NewsBackend and prints the tab titles and the first tab's
 * visible news titles. It then waits until every picture URL has been requested and shown, and
 * draws the whole window into a PNG. It uses the same TestApp helpers as the tests. NATIVE
 * graphics mode makes the drawing produce real pixels.
 */
package com.pelrevex.technewspro

import android.graphics.Bitmap
import android.graphics.Canvas
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import java.io.File

/**
 * The start: runs the app in Robolectric against the stub news backend, prints the tabs and the
 * first tab's news, and draws the screen into target/screen.png. Not part of the test run; the
 * README gives its command.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun run() {
        // use closes the backend even if a step throws.
        TestApp.startBackend().use { backend ->
            println("News backend: ${backend.url}")
            val activity = TestApp.launch()
            val tabs = activity.findViewById<TabLayout>(R.id.tabs)
            val firstTab = TestApp.firstTab(activity)
            // firstTab has already waited until the grid shows every item, so its children can be
            // read directly.
            val grid = firstTab.view!!.findViewById<RecyclerView>(R.id.recyclerView)
            println("Tabs: " + (0 until tabs.tabCount).joinToString(" | ") { tabs.getTabAt(it)!!.text!! })
            println("First tab's news:")
            for (i in 0 until grid.childCount) {
                println("  " + grid.getChildAt(i).findViewById<TextView>(R.id.tvTitle).text)
            }
            // Picasso fetches the pictures from the backend, then hands them to the main looper.
            val pictures = firstTab.newsItemList.count { !it.imgUrl.isNullOrEmpty() }
            // The check is >= so that extra image requests cannot hold up the wait.
            TestApp.idleUntil("the pictures") { backend.requests.count { it.startsWith("/img/") } >= pictures }
            // A request seen by the server is not yet a drawn bitmap, so the looper runs for one
            // more second.
            TestApp.waitASecond("the pictures to show")
            val screen = activity.window.decorView
            // The decor view has been laid out by now, so its width and height give the size of
            // the bitmap.
            val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
            screen.draw(Canvas(bitmap))
            val file = File("target/screen.png")
            // The quality of 100 is ignored for PNG, which is lossless.
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Screenshot: ${file.absolutePath}")
        }
    }
}
