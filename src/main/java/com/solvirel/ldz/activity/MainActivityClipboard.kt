/*
 * Two MainActivity extensions for clipboard text. One posts the text for parsing and opens the
 * returned clickURL in CommonWebActivity. The other offers a confirm popup instead.
 */
package com.solvirel.ldz.activity

import com.drake.net.Post
import com.lxj.xpopup.XPopup
import com.solvirel.ldz.api.Api
import com.solvirel.ldz.bean.TbConvertLinkBean
import com.solvirel.ldz.extend.showShort
import com.solvirel.ldz.utils.ClipboardHelper
import kotlinx.coroutines.CoroutineScope

/**
 * 粘贴板文本交给服务端解析并生成链接, 成功则打开; 服务端不认的文本抛出 ResponseException
 */
suspend fun MainActivity.parseAndOpenLink(scope: CoroutineScope, text: String) {
    val link = scope.Post<TbConvertLinkBean>(Api.PARSE_AND_LINK) {
        json("content" to text)
    }.await()
    CommonWebActivity.startActivity(this, link.clickURL)
}

/**
 * 识别不了的文本: 询问是否搜索, "去搜索"把它复制回粘贴板(不会再被识别)以便粘贴到搜索框
 */
fun MainActivity.showSearchPopup(text: String) {
    // The cancel listener is null, so 取消 only dismisses. The final false keeps that cancel button
    // shown.
    XPopup.Builder(this).asConfirm("是否搜索该内容", text, "取消", "去搜索", {
        ClipboardHelper.copyText(text)
        showShort("已复制，可粘贴到搜索框")
    }, null, false).show()
}
