/*
 * Shows a group's photo albums in a single-tab pager and lets the user create a new album from the
 * title bar. The list is one lazily built ChatGroupPhotoAlbumListFragment. Both album creation and
 * onRestart refresh it through its page layout, so the list reloads after an album is posted and
 * whenever the user comes back to this screen. The group id travels in the intent extra that
 * startActivity writes.
 */
package com.solvirel.ldz.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import com.drake.net.Post
import com.drake.net.utils.scopeDialog
import com.solvirel.ldz.R
import com.garsatix.lib_base.ui.BaseViewBindingActivity
import com.garsatix.lib_common.extend.singleClick
import com.gyf.immersionbar.ImmersionBar
import com.lxj.xpopup.XPopup
import com.solvirel.ldz.api.Api
import com.solvirel.ldz.databinding.ActivityChatGroupAppCenterPhotoAlbumBinding
import com.solvirel.ldz.extend.bindWithViewPager2
import com.solvirel.ldz.extend.showShort
import com.solvirel.ldz.fragment.ChatGroupPhotoAlbumListFragment
import com.solvirel.ldz.pop.ChatGroupPhotoAlbumCreatePop

/**
 * 群相册：相册列表，右上角创建相册
 */
class ChatGroupAppCenterPhotoAlbumActivity : BaseViewBindingActivity<ActivityChatGroupAppCenterPhotoAlbumBinding>() {

    companion object {
        fun startActivity(context: Context, groupId: String) {
            val intent = Intent(context, ChatGroupAppCenterPhotoAlbumActivity::class.java)
            intent.putExtra("groupId", groupId)
            context.startActivity(intent)
        }
    }

    /**
     * Falls back to an empty id when the activity was started without the extra, and the fragment
     * and the create request then use that empty id as it is.
     */
    private val groupId by lazy { intent?.getStringExtra("groupId") ?: "" }

    /**
     * Kept in a field so the instance handed to the pager is the same one refreshed later; a
     * second newInstance call would refresh a fragment that is not on screen.
     */
    private val albumListFragment by lazy { ChatGroupPhotoAlbumListFragment.newInstance(groupId) }

    override fun getBindingInflater(): (LayoutInflater, Bundle?) -> ActivityChatGroupAppCenterPhotoAlbumBinding = { inflater, _ ->
        fullScreenWhiteNavFontBlack()
        ActivityChatGroupAppCenterPhotoAlbumBinding.inflate(inflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this).titleBar(binding.clTitle).init()
        binding.ivBack.singleClick { finish() }
        binding.ivAdd.singleClick {
            XPopup.Builder(it.context).asCustom(ChatGroupPhotoAlbumCreatePop(it.context) { name -> createPhotoAlbum(name) }).show()
        }
        binding.tabLayout.bindWithViewPager2(this, binding.vpContent, mutableListOf("相册"), mutableListOf<Fragment>(albumListFragment),
            Typeface.DEFAULT_BOLD, Typeface.DEFAULT, resources.getDimension(R.dimen.sp_16), resources.getDimension(R.dimen.sp_16),
            Color.parseColor("#000000"), Color.parseColor("#000000"))
    }

    /** Back from an album, whose pictures may have changed. */
    override fun onRestart() {
        super.onRestart()
        albumListFragment.binding.page.refresh()
    }

    private fun createPhotoAlbum(photoName: String) {
        scopeDialog {
            // The Long result is not read. A failed request throws out of await and leaves the
            // scope before the toast and refresh, so the list only reloads after a successful
            // create.
            Post<Long>(Api.CREATE_PHOTO_ALBUM) {
                json("groupId" to groupId, "photoName" to photoName)
            }.await()
            showShort("创建成功")
            albumListFragment.binding.page.refresh()
        }
    }
}
