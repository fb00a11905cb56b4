/*
 * Builds the about screen entirely in code. It reads this app's installed version name from the
 * package manager, passes it, the launcher icon and a description string to an AboutPage builder,
 * and sets the built view as the whole activity content.
 */
package com.pelrevex.technewspro

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import mehdi.sakout.aboutpage.AboutPage
import mehdi.sakout.aboutpage.Element

class AboutUs() : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Flags of 0 request only the basic package info, which is all that is needed to read
        // versionName.
        val pInfo = this.packageManager.getPackageInfo(packageName, 0)
        val version = pInfo.versionName

        val aboutPage = AboutPage(this)
            .isRTL(false)
            .setImage(R.mipmap.ic_launcher)
            .setDescription(resources.getString(R.string.desc))
            .addItem(Element().setTitle("Version $version"))
            .addItem(Element().setTitle("Developed By : Alex Rivera & Sam Carter"))
            .addPlayStore(packageName)
            .addTwitter("exampledev")

        setContentView(aboutPage.create())

    }

}
