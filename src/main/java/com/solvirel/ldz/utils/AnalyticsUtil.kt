/*
 * Sends named analytics events to the Umeng MobclickAgent SDK from a fixed catalogue of events.
 * Callers pick an Event constant and pass it to one of the two log overloads. Each overload
 * forwards the constant's eventId, with or without a parameter map, and echoes the id and its
 * description to logcat. Both overloads catch any exception from the SDK, so a tracking failure
 * never reaches the calling screen. The object holds no state besides two constants, so calls can
 * be made in any order.
 */
package com.solvirel.ldz.utils

import android.content.Context
import android.util.Log
import com.umeng.analytics.MobclickAgent

object AnalyticsUtil {

    /**
     * Compile-time switch: while it is true, every event that is sent is also written to logcat at
     * debug level. Error lines are logged whether it is true or false.
     */
    private const val DEBUG = true
    /**
     * Logcat tag shared by the debug and error lines of both log overloads.
     */
    private const val TAG = "Analytics"

    /** 核心事件枚举 */
    enum class Event(val eventId: String, val desc: String) {
        // ===== 首页搜索与入口 =====
        INDEX_SEARCH_CLICK("index_search_click", "首页搜索点击"),
        INDEX_SIGNIN_CLICK("index_signin_click", "首页签到点击"),
        INDEX_KEFU_CLICK("index_kefu_click", "首页客服点击"),
        INDEX_BANNER_CLICK("index_banner_click", "首页banner点击"),
        INDEX_RECOMMEND_CLICK("index_recommend_click", "首页爆款秒杀点击"),
        RECOMMEND_PRO_CLICK("recommend_pro_click", "首页爆款秒杀商品点击"),
        PDD_FREE_PRO_CLICK("pdd_free_pro_click", "免单商品点击"),
        INDEX_PDD_FREE_CLICK("index_pdd_free_click", "首页官方补贴点击"),
        INDEX_TICKET_CLICK("index_ticket_click", "首页火车票点击"),
        INDEX_HOTEL_CLICK("index_hotel_click", "首页酒店预订点击"),
        INDEX_MEITUAN_CLICK("index_meituan_click", "首页美团点击"),
        INDEX_ELME_CLICK("index_elme_click", "首页饿了么点击"),
        INDEX_TB_CLICK("index_tb_click", "首页淘宝tab点击"),
        INDEX_TB_PRO_CLICK("index_tb_pro_click", "首页淘宝商品点击"),
        INDEX_PDD_CLICK("index_pdd_click", "首页拼多多tab点击"),
        INDEX_PDD_PRO_CLICK("index_pdd_pro_click", "首页拼多多商品点击"),
        INDEX_JD_CLICK("index_jd_click", "首页京东tab点击"),
        INDEX_JD_PRO_CLICK("index_jd_pro_click", "首页京东商品点击"),
        INDEX_VIP_CLICK("index_vip_click", "首页唯品会tab点击"),
        INDEX_VIP_PRO_CLICK("index_vip_pro_click", "首页唯品会商品点击"),
        INDEX_INDEX_CLICK("index_index_click", "底部导航首页点击"),
        INDEX_LOCALLIVE_CLICK("index_locallive_click", "底部导航本地生活点击"),
        INDEX_MINE_CLICK("index_mine_click", "底部导航我的页面点击"),
        // ===== 搜索与工具 =====
        SEARCH_SEARCH_CLICK("search_search_click", "搜索首页点击搜索"),
        COPYLID_CLICK("copylid_click", "粘贴板识别后跳转"),
        // ===== 首页金刚区 =====
        INDEX_MENUTWO_CLICK("index_menutwo_click", "首页金刚区点击1"),
        INDEX_MENUTHREE_CLICK("index_menuthree_click", "首页金刚区点击2"),
        INDEX_MENUFOUR_CLICK("index_menufour_click", "首页金刚区点击3"),
        INDEX_MENUFIVE_CLICK("index_menufive_click", "首页金刚区点击4"),
        INDEX_MENUSIX_CLICK("index_menusix_click", "首页金刚区点击5"),
        INDEX_MENUSERVEN_CLICK("index_menuserven_click", "首页金刚区点击6"),
        INDEX_MENUEIGHT_CLICK("index_menueight_click", "首页金刚区点击7"),
        INDEX_MENUNIGHT_CLICK("index_menunight_click", "首页金刚区点击8"),
        INDEX_MENUTEN_CLICK("index_menuten_click", "首页金刚区点击9"),
        INDEX_MENUONE_CLICK("index_menuone_click", "首页金刚区点击10"),
        // ===== 我的页面 =====
        MINE_ADLIST_CLICK("mine_adlist_click", "我的页面经验值明细点击"),
        MINE_WITHDRAW_CLICK("mine_withdraw_click", "我的页面提现按钮点击"),
        MINE_INVITECODE_COPY("mine_invitecode_copy", "我的页面复制邀请码"),
        MINE_AVATAR_CLICK("mine_avatar_click", "我的页面点击头像昵称修改"),
        MINE_ORDER_CLICK("mine_order_click", "我的页面我的订单点击"),
        MINE_FANS_CLICK("mine_fans_click", "我的页面我的粉丝点击"),
        MINE_INVITE_CLICK("mine_invite_click", "我的页面邀请好友点击"),
        MINE_VIPPRO_CLICK("mine_vippro_click", "我的页面精选商品点击"),
        VIPPRO_CLICK("vippro_click", "精选商品单个商品点击"),
        MINE_ADDWX_CLICK("mine_addwx_click", "我的页面添加微信点击"),
        MINE_NEWER_CLICK("mine_newer_click", "我的页面新人教程点击"),
        MINE_SEARCHTEACH_CLICK("mine_searchteach_click", "我的页面查看导师"),
        MINE_LOOKAD_CLICK("mine_lookad_click", "我的页面观看广告点击"),
        MINE_SIGNIN_CLICK("mine_sigin_click", "我的页面签到点击"),
        MINE_LXKF_CLICK("mine_lxkf_click", "我的页面联系客服点击"),
        MINE_HELPCENTER_CLICK("mine_helpcenter_click", "我的页面帮助中心点击"),
        MINE_SETTING_CLICK("mine_setting_click", "我的页面设置点击"),
        MINE_LOGOUT_CLICK("mine_logout_click", "退出登录点击"),
        MINE_ACCOUNTOFF_CLICK("mine_accountoff_click", "注销账号点击"),
        /**
         * In this group the eventId is a short string unrelated to the constant name. The SDK only
         * ever receives the string in parentheses, so renaming a constant leaves reports
         * unchanged, while editing the string starts a new event in the reports.
         */
        MINE_GXZ_EXCHANGE_ENTRY_CLICK("mine_gxz_dh", "我的页面贡献值兑换入口点击"),
        WITHDRAW_GXZ_EXCHANGE_ENTRY_CLICK("withdraw_gxz_dh", "提现页面贡献值兑换入口点击"),
        GXZ_LIST_EXCHANGE_CLICK("gxz_list_dh", "贡献值明细列表兑换点击"),
        GXZ_DETAIL_EXCHANGE_CLICK("gxz_list_dhgxz", "贡献值明细列表贡献值兑换点击"),
        GXZ_EXCHANGE_RECORD_CLICK("gxz_dhlist", "贡献值兑换记录列表查看"),
        GXZ_DETAIL_EXCHANGE_SUBMIT_CLICK("gxz_detail_submit", "贡献值明细立即兑换提交"),
        GXZ_DIALOG_EXCHANGE_CONFIRM_CLICK("gxz_dialog_submit", "贡献值兑换弹窗确认兑换"),
        GXZ_DIALOG_EXCHANGE_CANCEL_CLICK("gxz_dialog_cancel", "贡献值兑换弹窗取消兑换"),
        // ===== 本地生活 =====
        LOCAL_AD_ONE("local_ad_one", "本地生活资源位1"),
        LOCAL_AD_TWO("local_ad_two", "本地生活资源位2"),
        LOCAL_PRO_LIST("local_pro_list", "本地生活商品列表"),
        LOCAL_PRO_ONE("local_pro_one", "本地生活美食团购"),
        LOCAL_PRO_TWO("local_pro_two", "本地生活美团卡券"),
        LOCAL_PRO_THREE("local_pro_three", "本地生活生活服务"),
        LOCAL_PRO_FOUR("local_pro_four", "本地生活旅游独家"),
        // ===== 商品通用 =====
        TB_PRO_BUY("tb_pro_buy", "淘宝商品购买"),
        TB_PRO_SHARE("tb_pro_share", "淘宝商品分享"),
        TB_PRO_COUPON_BUY("tb_pro_coupon_buy", "淘宝商品优惠券购买"),
        JD_PRO_BUY("jd_pro_buy", "京东商品购买"),
        JD_PRO_SHARE("jd_pro_share", "京东商品分享"),
        JD_PRO_COUPON_BUY("jd_pro_coupon_buy", "京东商品优惠券购买"),
        PDD_PRO_BUY("pdd_pro_buy", "拼多多商品购买"),
        PDD_PRO_SHARE("pdd_pro_share", "拼多多商品分享"),
        PDD_PRO_COUPON_BUY("pdd_pro_coupon_buy", "拼多多商品优惠券购买"),
        VIP_PRO_BUY("vip_pro_buy", "唯品会商品购买"),
        VIP_PRO_SHARE("vip_pro_share", "唯品会商品分享"),
        VIP_PRO_COUPON_BUY("vip_pro_coupon_buy", "唯品会商品优惠券购买"),
    }

    /**
     * 记录无参事件
     */
    fun log(context: Context, event: Event) {
        // All SDK work sits inside try, so a failure is logged instead of being thrown into the
        // click handler that triggered it.
        try {
            // Only the id is sent. The desc text stays local and appears only in the debug log.
            MobclickAgent.onEvent(context, event.eventId)
            if (DEBUG) Log.d(TAG, "埋点事件：${event.eventId} | ${event.desc}")
        } catch (e: Exception) {
            // Only the exception message is logged, not its stack trace, and the event is not
            // retried.
            Log.e(TAG, "log() 异常：${e.message}")
        }
    }

    /**
     * 记录带参数事件
     */
    fun log(context: Context, event: Event, params: Map<String, Any>?) {
        try {
            // Every value is reduced to its toString() form, and a null map becomes an empty one.
            // So mapOf("pos" to 3) is sent as {pos="3"}, and a null params still sends the bare
            // event.
            val paramMap = params?.mapValues { it.value?.toString() ?: "" } ?: emptyMap()
            // onEventObject is used instead of onEvent so that the converted map travels with the
            // event as its attributes.
            MobclickAgent.onEventObject(context, event.eventId, paramMap)

            // The logged map is the converted one, so the log shows exactly the strings handed to
            // the SDK.
            if (DEBUG) Log.d(TAG, "埋点事件：${event.eventId} | ${event.desc}, 参数=$paramMap")
        } catch (e: Exception) {
            Log.e(TAG, "log(params) 异常：${e.message}")
        }
    }
}
