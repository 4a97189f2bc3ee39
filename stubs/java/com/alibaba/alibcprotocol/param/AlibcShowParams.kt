// Stand-in for the Alibaba Baichuan trade protocol parameters (com.alibaba.alibcprotocol): the fields the app sets.
package com.alibaba.alibcprotocol.param

/**
 * Plain holders with preset defaults.
 */
enum class OpenType { Auto, Native }

class AlibcShowParams {
    var openType = OpenType.Auto
    var backUrl: String? = null
    var clientType = "taobao"
    var newWindow = false
}

class AlibcTaokeParams(val pid: String)
