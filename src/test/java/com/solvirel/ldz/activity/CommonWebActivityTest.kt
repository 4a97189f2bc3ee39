/*
 * Starting the web screen with a "url" extra makes its WebView load exactly that address.
 */
package com.solvirel.ldz.activity

import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The policy's link opens the web screen on the given address. */
@RunWith(RobolectricTestRunner::class)
class CommonWebActivityTest {
    @Test
    fun loadsTheGivenAddress() {
        val intent = Intent().putExtra("url", "https://policy.example/privacy-policy.html")
        val web = Robolectric.buildActivity(CommonWebActivity::class.java, intent).setup().get()
        // Robolectric's shadow WebView records the last address passed to loadUrl.
        assertEquals("https://policy.example/privacy-policy.html", shadowOf(web.binding.webView).lastLoadedUrl)
    }
}
