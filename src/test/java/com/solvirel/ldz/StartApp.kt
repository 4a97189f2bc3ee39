/*
 * Saves a picture of the app's first screen for a seeded, signed-in user. The companion starts
 * BackendServer and publishes its URL in the ldz.baseUrl property before any test runs. start()
 * then seeds two users, a group and one group message, and fills UserInfo and MMkvBase so that
 * MainActivity opens signed in and past the policy prompt. It runs the main looper for three
 * seconds and draws the decor view into a PNG. The order is required: the property and UserInfo
 * must both be set before the activity is built.
 */
package com.solvirel.ldz

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import com.garsatix.lib_common.base.MMkvBase
import com.garsatix.lib_common.config.UserInfo
import com.solvirel.ldz.activity.MainActivity
import com.solvirel.ldz.stub.server.BackendServer
import im.zego.zim.ZIMServer
import im.zego.zim.entity.ZIMTextMessage
import im.zego.zim.enums.ZIMConversationType
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start example (not part of the default test run): starts the backend and IM stand-ins, signs
 * in a seeded user, launches MainActivity and saves what it shows to target/start.png.
 *
 *     mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
class StartApp {
    companion object {
        private val server = BackendServer()

        /** The app reads the backend's URL when it starts, so the server runs first. */
        @JvmStatic @BeforeClass
        fun startServer() {
            server.start()
            System.setProperty("ldz.baseUrl", server.url)
        }

        @JvmStatic @AfterClass
        fun stopServer() = server.stop()
    }

    @Test
    fun start() {
        val me = server.addUser("13800000001", "小明")
        val friend = server.addUser("13800000002", "小红")
        val group = server.addGroup("周末读书会", me.id, listOf(friend.id))
        // Puts a message from the friend into the group conversation before sign-in, so the first
        // screen has a conversation to draw; ids travel as strings.
        ZIMServer.sendMessage(friend.id.toString(), ZIMTextMessage("大家好"), group.id.toString(), ZIMConversationType.GROUP)
        UserInfo.token = server.sessionFor(me.id)
        UserInfo.userId = me.id.toString()
        UserInfo.userName = "小明"
        UserInfo.userHead = ""
        UserInfo.login = true
        MMkvBase.isAgreePolicy = true

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Waits a fixed three seconds rather than on a condition. Each pass sleeps 50 ms, so about
        // 60 passes run and answers from the server's threads can reach the main looper.
        val end = System.currentTimeMillis() + 3000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        val root = activity.window.decorView
        // The size comes from the w360dp-h720dp qualifier, and createBitmap throws on a zero width
        // or height. The relative target path resolves against the working directory.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Saved target/start.png")
    }
}
