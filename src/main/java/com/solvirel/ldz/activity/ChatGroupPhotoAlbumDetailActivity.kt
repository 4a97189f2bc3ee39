/*
 * Shows the pictures of one group album and adds new ones picked from the gallery. The album
 * arrives as JSON in the intent and is parsed once on first use. Its groupId and id feed the image
 * list fragment and the add request. Adding runs in one dialog scope: upload the local files, save
 * the returned URLs to the album, refresh the list, then send a custom group message carrying the
 * album. The chat screen renders that message as an album card.
 */
package com.solvirel.ldz.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.GsonUtils
import com.drake.net.Post
import com.drake.net.utils.scopeDialog
import com.garsatix.lib_base.ui.BaseViewBindingActivity
import com.garsatix.lib_common.config.PictureSelectorImageEngine
import com.garsatix.lib_common.extend.buildCompressOptions
import com.garsatix.lib_common.extend.singleClick
import com.gyf.immersionbar.ImmersionBar
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.solvirel.ldz.R
import com.solvirel.ldz.api.Api
import com.solvirel.ldz.bean.ChatGroupPhotoAlbumBean
import com.solvirel.ldz.databinding.ActivityChatGroupAppCenterPhotoAlbumBinding
import com.solvirel.ldz.extend.bindWithViewPager2
import com.solvirel.ldz.extend.getImagePath
import com.solvirel.ldz.extend.showShort
import com.solvirel.ldz.extend.uploadImages
import com.solvirel.ldz.fragment.ChatGroupPhotoAlbumImageListFragment
import com.wx.zegoim.ZIMKitHelper
import im.zego.zim.entity.ZIMCustomMessage
import im.zego.zim.enums.ZIMConversationType

/**
 * 相册详情：相册里的图片，右上角添加图片（上传后存入相册，并在群里发一条群相册消息）
 */
class ChatGroupPhotoAlbumDetailActivity : BaseViewBindingActivity<ActivityChatGroupAppCenterPhotoAlbumBinding>() {

    /**
     * PHOTO_ALBUM_MESSAGE_SUB_TYPE is shared with the chat screen, which compares custom message
     * subTypes against it to pick the album card layout and to open this screen on tap.
     */
    companion object {
        /** 群相册自定义消息的 subType */
        const val PHOTO_ALBUM_MESSAGE_SUB_TYPE = 99

        fun startActivity(context: Context, album: ChatGroupPhotoAlbumBean) {
            val intent = Intent(context, ChatGroupPhotoAlbumDetailActivity::class.java)
            // The album is passed as JSON and parsed back with PhotoAlbumTypeToken in album, so
            // its fields must survive a Gson round trip.
            intent.putExtra("album", GsonUtils.toJson(album))
            context.startActivity(intent)
        }
    }

    /**
     * Parsed lazily on first access, which onCreate triggers through the title; the fragment and
     * every request read this one instance.
     */
    private val album by lazy { GsonUtils.fromJson<ChatGroupPhotoAlbumBean>(intent?.getStringExtra("album"), PhotoAlbumTypeToken().type) }

    private val imageListFragment by lazy { ChatGroupPhotoAlbumImageListFragment.newInstance(album.groupId, album.id) }

    private val picked = object : OnResultCallbackListener<LocalMedia> {
        // Paths that getImagePath cannot resolve are dropped, and a cancelled pick does nothing.
        override fun onResult(result: ArrayList<LocalMedia>) = addPhotos(result.mapNotNull { getImagePath(it) })
        override fun onCancel() {}
    }

    override fun getBindingInflater(): (LayoutInflater, Bundle?) -> ActivityChatGroupAppCenterPhotoAlbumBinding = { inflater, _ ->
        fullScreenWhiteNavFontBlack()
        ActivityChatGroupAppCenterPhotoAlbumBinding.inflate(inflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this).titleBar(binding.clTitle).init()
        binding.tvTitle.text = album.photoName
        binding.ivBack.singleClick { finish() }
        binding.ivAdd.singleClick {
            // Images only, compressed with the shared compress options, at most 9 per pick.
            PictureSelector.create(this).openGallery(SelectMimeType.ofImage()).setImageEngine(PictureSelectorImageEngine())
                .setCompressEngine(buildCompressOptions()).setMaxSelectNum(9).forResult(picked)
        }
        binding.tabLayout.bindWithViewPager2(this, binding.vpContent, mutableListOf("照片"), mutableListOf<Fragment>(imageListFragment),
            Typeface.DEFAULT_BOLD, Typeface.DEFAULT, resources.getDimension(R.dimen.sp_16), resources.getDimension(R.dimen.sp_16),
            Color.parseColor("#000000"), Color.parseColor("#000000"))
    }

    private fun addPhotos(paths: List<String>) {
        // An empty list, for instance when no chosen item yields a path, returns before any dialog
        // or request.
        if (paths.isEmpty()) return
        scopeDialog {
            // A null upload result ends the scope quietly, with no save request and no toast.
            val urls = uploadImages(paths) ?: return@scopeDialog
            Post<Boolean>(Api.ADD_PHOTO_IMAGE) {
                json("groupId" to album.groupId, "photoId" to album.id, "photoUrls" to urls)
            }.await()
            showShort("添加成功")
            imageListFragment.binding.page.refresh()
            // The message carries the whole album, but with the first new URL as cover and the
            // number just added as count; three uploads give photoCount 3, not the album's total.
            val message = GsonUtils.toJson(album.copy(coverUrl = urls.first(), photoCount = urls.size))
            // Sent after the pictures are saved and the list refreshed, with its result callback
            // ignored, so a failed send leaves the saved pictures as they are.
            ZIMKitHelper.sendMessage(ZIMCustomMessage(message, PHOTO_ALBUM_MESSAGE_SUB_TYPE), album.groupId, ZIMConversationType.GROUP, "") { _, _ -> }
        }
    }
}
