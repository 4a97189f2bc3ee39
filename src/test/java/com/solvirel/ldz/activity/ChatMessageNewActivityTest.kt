/*
 * Drives the main chat screen for group g1 under Robolectric. It covers loading and paging
 * history, sending text, images and replies, and the long-press menu with forward and
 * multi-select. It also covers image and voice playback, emoji input, voice conversion to m4a,
 * file rows and essence marking. Every test starts from a reset ZIMServer with me and bob in g1
 * and me connected. The screen is opened through open, and rows are reached through row, which
 * scrolls first because a view holder exists only for a position that has been laid out. Position
 * 0 is always the newest message, because the list keeps the newest at the bottom.
 */
package com.solvirel.ldz.activity

import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import androidx.viewpager2.widget.ViewPager2
import com.drake.brv.utils.models
import com.garsatix.lib_common.config.UserInfo
import com.solvirel.ldz.R
import com.solvirel.ldz.widget.voice.toM4a
import com.wx.zegoim.ZIMKitHelper
import im.zego.zim.ZIMServer
import im.zego.zim.entity.ZIMAudioMessage
import im.zego.zim.entity.ZIMFileMessage
import im.zego.zim.entity.ZIMImageMessage
import im.zego.zim.entity.ZIMMessage
import im.zego.zim.entity.ZIMTextMessage
import im.zego.zim.entity.ZIMTipsMessage
import im.zego.zim.enums.ZIMConversationType
import im.zego.zim.enums.ZIMMessageDirection
import com.luck.picture.lib.entity.LocalMedia
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ChatMessageNewActivityTest {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Before
    fun seed() {
        ZIMServer.reset()
        ZIMServer.addUser("me", "Me")
        ZIMServer.addUser("bob", "Bob")
        ZIMServer.createGroup("g1", "Team", ownerID = "me", memberIDs = listOf("bob"))
        // The current user is set both in UserInfo and in the ZIM login, so the screen and ZIM
        // agree that me is sending.
        UserInfo.userId = "me"
        ZIMKitHelper.connectUser("me", "Me", "", "") {}
        idle()
    }

    /**
     * Idles before building so earlier sends are delivered, then again afterwards so the first
     * page of history has loaded when the activity is returned.
     */
    private fun open(id: String = "g1"): ChatMessageNewActivity {
        idle()
        val intent = Intent(RuntimeEnvironment.getApplication(), ChatMessageNewActivity::class.java)
            .putExtra("conversationId", id).putExtra("conversationName", "Team")
            .putExtra("conversationTypeValue", ZIMConversationType.GROUP.value()).putExtra("isPinned", false)
        return Robolectric.buildActivity(ChatMessageNewActivity::class.java, intent).setup().get().also { idle() }
    }

    /**
     * Scrolls so the position is laid out; findViewHolderForAdapterPosition returns null for a row
     * that is not laid out, and the !! turns that into a failure.
     */
    private fun ChatMessageNewActivity.row(position: Int): View {
        binding.rvList.scrollToPosition(position)
        idle()
        return binding.rvList.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Every model in the list must be a ZIMMessage; a model of another type would make the cast
     * throw.
     */
    private fun ChatMessageNewActivity.models() = binding.rvList.models!!.map { it as ZIMMessage }

    private fun image(name: String) = File.createTempFile(name, ".png").apply {
        outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * The long-press menu and the image viewer are dialogs, so their views are found through the
     * window of the dialog shown last.
     */
    private fun latestDialogRoot() = ShadowDialog.getLatestDialog().window!!.decorView

    @Test
    fun opensWithNewestAtBottomLoadsOlderOnPullAndShowsLiveMessages() {
        // Twenty-five texts plus the creation tip make 26 messages, and the first page holds 20 of
        // them.
        repeat(25) { ZIMServer.sendMessage("bob", ZIMTextMessage("m$it"), "g1", ZIMConversationType.GROUP) }
        val activity = open()
        assertEquals("Team", activity.binding.tvTitle.text.toString())
        assertEquals(20, activity.models().size)
        // The newest row is laid out at the bottom of the list, without scrolling.
        val newest = activity.binding.rvList.findViewHolderForAdapterPosition(0)?.itemView
        assertEquals(activity.binding.rvList.height, newest?.bottom)
        // m24 is the last of the 25 sends, m0 to m24, so it is the newest.
        assertEquals("m24", texts(activity.row(0).findViewById(R.id.tv_text)).single())
        assertEquals("Bob", (activity.row(0).findViewById<TextView>(R.id.tv_nickname)).text.toString())

        // Pulling to refresh loads the older remainder, five texts and the tip, for 26 models in
        // all, with the tip as the oldest and last model.
        activity.binding.page.refresh()
        idle()
        assertEquals(26, activity.models().size)
        assertTrue(activity.models().last() is ZIMTipsMessage)
        assertTrue(texts(activity.row(25)).any { it.contains("发起群聊") })

        ZIMServer.sendMessage("bob", ZIMTextMessage("live"), "g1", ZIMConversationType.GROUP)
        idle()
        // A message that arrives while the page is open is put at the front, position 0.
        assertEquals("live", (activity.models().first() as ZIMTextMessage).message)
    }

    @Test
    fun sendsTypedTextAndRepliesFromTheLongPressMenu() {
        ZIMServer.sendMessage("bob", ZIMTextMessage("hello"), "g1", ZIMConversationType.GROUP)
        val activity = open()
        activity.binding.etInput.setText("first")
        activity.binding.btnSend.performClick()
        idle()
        assertEquals("first", (activity.models().first() as ZIMTextMessage).message)
        assertEquals("", activity.binding.etInput.text.toString())

        // Position 1 is bob's hello, because my own first message now sits at position 0.
        activity.menuAction(1, "回复")
        assertEquals(View.VISIBLE, activity.binding.clReplyMessageContent.visibility)
        assertEquals("Bob: hello", activity.binding.tvReplyMessageText.text.toString())

        activity.binding.etInput.setText("answer")
        activity.binding.btnSend.performClick()
        idle()
        assertEquals("answer", (activity.models().first() as ZIMTextMessage).message)
        // Sending clears both the reply bar and replyMessage, so the next message is not a reply.
        assertEquals(View.GONE, activity.binding.clReplyMessageContent.visibility)
        assertEquals(null, activity.replyMessage)
    }

    /**
     * Long-presses a row's text, then clicks the menu entry whose only text equals action; first
     * throws if no entry matches, which fails the test when the action is missing.
     */
    private fun ChatMessageNewActivity.menuAction(position: Int, action: String) {
        row(position).findViewById<View>(R.id.tv_text).performLongClick()
        idle()
        val menu = latestDialogRoot().findViewById<RecyclerView>(R.id.rv_list)
        (0 until menu.childCount).map { menu.getChildAt(it) }.first { texts(it) == listOf(action) }.performClick()
        idle()
    }

    /**
     * Returns the forwardType and the text of each forwarded message, both read from the intent
     * that the screen started for the forward list. As the test below asserts, forwardType is 0
     * for a single forward, 1 for one by one and 2 for combined.
     */
    private fun forwarded(activity: ChatMessageNewActivity): Pair<Int, List<String>> {
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(ChatForwardConversationListActivity::class.java.name, intent.component!!.className)
        val json = com.google.gson.JsonParser.parseString(intent.getStringExtra("messageListJsonString")).asJsonArray
        return intent.getIntExtra("forwardType", -1) to json.map { it.asJsonObject["message"].asString }
    }

    @Test
    fun menuForwardsOneOrSelectedMessagesOneByOneOrCombined() {
        // Sent oldest first, so positions 0, 1 and 2 hold c, b and a.
        listOf("a", "b", "c").forEach { ZIMServer.sendMessage("bob", ZIMTextMessage(it), "g1", ZIMConversationType.GROUP) }
        val activity = open()
        activity.menuAction(1, "转发")
        // Forwarding from the menu sends only that row, with forwardType 0.
        assertEquals(0 to listOf("b"), forwarded(activity))

        // Entering multi-select from row 2 selects a. Tapping row 0 then adds c, so the combined
        // forward carries a and c in that order with type 2.
        activity.menuAction(2, "多选")
        assertEquals(View.VISIBLE, activity.binding.llMultiSelect.visibility)
        assertEquals(View.GONE, activity.binding.llInput.visibility)
        activity.row(0).findViewById<View>(R.id.tv_text).performClick()
        activity.binding.btnForwardCombined.performClick()
        assertEquals(2 to listOf("a", "c"), forwarded(activity))
        // Forwarding leaves multi-select mode.
        assertEquals(View.GONE, activity.binding.llMultiSelect.visibility)

        activity.menuAction(0, "多选")
        activity.binding.btnForwardOneByOne.performClick()
        // Only the row that opened multi-select is selected, so forwarding one by one sends just
        // c, with type 1.
        assertEquals(1 to listOf("c"), forwarded(activity))
        activity.menuAction(0, "多选")
        // Back during multi-select only leaves that mode and restores the input; the screen stays
        // open.
        activity.onBackPressed()
        assertEquals(View.VISIBLE, activity.binding.llInput.visibility)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun pickedImageIsSentIntoTheConversation() {
        val activity = open()
        // PictureSelector ignores a call within 600 ms of the clock's start as a double tap.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        activity.binding.ivAddFunction.performClick()
        // The function grid is measured and laid out by hand so that it has children; child 0
        // opens the picker.
        activity.binding.rvFunction.also { it.measure(0, 0); it.layout(0, 0, 320, 200) }.getChildAt(0).performClick()
        // Only checks that the picker was started; its result is then fed straight to
        // MediaResultCallback, as if the picker had returned it.
        assertTrue(shadowOf(activity).nextStartedActivity.component!!.className.startsWith("com.luck.picture.lib"))
        val picked = LocalMedia().apply { realPath = image("img_pick").path; mimeType = "image/png" }
        MediaResultCallback(activity, activity.binding).onResult(arrayListOf(picked))
        idle()
        val sent = activity.models().first() as ZIMImageMessage
        assertEquals(ZIMMessageDirection.SEND, sent.direction)
        assertTrue(sent.fileDownloadUrl.isNotEmpty())
    }

    @Test
    fun tappedImageIsDownloadedThenShownInTheViewerThatPagesToTheNext() {
        ZIMServer.sendMessage("bob", ZIMImageMessage(image("img_a").path), "g1", ZIMConversationType.GROUP)
        ZIMServer.sendMessage("me", ZIMImageMessage(image("img_b").path), "g1", ZIMConversationType.GROUP)
        val activity = open()
        // Position 1 is bob's image, which is older than mine at position 0; it has no local file
        // until it is tapped.
        assertEquals("", (activity.models()[1] as ZIMImageMessage).fileLocalPath)
        activity.row(1).findViewById<View>(R.id.iv_image).performClick()
        idle()
        // The tap downloads the file and writes its local path back into the same model.
        val downloaded = (activity.models()[1] as ZIMImageMessage).fileLocalPath
        assertTrue(File(downloaded).isFile)
        val viewer = latestDialogRoot()
        val pager = viewer.findViewById<ViewPager2>(R.id.view_pager)
        // The viewer pages oldest first: bob's image is page 1 of 2, and moving to index 1 shows
        // my newer image.
        assertEquals(0, pager.currentItem)
        assertEquals("1/2", viewer.findViewById<TextView>(R.id.tv_position).text.toString())
        pager.currentItem = 1
        idle()
        assertEquals("2/2", viewer.findViewById<TextView>(R.id.tv_position).text.toString())
    }

    @Test
    fun viewerAtItsOldestPageLoadsOlderImagesEvenAfterVisitingTheNewest() {
        // The history holds 43 messages: the tip, img_x, 19 texts, img_old, 19 texts, img_a and
        // img_b. The first page of 20 holds only img_a and img_b among the images, the second page
        // brings img_old, and the third brings img_x.
        for (name in listOf("img_x", "img_old")) {
            ZIMServer.sendMessage("bob", ZIMImageMessage(image(name).path), "g1", ZIMConversationType.GROUP)
            repeat(19) { ZIMServer.sendMessage("bob", ZIMTextMessage("m$it"), "g1", ZIMConversationType.GROUP) }
        }
        ZIMServer.sendMessage("bob", ZIMImageMessage(image("img_a").path), "g1", ZIMConversationType.GROUP)
        ZIMServer.sendMessage("me", ZIMImageMessage(image("img_b").path), "g1", ZIMConversationType.GROUP)
        val activity = open()
        activity.row(1).findViewById<View>(R.id.iv_image).performClick()
        idle()
        val viewer = latestDialogRoot()
        val pager = viewer.findViewById<ViewPager2>(R.id.view_pager)
        // Opening at the oldest loaded image brought the page holding img_old.
        assertEquals("2/3", viewer.findViewById<TextView>(R.id.tv_position).text.toString())
        // Visiting the newest page first shows that the older load still fires after the viewer
        // has moved away from the oldest end.
        pager.currentItem = 2
        idle()
        // Page 0, img_old, is again the oldest loaded image, so the next older page adds img_x in
        // front of it, and the current image becomes 2 of 4.
        pager.currentItem = 0
        idle()
        assertEquals("2/4", viewer.findViewById<TextView>(R.id.tv_position).text.toString())
    }

    @Test
    fun failedDownloadSaysSoAndOpensNothing() {
        val sent = ZIMImageMessage(image("gone").path)
        ZIMServer.sendMessage("bob", sent, "g1", ZIMConversationType.GROUP)
        // Deleting the stored file behind the download URL makes the download fail.
        File(sent.fileDownloadUrl.removePrefix("file://")).delete()
        val activity = open()
        // Counts the dialogs shown so far, so that only those opened by the tap are checked.
        val dialogs = ShadowDialog.getShownDialogs().size
        activity.row(0).findViewById<View>(R.id.iv_image).performClick()
        idle()
        // The toast uses a custom view, so its text is read from that view's TextViews, skipping
        // empty ones.
        assertEquals(listOf("加载失败"), texts(ShadowToast.getLatestToast().view!!).filter { it.isNotEmpty() })
        assertTrue(ShadowDialog.getShownDialogs().drop(dialogs).none { it.isShowing })
    }

    @Test
    fun tappedVoiceIsDownloadedAndPlayedAndASecondTapStopsIt() {
        // Gives every clip a 60-second length with no preparation delay, so the shadow player is
        // still playing when the second tap comes.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 0) }
        // The clip is 64 zero bytes; the shadow player takes its length from the provider above,
        // not from the file.
        val clip = File.createTempFile("voice", ".m4a").apply { writeBytes(ByteArray(64)) }
        ZIMServer.sendMessage("bob", ZIMAudioMessage(clip.path, 3), "g1", ZIMConversationType.GROUP)
        val activity = open()
        activity.row(0).findViewById<View>(R.id.cl_content).performClick()
        idle()
        assertTrue(ZIMKitHelper.isPlaying())
        // A second tap on the same row stops playback.
        activity.row(0).findViewById<View>(R.id.cl_content).performClick()
        idle()
        assertFalse(ZIMKitHelper.isPlaying())
    }

    @Test
    fun multiSelectShowsTheCheckOfRowsThatHoldOne() {
        ZIMServer.sendMessage("me", ZIMImageMessage(image("img_sel").path), "g1", ZIMConversationType.GROUP)
        ZIMServer.sendMessage("bob", ZIMTextMessage("a"), "g1", ZIMConversationType.GROUP)
        val activity = open()
        activity.menuAction(0, "多选")
        // In multi-select mode row 1, my image, shows an unselected check. Tapping its image
        // selects it instead of opening the viewer.
        val check = activity.row(1).findViewById<View>(R.id.iv_is_selected)
        assertEquals(View.VISIBLE, check.visibility)
        assertFalse(check.isSelected)
        activity.row(1).findViewById<View>(R.id.iv_image).performClick()
        assertTrue(activity.row(1).findViewById<View>(R.id.iv_is_selected).isSelected)
    }

    @Test
    fun groupChangeTipsSayWhatChanged() {
        // The rename through ZIMServer adds a tip naming the user who made it, and that tip is the
        // newest row.
        ZIMServer.updateGroup("g1", "me", name = "Team 2")
        assertEquals("Me 修改了群名称", texts(open().row(0).findViewById(R.id.tv_text)).single())
    }

    @Test
    fun emojiPanelInsertsTheTappedEmojiAtTheCursor() {
        val activity = open()
        activity.binding.etInput.setText("ab")
        // The cursor sits between a and b, so the emoji is inserted there instead of being
        // appended.
        activity.binding.etInput.setSelection(1)
        activity.binding.ivEmoji.performClick()
        // The emoji grid is laid out by hand so that it has children; child 0 is the first emoji.
        activity.binding.rvEmoji.also { it.measure(0, 0); it.layout(0, 0, 320, 200) }.getChildAt(0).performClick()
        assertEquals("a😀b", activity.binding.etInput.text.toString())
    }

    @Test
    fun recordedVoiceIsConvertedToM4a() {
        // One second of 8 kHz, 16-bit mono audio: 8000 samples of two bytes each.
        val pcm = ByteArray(16000)
        val wav = File.createTempFile("voice", ".wav").apply {
            // Writes a 44-byte WAV header. It holds a RIFF size of 36 plus the data length and a
            // 16-byte PCM format block: one channel at 8000 Hz, byte rate 16000, block align 2 and
            // 16 bits. The data chunk and its length follow, then the samples.
            writeBytes(ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN).put("RIFF".toByteArray()).putInt(36 + pcm.size)
                .put("WAVEfmt ".toByteArray()).putInt(16).putShort(1).putShort(1).putInt(8000).putInt(16000).putShort(2).putShort(16)
                .put("data".toByteArray()).putInt(pcm.size).array() + pcm)
        }
        val converted = CompletableFuture<File?>()
        // The conversion reports through a callback, so a future collects the file and get waits
        // up to 60 seconds for it.
        wav.toM4a { converted.complete(it) }
        val m4a = converted.get(60, TimeUnit.SECONDS)!!
        // The output sits beside the input, with the extension swapped to m4a.
        assertEquals(File(wav.parent, wav.nameWithoutExtension + ".m4a"), m4a)
        // Bytes 4 to 7 of an MP4-family file hold the ftyp box type.
        assertEquals("ftyp", String(m4a.readBytes(), 4, 4))
    }

    @Test
    fun fileRowShowsItsNameBesideTheIcon() {
        val doc = File.createTempFile("notes", ".txt").apply { writeText("x") }
        ZIMServer.sendMessage("bob", ZIMFileMessage(doc.path), "g1", ZIMConversationType.GROUP)
        val name = open().row(0).findViewById<TextView>(R.id.tv_name)
        assertEquals(doc.name, name.text.toString())
        // A positive width shows that the name was actually laid out beside the icon rather than
        // squeezed to nothing.
        assertTrue(name.width > 0)
    }

    @Test
    fun imageSentAsAReplyQuotesTheRepliedMessageInItsRow() {
        ZIMServer.sendMessage("bob", ZIMTextMessage("hello"), "g1", ZIMConversationType.GROUP)
        val activity = open()
        // Reply is chosen on bob's hello before either image is picked.
        activity.menuAction(0, "回复")
        listOf("img_reply", "img_plain").forEach {
            MediaResultCallback(activity, activity.binding).onResult(arrayListOf(LocalMedia().apply { realPath = image(it).path; mimeType = "image/png" }))
            idle()
        }
        // Only the first image sent after choosing reply quotes it. The second image, now at
        // position 0, shows no quote, so the reply is cleared after one send.
        assertEquals(View.GONE, activity.row(0).findViewById<View>(R.id.tv_reply_message_text).visibility)
        val quote = activity.row(1).findViewById<TextView>(R.id.tv_reply_message_text)
        assertEquals(View.VISIBLE to "Bob: hello", quote.visibility to quote.text.toString())
    }

    companion object {
        @JvmStatic @org.junit.BeforeClass
        fun startBackend() = GroupsTestSupport.useServer()
    }

    @Test
    fun ownerMarksAMessageAsEssenceThatAMemberCannotAndTheEssenceScreenShowsIt() {
        val owner = GroupsTestSupport.user("Owner")
        val member = GroupsTestSupport.user("Member")
        val group = GroupsTestSupport.server.addGroup("Team2", owner.id, listOf(member.id))
        ZIMServer.sendMessage(member.id.toString(), ZIMTextMessage("key point"), group.id, ZIMConversationType.GROUP)
        GroupsTestSupport.login(member)
        // A member's long-press menu lacks the essence entry; the assertion below reads the menu's
        // texts.
        open(group.id).row(0).findViewById<View>(R.id.tv_text).performLongClick()
        idle()
        assertFalse(texts(latestDialogRoot()).contains("设为精华"))
        GroupsTestSupport.login(owner)
        val chat = open(group.id)
        chat.menuAction(0, "设为精华")
        // Waits until the backend has stored the essence before the essence screen is opened.
        GroupsTestSupport.idle { GroupsTestSupport.server.essences.isNotEmpty() }
        chat.findViewById<View>(R.id.tv_group_app_center_essence_message).performClick()
        // The essence screen is built from the intent that the app-center entry started.
        val essence = Robolectric.buildActivity(ChatGroupAppCenterEssenceMessageActivity::class.java, shadowOf(chat).nextStartedActivity).setup().get()
        GroupsTestSupport.idle { texts(essence.binding.rvList).contains("key point") }
        assertTrue(texts(essence.binding.rvList).contains("key point"))
        GroupsTestSupport.server.essences.clear() // the shared backend: other tests seed essences from id 1
    }

    @Test
    fun firstTapOnAPdfOpensTheBuiltInViewer() {
        // Only a PDF header is written, since the test checks which screen starts and not what it
        // renders.
        val pdf = File.createTempFile("paper", ".pdf").apply { writeText("%PDF-1.4") }
        ZIMServer.sendMessage("bob", ZIMFileMessage(pdf.path), "g1", ZIMConversationType.GROUP)
        val activity = open()
        activity.row(0).findViewById<View>(R.id.cl_content).performClick()
        idle()
        // component?.className makes a missing component fail as a mismatch rather than as a
        // NullPointerException.
        assertEquals(PdfViewerActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }
}
