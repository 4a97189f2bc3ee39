// Stand-in for the ZEGOCLOUD ZIMKit UI kit (com.zegocloud.zimkit), only what the app calls; see ZIMKitMessageFragment.kt.
package com.zegocloud.zimkit.services

class ZIMKitConfig {
    /** Extra settings by name (the app reads "max_title_width"); none are set here. */
    @JvmField
    var advancedConfig: Map<String, String> = HashMap()
}
