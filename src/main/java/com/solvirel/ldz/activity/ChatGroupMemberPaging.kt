/*
 * bindGroupMemberSearch turns edits and the search key into refreshes of a PageRefreshLayout.
 * onGroupMembersRefresh installs the loader that those refreshes run, and the loader reads the
 * same EditText to choose between a keyword search and a plain member query. Callers must pass one
 * EditText and one page to both functions, or the typed keyword never reaches the loader. The
 * paging cursor is held by the loader itself and restarts whenever the first page is requested.
 */
package com.solvirel.ldz.activity

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.core.widget.doAfterTextChanged
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.drake.brv.PageRefreshLayout
import com.garsatix.lib_common.extend.singleClick
import com.solvirel.ldz.R
import com.solvirel.ldz.databinding.ItemChatGroupMemberInfoBinding
import com.solvirel.ldz.extend.showShort
import im.zego.zim.ZIM
import im.zego.zim.callback.ZIMGroupMembersQueriedCallback
import im.zego.zim.entity.ZIMGroupMemberInfo
import im.zego.zim.entity.ZIMGroupMemberQueryConfig
import im.zego.zim.entity.ZIMGroupMemberSearchConfig
import im.zego.zim.enums.ZIMErrorCode

// The member search box, rows and paging that the member list and the remove-member screens share.

/** [clear] shows while there is text; an emptied box lists everyone again, and the search key searches. */
internal fun bindGroupMemberSearch(keywordInput: EditText, clear: View, page: PageRefreshLayout) {
    clear.singleClick { keywordInput.text?.clear() }
    keywordInput.doAfterTextChanged {
        // Visibility checks for empty text while the refresh checks for blank text, so a box
        // holding only spaces shows the clear button yet reloads the full list.
        clear.visibility = if (it.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (it.isNullOrBlank()) page.refresh()
    }
    keywordInput.setOnEditorActionListener { _, actionId, _ ->
        if (actionId != EditorInfo.IME_ACTION_SEARCH) return@setOnEditorActionListener false
        if (keywordInput.text.isNullOrBlank()) showShort("请输入群成员昵称") else page.refresh()
        // The search key is consumed even when the box is blank and only the toast appears.
        true
    }
}

/** A member row: avatar, name, and the group nickname when there is one. */
internal fun ItemChatGroupMemberInfoBinding.bindMember(model: ZIMGroupMemberInfo) {
    Glide.with(root.context).load(model.userAvatarUrl)
        .apply(RequestOptions().placeholder(R.drawable.ic_chat_group_member_avatar_default).error(R.drawable.ic_chat_group_member_avatar_default))
        .into(ivAvatar)
    tvName.text = model.userName
    tvNickname.text = "昵称: ${model.memberNickname}"
    // The nickname text is set either way but shown only when the member has a non-blank nickname.
    tvNickname.visibility = if (model.memberNickname.isNullOrBlank()) View.GONE else View.VISIBLE
}

/** Pages the group's members 20 at a time, or those whose name or group nickname matches the keyword; [keep] filters each page. */
internal fun PageRefreshLayout.onGroupMembersRefresh(groupId: String, keywordInput: EditText, keep: (ZIMGroupMemberInfo) -> Boolean = { true }): PageRefreshLayout {
    // Cursor shared across every page load of this layout, captured by the refresh lambda below.
    var queryNextFlag = 0
    return onRefresh {
        // Page index 1 is the first page, so a pull-down or a new search starts from the beginning
        // instead of continuing the old cursor.
        if (index == 1) queryNextFlag = 0
        // Read on every load, so a next page of a search uses whatever the box holds at that
        // moment.
        val keyword = keywordInput.text.toString().trim()
        val callback = ZIMGroupMembersQueriedCallback { _, userList, nextFlag, errorInfo ->
            if (errorInfo.code == ZIMErrorCode.SUCCESS) {
                // A nextFlag of 0 marks the last page; any other value tells the layout that more
                // pages can load.
                addData(userList.filter(keep)) { nextFlag != 0 }
                // Stored for the next call; keep only decides which rows are added and never
                // touches the cursor.
                queryNextFlag = nextFlag
            } else {
                // finish(false) marks the load as failed so the layout leaves its loading state.
                finish(false)
                showShort(errorInfo.message)
            }
        }
        if (keyword.isNotEmpty()) {
            // Searches with the trimmed text as the single keyword and, with the flag below,
            // matches group nicknames as well as user names.
            ZIM.getInstance().searchLocalGroupMembers(groupId, ZIMGroupMemberSearchConfig().apply {
                count = 20
                nextFlag = queryNextFlag
                isAlsoMatchGroupMemberNickname = true
                keywords = arrayListOf(keyword)
            }, callback)
        } else {
            ZIM.getInstance().queryGroupMemberList(groupId, ZIMGroupMemberQueryConfig().apply {
                count = 20
                nextFlag = queryNextFlag
            }, callback)
        }
    }
}
