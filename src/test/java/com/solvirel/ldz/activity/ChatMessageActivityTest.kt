package com.solvirel.ldz.activity

import android.content.Intent
import android.os.Looper
import com.wx.zegoim.ZIMKitHelper
import im.zego.zim.ZIMServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ChatMessageActivityTest {
    @Test
    fun groupPageTitleCarriesTheMemberCountAndMoreOpensGroupSettings() {
        ZIMServer.reset()
        listOf("me", "bob", "ann").forEach { ZIMServer.addUser(it, it) }
        ZIMServer.createGroup("g1", "Team", ownerID = "me", memberIDs = listOf("bob", "ann"))
        ZIMKitHelper.connectUser("me", "me", "", "") {}
        shadowOf(Looper.getMainLooper()).idle()

        val activity = Robolectric.buildActivity(ChatMessageActivity::class.java,
            Intent().putExtra("conversationId", "g1").putExtra("conversationTypeValue", 2)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Team(3)", activity.binding.tvTitle.text.toString())
        activity.binding.ivMore.performClick()
        assertEquals(ChatGroupInfoDetailActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
