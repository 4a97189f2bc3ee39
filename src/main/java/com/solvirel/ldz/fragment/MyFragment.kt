/*
 * Runs the "my" tab screen. It shows the user header, contribution and income figures, a notice,
 * and two icon grids whose entries open other screens, mini programs, APK downloads or rewarded
 * ads. onViewCreated sets up views and placeholder values. onResume asks the server whether tasks
 * are open and rebuilds both grids, then triggers the pull-to-refresh, which runs loadData to fill
 * the figures and append server entries to the bottom grid. The two paths share state only through
 * view visibility, UserInfo, MMkvBase flags and AppConfig.IS_OPEN_TASK, so a change in one path
 * can affect what the other shows.
 */
package com.solvirel.ldz.fragment

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.view.isVisible
import com.binioter.guideview.GuideBuilder
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.utils.divider
import com.drake.brv.utils.grid
import com.drake.brv.utils.models
import com.drake.brv.utils.mutable
import com.drake.brv.utils.setup
import com.drake.brv.BindingAdapter
import com.drake.net.Get
import com.drake.net.Post
import com.drake.net.utils.scope
import com.drake.net.utils.scopeDialog
import com.drake.net.utils.scopeNetLife
import com.drake.tooltip.dialog.BubbleDialog
import com.garsatix.lib_base.bean.EventMessage
import com.garsatix.lib_base.ui.BaseViewBindingFragment
import com.garsatix.lib_common.base.MMkvBase
import com.garsatix.lib_common.config.UserInfo
import com.garsatix.lib_common.extend.singleClick
import com.garsatix.lib_common.util.GlideUtil
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.impl.InputConfirmPopupView
import com.umeng.commonsdk.utils.UMUtils
import com.solvirel.ldz.R
import com.solvirel.ldz.activity.AddWxNumActivity
import com.solvirel.ldz.activity.CashOutActivity
import com.solvirel.ldz.activity.CommonWebActivity
import com.solvirel.ldz.activity.ContributionValueActivity
import com.solvirel.ldz.activity.InviteFriendsActivity
import com.solvirel.ldz.activity.ManagementSubsidyActivity
import com.solvirel.ldz.activity.MyFansActivity
import com.solvirel.ldz.activity.MyOrderActivity
import com.solvirel.ldz.activity.NewcomerGuidanceActivity
import com.solvirel.ldz.activity.ServiceProviderContactInfoActivity
import com.solvirel.ldz.activity.SettingActivity
import com.solvirel.ldz.activity.TaskActivity
import com.solvirel.ldz.activity.TaskIncomeDetailsActivity
import com.solvirel.ldz.activity.TaskWatchAdsActivity
import com.solvirel.ldz.activity.TodayContributionValueActivity
import com.solvirel.ldz.activity.UpgradeCenterActivity
import com.solvirel.ldz.activity.ViewAdsActivity
import com.solvirel.ldz.activity.WaitExchangedContributionValueActivity
import com.solvirel.ldz.api.Api
import com.solvirel.ldz.bean.AppNoticeBean
import com.solvirel.ldz.bean.LoginUserInfoBean
import com.solvirel.ldz.bean.MyFunctionListBean
import com.solvirel.ldz.bean.MyIncomeBean
import com.solvirel.ldz.bean.ServerInfoBean
import com.solvirel.ldz.bean.UserContributionBalanceInfoBean
import com.solvirel.ldz.config.AppConfig
import com.solvirel.ldz.databinding.FragmentMyBinding
import com.solvirel.ldz.databinding.ItemMyBottomFunctionListBinding
import com.solvirel.ldz.databinding.ItemMyFunctionListBinding
import com.solvirel.ldz.extend.convertUserLevelName
import com.solvirel.ldz.extend.isShowManagementSubsidy
import com.solvirel.ldz.extend.jumpToLogin
import com.solvirel.ldz.extend.jumpToWxSmallProgram
import com.solvirel.ldz.extend.saveUserInfo
import com.solvirel.ldz.extend.setupCustomTabs
import com.solvirel.ldz.extend.showLong
import com.solvirel.ldz.extend.showShort
import com.solvirel.ldz.extend.toFormattedPrice
import com.solvirel.ldz.pop.ContributionValueRulePop
import com.solvirel.ldz.pop.CustomerServicePop
import com.solvirel.ldz.pop.NoticePop
import com.solvirel.ldz.pop.UpdateUserInfoPop
import com.solvirel.ldz.utils.AnalyticsUtil
import com.solvirel.ldz.utils.ClipboardHelper
import com.solvirel.ldz.utils.pop.PopupHelper
import com.solvirel.ldz.utils.pop.PopupManager
import com.solvirel.ldz.utils.pop.task.NewcomerTrainingTipsTask
import com.solvirel.ldz.widget.component.MyTaskComponent
import com.wx.lib_taku.utils.TakuAdHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.coroutines.resume

/**
 * Most clicks go through jumpToLogin first. Each list entry is routed by its title string or its
 * type code, so renaming a title in a list disables that entry's click.
 */
class MyFragment : BaseViewBindingFragment<FragmentMyBinding>() {
    /**
     * Becomes true at the end of the first successful loadData. It keeps the highlight guide to
     * one showing and lets event 10000 refresh the page only after a first load.
     */
    private var isDataLoaded = false // 标记数据是否已加载完成
    /**
     * Kept so bindInviteCode can close the dialog after a successful bind. The dialog is built
     * with autoDismiss(false), so pressing confirm alone never closes it.
     */
    private var setInvitationCodePopup: InputConfirmPopupView? = null

    companion object {
        fun newInstance(): MyFragment {
            return MyFragment()
        }
    }

    /**
     * The order matters: initView creates the grids and their click handling, then initData writes
     * placeholders and registers the refresh callback that onResume later triggers.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
        initObserve()
    }

    private fun initView() {
        binding.apply {
            // 贡献值结构tab
            tabLayoutPersonallyContributionValue.setupCustomTabs(
                mutableListOf("昨日", "今日"),
                deSelectedColor = Color.parseColor("#000000"),
                selectedColor = Color.parseColor("#000000"),
                selectedSize = 16f,
                deSelectedSize = 16f
            ) {
                // The tab callback receives the selected index. Index 0 relabels the two
                // contribution cards as yesterday and index 1 as today; any other index leaves the
                // titles unchanged.
                when (it) {
                    0 -> {
                        tvTodayPersonallyContributionValueTitle.text = "昨日个人贡献值"
                        tvTodayTeamContributionValueTitle.text = "昨日团队贡献值"
                    }

                    1 -> {
                        tvTodayPersonallyContributionValueTitle.text = "今日个人贡献值"
                        tvTodayTeamContributionValueTitle.text = "今日团队贡献值"
                    }
                }
                // The detail arrows are shown only for today. This matches the click handlers
                // below, which open detail screens only when tab 1 is selected.
                ivTodayPersonallyContributionValueNext.isVisible = it == 1
                ivTodayTeamContributionValueNext.isVisible = it == 1
                // Every tab change starts a new network-bound coroutine that reloads the
                // contribution cards for the selected day, using this binding and fragment.
                scopeNetLife {
                    loadContribution(this@apply, this@MyFragment)
                }
            }
            // The selection is posted so it runs after the tab layout has been laid out and its
            // tabs exist. The selection also fires the callback above, so the first contribution
            // load happens here.
            tabLayoutPersonallyContributionValue.post {
                val tabAt = tabLayoutPersonallyContributionValue.getTabAt(1)
                tabAt?.select()// 默认选中今日
            }

            // 通知
            tvNotice.singleClick {
                // The notice text is trimmed before it goes into the popup, so leading or trailing
                // blank lines from the server do not show. The trailing empty lambda is the
                // popup's callback and does nothing.
                PopupHelper.showPopup(
                    NoticePop(it.context, "通知", tvNotice.text.toString().trim()) // 去空格和回车
                ) {}
            }

            // 立即升级
            btnToUpgrade.singleClick {
                it.context.jumpToLogin {
                    UpgradeCenterActivity.startActivity(it.context)
                }
            }

            // 收益明细
            tvIncomeDetails.singleClick {
                it.context.jumpToLogin {
                    AnalyticsUtil.log(
                        requireContext(), AnalyticsUtil.Event.MINE_ORDER_CLICK
                    )
                    MyOrderActivity.startActivity(it.context)
                }
            }

            // 冻结贡献值跳转到冻结贡献值页面
            ivContributionValueDetails.singleClick {
                it.context.jumpToLogin {
                    WaitExchangedContributionValueActivity.startActivity(it.context)
                }
            }

            // 可兑换贡献值跳转
            ivContributionValueExchange.singleClick {
                it.context.jumpToLogin {
                    ContributionValueActivity.startActivity(it.context)
                }
            }

            // A tap on this card is ignored while yesterday's tab is selected. On today's tab it
            // opens the detail screen with 1 for personal; the team card below passes 2.
            clTodayPersonallyContributionValueContent.singleClick {// 查看今日个人贡献值明细
                if (this@apply.tabLayoutPersonallyContributionValue.selectedTabPosition == 1) {
                    it.context.jumpToLogin {
                        TodayContributionValueActivity.startActivity(it.context, 1)
                    }
                }
            }
            clTodayTeamContributionValueContent.singleClick {// 查看今日团队贡献值明细
                if (this@apply.tabLayoutPersonallyContributionValue.selectedTabPosition == 1) {
                    it.context.jumpToLogin {
                        TodayContributionValueActivity.startActivity(it.context, 2)
                    }
                }
            }

            // Both rule popups turn off dismissal by outside touch and by back press, so they
            // close only through their own controls.
            ivTodayPersonallyContributionValueTips.singleClick {
                if (this@apply.tabLayoutPersonallyContributionValue.selectedTabPosition == 1) {// 仅用来处理今日数据，昨日的数据不管
                    XPopup.Builder(requireContext()).dismissOnTouchOutside(false)
                        .dismissOnBackPressed(false).asCustom(
                            ContributionValueRulePop(
                                requireContext(),
                                "今日个人贡献值规则",
                                "   今日个人看广告次数达到15条及以上，次日12点即可兑换，如未达到15条，今日贡献值将会在第40天兑换。"
                            )
                        ).show()
                }
            }

            ivTodayTeamContributionValueTips.singleClick {
                if (this@apply.tabLayoutPersonallyContributionValue.selectedTabPosition == 1) {// 仅用来处理今日数据，昨日的数据不管
                    XPopup.Builder(requireContext()).dismissOnTouchOutside(false)
                        .dismissOnBackPressed(false).asCustom(
                            ContributionValueRulePop(
                                requireContext(),
                                "今日团队贡献值规则",
                                "   今日个人看广告次数达到15条及以上，团队贡献值即可生效，如未达到15条，今日团队贡献值将失效，无法获得。"
                            )
                        ).show()
                }
            }

            //tips
            ivTeamOrderTips.singleClick {
                // Unlike the two tips above, this rule popup does not depend on the selected tab.
                XPopup.Builder(requireContext())
                    .dismissOnTouchOutside(false).dismissOnBackPressed(false).asCustom(
                        ContributionValueRulePop(
                            requireContext(),
                            "购物订单规则",
                            "   当月在平台累计消费5单，即可激活当月团队购物佣金，次月15号统一结算。\n    如当月在平台累计消费未达到5单，当月团队佣金失效。\n    5单说明：金额不限，只要是有佣金的订单即可。"
                        )
                    ).show()
            }

            // 广告
            clAdContent.singleClick {
                it.context.jumpToLogin {
                    AnalyticsUtil.log(
                        requireContext(), AnalyticsUtil.Event.MINE_LOOKAD_CLICK
                    )
                    ViewAdsActivity.startActivity(it.context)
                }
            }
            // 功能列表
            rvFunctionList.grid(4).divider {
                orientation = DividerOrientation.GRID
                setDivider(resources.getDimension(com.garsatix.lib_base.R.dimen.dp_20).toInt(), false)
                endVisible = true
            }.setup {
                addType<MyFunctionListBean>(R.layout.item_my_function_list)
                // Entries in this grid always use a local drawable id (redId). The bottom grid can
                // also load server icons.
                onBind {
                    val itemBinding = getBinding<ItemMyFunctionListBinding>()
                    val bean = getModel<MyFunctionListBean>()
                    itemBinding.ivIcon.setImageResource(bean.redId)
                    itemBinding.tvText.text = bean.title
                }
                onClick(
                    R.id.cl_item
                ) {
                    // Dispatch is by exact title. The entries "我的粉丝", "查询导师" and "邀请好友" are added
                    // or removed in onResume depending on whether tasks are open.
                    when (getModel<MyFunctionListBean>().title) {
                        // 菜单
                        "我的订单" -> context.jumpToLogin {
                            AnalyticsUtil.log(
                                requireContext(), AnalyticsUtil.Event.MINE_ORDER_CLICK
                            )
                            MyOrderActivity.startActivity(context)
                        }

                        "我的粉丝" -> context.jumpToLogin {
                            AnalyticsUtil.log(
                                requireContext(), AnalyticsUtil.Event.MINE_FANS_CLICK
                            )
                            MyFansActivity.startActivity(context)
                        }

                        "邀请好友" -> context.jumpToLogin {
                            // A user without an invite code of their own gets a toast instead of
                            // the invite screen. The same empty code is what makes onResume offer
                            // the "邀请码" entry.
                            if (UserInfo.userInviteCode.isEmpty()) {
                                showLong("您暂无邀请码，请先填写他人邀请码")
                            } else {
                                AnalyticsUtil.log(
                                    requireContext(), AnalyticsUtil.Event.MINE_INVITE_CLICK
                                )
                                InviteFriendsActivity.startActivity(context)
                            }
                        }

                        "添加微信" -> context.jumpToLogin {
                            AnalyticsUtil.log(
                                requireContext(), AnalyticsUtil.Event.MINE_ADDWX_CLICK
                            )
                            AddWxNumActivity.startActivity(context)
                        }

                        "入门教程" -> context.jumpToLogin {
                            AnalyticsUtil.log(
                                requireContext(), AnalyticsUtil.Event.MINE_NEWER_CLICK
                            )
                            CommonWebActivity.startActivity(
                                context,
                                "https://cdn.example/introductionTutorial.html"
                            )
                        }

                        "查询导师" -> context.jumpToLogin {
                            AnalyticsUtil.log(
                                requireContext(), AnalyticsUtil.Event.MINE_SEARCHTEACH_CLICK
                            )
                            ServiceProviderContactInfoActivity.startActivity(context)
                        }
                    }
                }
            }.models = mutableListOf(
                MyFunctionListBean("我的订单", R.drawable.ic_function_list_wddd),
                MyFunctionListBean("添加微信", R.drawable.ic_function_list_tjwx),
                MyFunctionListBean("查询导师", R.drawable.ic_function_list_cxds),
            )

            // Same grid and divider settings as the top grid. This grid's models are replaced on
            // every onResume and on every loadData.
            rvBottomFunction.grid(4).divider {
                orientation = DividerOrientation.GRID
                setDivider(resources.getDimension(com.garsatix.lib_base.R.dimen.dp_20).toInt(), false)
                endVisible = true
            }.setup {
                addType<MyFunctionListBean>(R.layout.item_my_bottom_function_list)
                onBind {
                    val itemBinding =
                        getBinding<ItemMyBottomFunctionListBinding>()
                    val bean = getModel<MyFunctionListBean>()
                    // Type -1 marks locally built entries with a drawable id. Every other type
                    // comes from the server and loads bean.icon through GlideUtil.
                    if (bean.type == -1) {
                        itemBinding.ivIcon.setImageResource(bean.redId)
                    } else {
                        GlideUtil.loadImage(context, bean.icon, itemBinding.ivIcon)
                    }
                    itemBinding.tvText.text = bean.title
                }
                onClick(
                    R.id.cl_item
                ) {
                    val bean = getModel<MyFunctionListBean>()
                    // Type codes: -1 is a local entry dispatched by title, 1 is a mini program, 2
                    // is an APK download link, and 3 is a rewarded ad whose content holds the
                    // placement id. Any other type does nothing on click.
                    when (bean.type) {
                        -1 -> {
                            when (bean.title) {
                                // 客服中心
                                "客服中心" -> {
                                    context.jumpToLogin {
                                        AnalyticsUtil.log(
                                            requireContext(),
                                            AnalyticsUtil.Event.MINE_LXKF_CLICK
                                        )
                                        // The chat page address carries the user id, the user name
                                        // encoded with Uri.encode, and the phone. Only the name is
                                        // encoded.
                                        CommonWebActivity.startActivity(
                                            context,
                                            "https://chat.example/chat/mobile?noCanClose=1&token=YOUR_CHAT_TOKEN&uid=${UserInfo.userId}&nickName=${Uri.encode(UserInfo.userName)}&phone=${UserInfo.userPhone}"
                                        )
                                    }
                                }
                                // 帮助中心
                                "帮助中心" -> {
                                    // This is the only bottom-grid entry that opens without the
                                    // login check, so logged-out users can reach it.
                                    AnalyticsUtil.log(
                                        requireContext(),
                                        AnalyticsUtil.Event.MINE_HELPCENTER_CLICK
                                    )
                                    CommonWebActivity.startActivity(
                                        context,
                                        "https://cdn.example/help.html"
                                    )
                                }
                                // 领取补贴
                                "领取补贴" -> {
                                    context.jumpToLogin {
                                        CommonWebActivity.startActivity(
                                            context,
                                            "https://cdn.example/h5/webviewCollection/index.html#/pages/updateList/updateList"
                                        )
                                    }
                                }
                                // 管理补贴
                                "管理补贴" -> {
                                    context.jumpToLogin {
                                        ManagementSubsidyActivity.startActivity(context)
                                    }
                                }
                                // 观看广告
                                "观看广告" -> {
                                    context.jumpToLogin {
                                        AnalyticsUtil.log(
                                            requireContext(),
                                            AnalyticsUtil.Event.MINE_LOOKAD_CLICK
                                        )
                                        TaskWatchAdsActivity.startActivity(context)
                                    }
                                }

                                // 任务中心
                                "任务中心" -> {
                                    context.jumpToLogin {
                                        TaskActivity.startActivity(context)
                                    }
                                }
                                // 新人指导
                                "新人指导" -> {
                                    context.jumpToLogin {
                                        NewcomerGuidanceActivity.startActivity(context)
                                    }
                                }

                                // 设置
                                "设置" -> {
                                    context.jumpToLogin {
                                        AnalyticsUtil.log(
                                            requireContext(),
                                            AnalyticsUtil.Event.MINE_SETTING_CLICK
                                        )
                                        SettingActivity.startActivity(context)
                                    }
                                }
                                // 邀请码
                                "邀请码" -> {
                                    // The entry is added by onResume only when tasks are open and
                                    // the user has no invite code. bindInviteCode removes it again
                                    // after a successful bind.
                                    context.jumpToLogin {
                                        showInvitationCodePopup(context)
                                    }
                                }
                            }
                        }

                        1 -> {// 小程序
                            // Content must be exactly "name,path". For example "a,b" opens mini
                            // program a at path b. "a,b,c" gives 3 parts, and an empty string
                            // gives 1 part; both show the error toast.
                            val list = bean.content.split(",")
                            if (list.size == 2) {
                                val userName = list[0]
                                val path = list[1]
                                context.jumpToWxSmallProgram(userName, path)
                            } else {
                                showShort("信息错误，请下拉刷新页面")
                            }
                        }

                        2 -> {// HTTP
                            val url = bean.content
                            if (url.isEmpty()) {
                                showShort("下载链接无效，请下拉刷新页面")
                                return@onClick
                            }
                            // 校验是否为 APK 文件
                            val isApk = url.lowercase(Locale.ROOT).endsWith(".apk")
                            // The check is case-insensitive because the url is lowercased with
                            // Locale.ROOT before endsWith.
                            if (!isApk) {
                                showShort("链接不是有效的 APK 文件，请联系客服")
                                return@onClick
                            }
                            // The saved name is the last path segment without ".apk", plus an
                            // underscore, a yyyyMMdd day stamp and ".apk". For example
                            // ".../demo.apk" becomes "demo_" followed by eight digits and ".apk",
                            // so downloads on different days do not reuse one name.
                            val fileName =
                                "${url.substringAfterLast("/").removeSuffix(".apk")}_${
                                SimpleDateFormat(
                                    "yyyyMMdd",
                                    Locale.getDefault()
                                ).format(Date())
                            }.apk"
                            // The bubble dialog stays up while downloadApk suspends. Any thrown
                            // error, such as a network or verify failure, ends in the catch toast.
                            scopeDialog(
                                BubbleDialog(
                                    requireActivity(),
                                    "下载中..."
                                )
                            ) {
                                downloadApk(
                                    url = url, fileName = fileName
                                )
                            }.catch {
                                showShort("下载失败，请重试或联系客服")
                            }
                        }

                        3 -> {// ADS
                            // Passing the view holder lets playRewardAd read the placement id from
                            // the clicked entry. The default dialog closes once the ad shows or
                            // fails.
                            scopeDialog { playRewardAd(this@onClick) }
                        }
                    }
                }
            }

            // 经验值明细
            tvExperienceValueDetails.singleClick {
                it.context.jumpToLogin {
                    AnalyticsUtil.log(
                        requireContext(), AnalyticsUtil.Event.MINE_ADLIST_CLICK
                    )
                    TaskIncomeDetailsActivity.startActivity(it.context)
                }
            }

            // 提现
            tvCashOut.singleClick {
                it.context.jumpToLogin {
                    AnalyticsUtil.log(
                        requireContext(), AnalyticsUtil.Event.MINE_WITHDRAW_CLICK
                    )
                    CashOutActivity.startActivity(it.context)
                }
            }

            // copy
            copyIcon.singleClick {
                it.context.jumpToLogin {
                    ClipboardHelper.copyText(UserInfo.userInviteCode)
                    showShort("复制成功")
                    AnalyticsUtil.log(
                        requireContext(), AnalyticsUtil.Event.MINE_INVITECODE_COPY
                    )
                }
            }

            // The avatar and the name share one editor. When logged out, jumpToLogin decides what
            // a tap does.
            avatar.singleClick {
                updateUserInfo(it.context)
            }
            username.singleClick {
                updateUserInfo(it.context)
            }
        }
    }

    /**
     * After login, opens the edit popup. Its callback passes the new avatar and name to
     * updateUserName inside a dialog scope.
     */
    private fun updateUserInfo(context: Context) {
        context.jumpToLogin {
            // dismissOnTouchOutside(false) keeps a half-edited profile from being lost to a stray
            // tap.
            XPopup.Builder(requireContext()).dismissOnTouchOutside(false)
                .asCustom(UpdateUserInfoPop(context) { avatar, name ->
                    scopeDialog { updateUserName(avatar, name) }
                })
                .show()
        }
    }

    /**
     * Gives the header and figures fixed placeholder values until the first loadData finishes, so
     * stale numbers from an earlier session never show.
     */
    private fun initData() {
        binding.apply {
            tvNotice.isVisible = false
            // Only logged-in users get the placeholders here. Logged-out users are reset in
            // onResume through resetUserInfo.
            if (UserInfo.isLoginAndValid()) {
                // 设置头像、昵称
                if (!UserInfo.userHead.isNullOrEmpty()) GlideUtil.loadImage(avatar.context, UserInfo.userHead, avatar)
                username.text = if (UserInfo.userName.isNullOrEmpty()) {
                    "点击输入昵称"
                } else {
                    UserInfo.userName
                }
                // The invite group starts hidden. loadData and the task check in onResume decide
                // whether it shows.
                groupInvitationCode.isVisible = false
                inviteCode.text = "邀请码:${UserInfo.userInviteCode}"
                clTodayTeamContributionValueContent.isVisible = false
                clTeamOrderContent.isVisible = false
                tvTeamOrderPurchaseCount.text = "0/5"
                tvTeamOrderState.setTextColor(Color.parseColor("#666666"))
                tvTeamOrderState.text = "团队订单待生效"
                tvTeamOrderTimeRange.text = "(1.1-1.31)"

                tvTotalContributionValueText.text = "0"
                tvWaitExchangedContributionValueText.text = "0"
                tvCanExchangedContributionValueText.text = "0"
                tvTodayPersonallyContributionValueText.text = "0"
                tvTodayTeamContributionValueText.text = "0"
                tvTodayPersonallyContributionValueTask.text = "(0/15)"
                tvTodayTeamContributionValueTask.text = "(0/15)"
                tvTodayPersonallyContributionValueState.text = "待完成"
                tvTodayTeamContributionValueState.text = "待生效"
                tvTodayPersonallyContributionValueState.setTextColor(Color.parseColor("#666666"))
                tvTodayTeamContributionValueState.setTextColor(Color.parseColor("#666666"))
                val identityString =
                    convertUserLevelName(UserInfo.userGrade, UserInfo.userLevel)
                tvIdentity.isVisible = true
                tvIdentity.text = identityString
            }

            // Every refresh, whether from onResume, from an event or from a pull, runs loadData in
            // a scope started inside the refresh callback.
            page.onRefresh {
                // 请求数据
                scope {
                    loadData()
                }
            }
        }
    }

    /**
     * Runs on every return to this screen. It queues the newcomer tips, reloads or clears the user
     * data, and rebuilds both grids from the server's task switch.
     */
    override fun onResume() {
        super.onResume()
        showNewcomerTrainingTips() // 展示新人指引
        // A logged-in user triggers the pull-to-refresh and so runs loadData. Otherwise the header
        // and figures go back to their logged-out defaults.
        if (UserInfo.isLoginAndValid()) {
            binding.page.refresh()
        } else {
            resetUserInfo()
        }
        scopeNetLife {
            // 功能列表
            val functionListData = binding.rvFunctionList.mutable

            val wdfsBean = MyFunctionListBean("我的粉丝", R.drawable.ic_function_list_wdfs)
            val cxdsBean = MyFunctionListBean("查询导师", R.drawable.ic_function_list_cxds)
            val yqhyBean = MyFunctionListBean("邀请好友", R.drawable.ic_function_list_yqhy)

            // 底部功能列表
            val bottomFunctionListData = mutableListOf(
                MyFunctionListBean("帮助中心", R.drawable.ic_help),
                MyFunctionListBean("客服中心", R.drawable.ic_customer_service),
                MyFunctionListBean("设置", R.drawable.ic_settings)
            )
            val myManagementSubsidyBean =
                MyFunctionListBean("管理补贴", R.drawable.ic_my_management_subsidy)

            // 是否登录
            if (UserInfo.isLoginAndValid()) {
                // 是否展示管理补贴
                if (isShowManagementSubsidy(UserInfo.userGrade)) {
                    bottomFunctionListData.add(myManagementSubsidyBean)
                } else {
                    bottomFunctionListData.remove(myManagementSubsidyBean)
                }
            } else {
                bottomFunctionListData.remove(myManagementSubsidyBean)
            }

            // 获取渠道号
            val channel = UMUtils.getChannel(context)
            var isTaskShow = false
            try {
                // A failed or thrown request lands in the catch block, which handles it as tasks
                // closed.
                isTaskShow = Post<Boolean>(Api.IS_OPEN_TASK) {
                    json("channel" to channel)
                }.await()
                // 贡献值和广告区域
                binding.llContributionAndAdContent.isVisible = isTaskShow
                // The invite group needs both open tasks and a non-empty invite code. Open tasks
                // with an empty code hide it.
                binding.groupInvitationCode.isVisible = isTaskShow && UserInfo.userInviteCode.isNotEmpty()
                binding.clTodayTeamContributionValueContent.isVisible = isTaskShow
                binding.clTeamOrderContent.isVisible = isTaskShow
                // Each add is guarded by contains, which relies on the bean's equals, so repeated
                // resumes do not stack copies. The list is reassigned after each change so the
                // adapter redraws.
                if (isTaskShow) {// 任务开启时展示粉丝、导师、邀请入口，否则移除
                    if (!functionListData.contains(wdfsBean)) {
                        // Inserting at index 1 places the fans entry right after the first entry;
                        // the invite entry then goes to index 2.
                        functionListData.add(1, wdfsBean)
                        binding.rvFunctionList.models = functionListData // 更新列表
                    }
                    if (!functionListData.contains(cxdsBean)) {
                        functionListData.add(cxdsBean)
                        binding.rvFunctionList.models = functionListData // 更新列表
                    }
                    if (!functionListData.contains(yqhyBean)) {
                        functionListData.add(2, yqhyBean)
                        binding.rvFunctionList.models = functionListData // 更新列表
                    }
                    bottomFunctionListData.add(
                        0, MyFunctionListBean("新人指导", R.drawable.ic_my_new_guidance)
                    )
                } else {
                    // Closed tasks remove any of the three entries a previous resume added, so the
                    // grid follows the latest server answer.
                    if (functionListData.contains(wdfsBean)) {
                        functionListData.removeAt(functionListData.indexOf(wdfsBean))
                        binding.rvFunctionList.models = functionListData // 更新列表
                    }
                    if (functionListData.contains(cxdsBean)) {
                        functionListData.removeAt(functionListData.indexOf(cxdsBean))
                        binding.rvFunctionList.models = functionListData // 更新列表
                    }
                    if (functionListData.contains(yqhyBean)) {
                        functionListData.removeAt(functionListData.indexOf(yqhyBean))
                        binding.rvFunctionList.models = functionListData // 更新列表
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtils.e("请求失败:$e")
                isTaskShow = false
                binding.llContributionAndAdContent.isVisible = false
                binding.groupInvitationCode.isVisible = false
                binding.clTodayTeamContributionValueContent.isVisible = false
                binding.clTeamOrderContent.isVisible = false
                if (functionListData.contains(wdfsBean)) {
                    functionListData.removeAt(functionListData.indexOf(wdfsBean))
                    binding.rvFunctionList.models = functionListData // 更新列表
                }
                if (functionListData.contains(cxdsBean)) {
                    functionListData.removeAt(functionListData.indexOf(cxdsBean))
                    binding.rvFunctionList.models = functionListData // 更新列表
                }
                if (functionListData.contains(yqhyBean)) {
                    functionListData.removeAt(functionListData.indexOf(yqhyBean))
                    binding.rvFunctionList.models = functionListData // 更新列表
                }
            } finally {
                // Runs after success and failure alike, so the shared IS_OPEN_TASK flag always
                // matches what this screen shows.
                AppConfig.IS_OPEN_TASK = isTaskShow
                // 是否展示邀请码
                val inviteBean = MyFunctionListBean("邀请码", R.drawable.ic_invisite)
                // The invite entry is offered only when tasks are open and the user has no invite
                // code. For example, open with code "" means the condition is false, so the entry
                // is added; closed, or open with a code, removes it.
                if (!(isTaskShow && UserInfo.userInviteCode.isEmpty())) {
                    if (bottomFunctionListData.contains(inviteBean)) {
                        bottomFunctionListData.removeAt(
                            bottomFunctionListData.indexOf(inviteBean)
                        )
                    }
                } else if (!bottomFunctionListData.contains(inviteBean)) {
                    bottomFunctionListData.add(inviteBean)
                }
                //底部功能列表
                binding.rvBottomFunction.models = bottomFunctionListData
            }
        }.catch {// 全局捕获错误
            it.printStackTrace()
        }
    }

    override fun onPause() {
        super.onPause()
    }


    override fun getBindingInflater(): (layoutInflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?) -> FragmentMyBinding =
        { layoutInflater, parent, _ ->
            FragmentMyBinding.inflate(
                layoutInflater, parent, false
            )
        }

    /**
     * Two event codes cause a reload. All other codes, and a null event, are ignored here.
     */
    override fun receiveEvent(event: EventMessage?) {
        super.receiveEvent(event)
        when (event?.code) {
            // Refreshes only after a first successful load and while the user is logged in.
            // Earlier events of this code are dropped.
            10000 -> {
                if (isDataLoaded && UserInfo.isLoginAndValid()) { // 仅在数据已加载时刷新
                    binding.page.refresh()
                }
            }

            // Refreshes a logged-in user. For a logged-out user it clears every personal value
            // instead.
            10001 -> {
                if (UserInfo.isLoginAndValid()) {
                    binding.page.refresh()
                } else {
                    resetUserInfo()
                }
            }
        }
    }

    /**
     * Puts every header, contribution, order and income field back to its logged-out default and
     * hides the notice, the invite group and the identity label.
     */
    private fun resetUserInfo() {
        binding.apply {
            tvNotice.isVisible = false
            // Clearing cancels any Glide load still in flight, so a late avatar cannot overwrite
            // the placeholder set on the next line.
            Glide.with(avatar.context).clear(avatar)
            avatar.setImageResource(com.garsatix.lib_common.R.drawable.bg_placeholder)
            username.text = "登录/注册"
            groupInvitationCode.isVisible = false
            clTodayTeamContributionValueContent.isVisible = false
            clTeamOrderContent.isVisible = false
            tvTeamOrderPurchaseCount.text = "0/5"
            tvTeamOrderState.setTextColor(Color.parseColor("#666666"))
            tvTeamOrderState.text = "团队订单待生效"
            tvTeamOrderTimeRange.text = "(1.1-1.31)"
            inviteCode.text = ""
            tvIdentity.text = ""

            tvTotalContributionValueText.text = "0"
            tvWaitExchangedContributionValueText.text = "0"
            tvCanExchangedContributionValueText.text = "0"
            tvTodayPersonallyContributionValueText.text = "0"
            tvTodayTeamContributionValueText.text = "0"
            tvTodayPersonallyContributionValueTask.text = "(0/15)"
            tvTodayTeamContributionValueTask.text = "(0/15)"
            tvTodayPersonallyContributionValueState.text = "待完成"
            tvTodayTeamContributionValueState.text = "待生效"
            tvTodayPersonallyContributionValueState.setTextColor(Color.parseColor("#666666"))
            tvTodayTeamContributionValueState.setTextColor(Color.parseColor("#666666"))

            // 身份区域
            tvIdentity.isVisible = false
            // Zero goes through the same toFormattedPrice as real amounts, so the logged-out
            // values look like loaded ones.
            totalIncome.text = 0.0.toFormattedPrice()
            tvWithdrawableAmount.text = 0.0.toFormattedPrice()
            tvUpcomingAmount.text = 0.0.toFormattedPrice()
        }
    }

    private fun handleCustomerService(context: Context) {
        scopeDialog {
            showCustomerServicePop(context)
        }
    }

    /**
     * The popup has autoDismiss(false), so a blank entry or a failed bind leaves it open for
     * another try. Only a successful bindInviteCode closes it.
     */
    private fun showInvitationCodePopup(context: Context) {
        // Empty input shows a toast and returns before any request is made. Otherwise the code is
        // bound inside a dialog scope.
        setInvitationCodePopup = XPopup.Builder(context).autoDismiss(false).dismissOnTouchOutside(false).asInputConfirm("设置邀请码", "", "", "请输入上级邀请码", { inputText ->
            if (inputText.isEmpty()) {
                showShort("请输入上级邀请码")
                return@asInputConfirm
            }
            scopeDialog {
                bindInviteCode(inputText)
            }
        }, null, R.layout._xpopup_center_impl_confirm)
        setInvitationCodePopup?.show()
        // The edit text is configured in a post so it runs after show() has built the popup's
        // views.
        setInvitationCodePopup?.post {
            setInvitationCodePopup?.editText?.apply {
                // The visible-password variation turns off keyboard suggestions and autocorrect
                // for a code that is typed exactly.
                inputType = EditorInfo.TYPE_CLASS_TEXT or EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                // The filter tests each inserted chunk as a whole. Typing "a1" keeps it, while
                // pasting "ab-c" fails the letters-and-digits pattern and inserts nothing, not
                // just drops the dash.
                filters = arrayOf(InputFilter { source, _, _, _, _, _ ->
                    when (source.matches(Regex("^[a-zA-Z0-9]*$"))) {
                        true -> source
                        else -> ""
                    }
                })
            }
        }
    }

    /**
     * 展示高亮显示控件帮助
     */
    private fun showGuide(itemView: View) {
        // Dims the screen at alpha 150 around itemView with an 8dp corner and adds a
        // MyTaskComponent whose click is the only way to close the guide.
        val guideBuilder = GuideBuilder()
        guideBuilder.apply {
            setTargetView(itemView)
            setAlpha(150)
            setHighTargetCorner(resources.getDimension(com.garsatix.lib_base.R.dimen.dp_8).toInt())
            // With auto-dismiss off, taps on the mask do not close the guide; it closes only
            // through myTaskComponent.onClick.
            setAutoDismiss(false)
            setOnVisibilityChangedListener(
                object : GuideBuilder.OnVisibilityChangedListener {
                    override fun onShown() {

                    }

                    // The flag is cleared first because showNewcomerTrainingTips requires
                    // isMyFirst to be false, so the tips are queued right after the guide closes.
                    override fun onDismiss() {
                        // Persisting false also stops loadData from showing the guide again on
                        // later launches.
                        MMkvBase.isMyFirst = false
                        showNewcomerTrainingTips()
                    }

                }
            )
            // The guide must exist before onClick is set, because the click lambda captures it to
            // dismiss it.
            val myTaskComponent = MyTaskComponent()
            addComponent(myTaskComponent)
            val guide = createGuide()
            myTaskComponent.onClick = {
                guide.dismiss()
            }
            guide.show(requireActivity())
        }
    }

    /**
     * 新人指引
     */
    private fun showNewcomerTrainingTips() {
        // Needs all three conditions: tips enabled, a valid login, and the first-run guide already
        // done. PopupManager queues the task rather than showing it directly.
        if (MMkvBase.isShowNewcomerTrainingTips && UserInfo.isLoginAndValid() && !MMkvBase.isMyFirst) {
            PopupManager.addPopup(NewcomerTrainingTipsTask(requireContext()))
        }
    }

    private fun initObserve() {

    }

    /**
     * Fills the header, the contribution and income figures and the notice, and puts the server's
     * entries (mini programs, APK downloads, ads) after the bottom grid's own ones.
     */
    private suspend fun CoroutineScope.loadData() {
        // The five requests run one after another. Any failure throws out of loadData before the
        // views below change, so the screen keeps its previous values. User info is saved first so
        // the UserInfo reads below see fresh data.
        Post<LoginUserInfoBean>(Api.GET_USER_INFO).await().saveUserInfo()
        val contribution = Post<UserContributionBalanceInfoBean>(Api.GET_TASK_CONTRIBUTION_BALANCE).await()
        val income = Post<MyIncomeBean>(Api.GET_USER_BALANCE_INFO).await()
        val notice = Get<AppNoticeBean>(Api.GET_APP_NOTICE).await()
        // Asks for config entries of type 3. The result becomes the server-driven part of the
        // bottom grid.
        val serverFunctions = Post<MutableList<MyFunctionListBean>>(Api.GET_CONFIG_INFO) {
            json("type" to listOf(3))
        }.await()
        binding.apply {
            if (!UserInfo.userHead.isNullOrEmpty()) GlideUtil.loadImage(avatar.context, UserInfo.userHead, avatar)
            username.text = if (UserInfo.userName.isNullOrEmpty()) "点击输入昵称" else UserInfo.userName
            inviteCode.text = "邀请码:${UserInfo.userInviteCode}"
            // Reads the visibility that the onResume task check last set, so the invite group
            // shows only when tasks are open and the user has a code.
            groupInvitationCode.isVisible = llContributionAndAdContent.isVisible && UserInfo.userInviteCode.isNotEmpty()
            tvIdentity.isVisible = true
            tvIdentity.text = convertUserLevelName(UserInfo.userGrade, UserInfo.userLevel)

            tvTotalContributionValueText.text = "${contribution.sumContribution}"
            tvWaitExchangedContributionValueText.text = "${contribution.unContribution}"
            tvCanExchangedContributionValueText.text = "${contribution.contribution}"
            // The division by 100.0 turns, for example, 12345 into 123.45 before formatting. The
            // same scaling applies to the withdrawable and upcoming amounts.
            totalIncome.text = (income.sumSettle / 100.0).toFormattedPrice()
            tvWithdrawableAmount.text = (income.settle / 100.0).toFormattedPrice()
            tvUpcomingAmount.text = (income.unSettle / 100.0).toFormattedPrice()

            tvNotice.text = notice.content
            // A blank notice hides the bar, so whitespace-only content never shows an empty strip.
            tvNotice.isVisible = notice.content.isNotBlank()

            // Keeps only local type -1 entries and appends the server list, so repeated refreshes
            // replace old server entries instead of duplicating them.
            rvBottomFunction.models = rvBottomFunction.mutable.filter { (it as MyFunctionListBean).type == -1 } + serverFunctions
        }
        // Shown after the layout pass, once a notice made visible above has moved the entry.
        if (MMkvBase.isMyFirst && !isDataLoaded) binding.clAdContent.post { showGuide(binding.clAdContent) }
        // Set only after every request above has succeeded, so a failed first load leaves the
        // guide and event 10000 waiting for the next success.
        isDataLoaded = true
    }

    /** Downloads the APK into the app's files and hands it to the installer. */
    private suspend fun CoroutineScope.downloadApk(url: String, fileName: String) {
        // The file is saved under filesDir with the given name, and the library's MD5 check is
        // turned on. A failed download or check throws to the caller's catch.
        val file = Get<File>(url) {
            setDownloadFileName(fileName)
            setDownloadDir(requireContext().filesDir)
            setDownloadMd5Verify()
        }.await()
        // Reached only after the awaited download returns a file.
        AppUtils.installApp(file)
    }

    /** Plays the rewarded video of the entry's placement; returns once it shows or fails. */
    private suspend fun playRewardAd(holder: BindingAdapter.BindingViewHolder) {
        // For type 3 entries, the content field holds the ad placement id.
        val placementId = holder.getModel<MyFunctionListBean>().content
        // The coroutine resumes when the ad shows or reports an error, so the caller's dialog
        // covers only the loading phase. The isActive checks prevent resuming a continuation that
        // was already resumed or cancelled.
        suspendCancellableCoroutine { continuation ->
            TakuAdHelper.showRewardAd(requireActivity(), placementId, UserInfo.userId, onAdShow = {
                if (continuation.isActive) continuation.resume(Unit)
            }, onReward = {
                scopeNetLife {
                    // The reward is reported in its own network-bound coroutine, because it can
                    // arrive after this suspend function has returned. On success the page and the
                    // contribution cards reload.
                    Post<Boolean>(Api.APP_REPORT_AND_DISTRIBUTE_REWARDS) { json("placementId" to placementId, "userId" to UserInfo.userId) }.await()
                    binding.page.refresh()
                    loadContribution(binding, this@MyFragment)
                }
            }, onError = {
                showShort(it)
                if (continuation.isActive) continuation.resume(Unit)
            })
        }
    }

    private suspend fun CoroutineScope.updateUserName(avatar: String, name: String) {
        val success = Post<Boolean>(Api.UPDATE_USER_INFO) {
            json("avatarUrl" to avatar, "nickName" to name)
        }.await()
        // A false answer shows the failure toast and returns, changing nothing locally.
        if (!success) return showShort("修改失败")
        if (avatar.isNotEmpty()) GlideUtil.loadImage(binding.avatar.context, avatar, binding.avatar)
        // UserInfo is updated only after the server accepts the change. An empty avatar leaves the
        // current image in the view but still stores the empty value.
        UserInfo.userHead = avatar
        UserInfo.userName = name
        binding.username.text = name
        showShort("修改成功")
    }

    /** Shows the WeChat number of the user's superior to contact. */
    private suspend fun CoroutineScope.showCustomerServicePop(context: Context) {
        // The popup opens only if the request succeeds. A thrown error ends the coroutine before
        // anything is shown.
        val serverInfo = Post<ServerInfoBean>(Api.GET_MY_SUPERIOR_INFO).await()
        XPopup.Builder(context).asCustom(CustomerServicePop(context, serverInfo.wxNum)).show()
    }

    /** Binds the user to the superior with [inviteCode]; the user then has an invite code of their own. */
    private suspend fun CoroutineScope.bindInviteCode(inviteCode: String) {
        // On a false answer the popup stays open with its text, so the user can correct the code.
        val success = Post<Boolean>(Api.SET_INVITATION_CODE) {
            json("inviteCode" to inviteCode)
        }.await()
        if (!success) return showShort("绑定失败")
        // Dismissing uses the field set in showInvitationCodePopup, which is why that popup is
        // kept as a property.
        setInvitationCodePopup?.dismiss()
        showShort("绑定成功")
        // Removes the "邀请码" entry right away, before the refresh, so it cannot be tapped again
        // while the new user data loads.
        binding.rvBottomFunction.models =
            binding.rvBottomFunction.mutable.filter { (it as MyFunctionListBean).title != "邀请码" }
        binding.page.refresh()
    }
}
