// Stand-in for the AnyThink Pangle adapter's init manager (com.anythink.network.toutiao): the one setting the app makes.
package com.anythink.network.toutiao

class TTATInitManager private constructor() {
    var isOpenDirectDownload = true
        private set

    fun setIsOpenDirectDownload(open: Boolean) { isOpenDirectDownload = open }

    companion object {
        private val instance = TTATInitManager()
        @JvmStatic fun getInstance() = instance
    }
}
