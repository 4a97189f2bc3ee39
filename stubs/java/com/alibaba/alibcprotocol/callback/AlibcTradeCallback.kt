// Stand-in for the Alibaba Baichuan trade protocol callback (com.alibaba.alibcprotocol), which no registry serves.
package com.alibaba.alibcprotocol.callback

/**
 * Receives trade outcomes with codes.
 */
interface AlibcTradeCallback {
    fun onSuccess(code: Int, result: Any?)
    fun onFailure(code: Int, msg: String?)
}
