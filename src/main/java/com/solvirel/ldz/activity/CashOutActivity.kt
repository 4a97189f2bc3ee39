/*
 * Shows the withdrawal screen: the user's withdrawable balance, their Alipay account, their
 * signing status and their face-authentication status, and it checks an entered amount before
 * submitting a withdrawal. The two nullable fields cache the balance and the signing info. Every
 * click handler branches on those cached values, so a stale or null value changes which dialog or
 * toast appears. Data loads through the state layout's refresh callback, which runs again on
 * resume after the user is sent to sign or authenticate, and again on incoming events. The refresh
 * button reloads only the signing info and rebinds the account, signing and authentication views.
 */
package com.solvirel.ldz.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.view.LayoutInflater
import androidx.core.view.isVisible
import com.drake.net.Get
import com.drake.net.utils.scope
import com.drake.net.utils.scopeDialog
import com.gyf.immersionbar.ImmersionBar
import com.garsatix.lib_base.bean.EventMessage
import com.garsatix.lib_base.ui.BaseViewBindingActivity
import com.garsatix.lib_common.config.UserInfo
import com.garsatix.lib_common.extend.singleClick
import com.lxj.xpopup.XPopup
import com.solvirel.ldz.R
import com.solvirel.ldz.api.Api
import com.solvirel.ldz.bean.UserBalanceInfoBean
import com.solvirel.ldz.bean.WithdrawalSigningBean
import com.solvirel.ldz.databinding.ActivityCashOutBinding
import com.solvirel.ldz.extend.showShort
import com.solvirel.ldz.extend.toFormattedPrice
import com.solvirel.ldz.utils.AnalyticsUtil
import com.solvirel.ldz.utils.DecimalDigitsInputFilter

// 提现页面
class CashOutActivity : BaseViewBindingActivity<ActivityCashOutBinding>() {

    /**
     * Balance in cents: every display and check divides settle by 100.0, so settle 12345 shows as
     * 123.45. It stays null until loaded, and the hide and withdraw-all handlers return early
     * while it is null.
     */
    var userBalanceInfo: UserBalanceInfoBean? = null//余额信息
    /**
     * Set to true just before the user is sent to the signing or face-auth screen; onResume
     * reloads the page once and clears it, so a normal resume does not reload.
     */
    private var isCertification = false
    /**
     * Holds hasSign, signType, faceAuthState, the account and the auth URL that every handler
     * branches on; a null value, like any unhandled hasSign, falls into the unsigned branches.
     */
    var withdrawalSigningInfo: WithdrawalSigningBean? = null


    companion object {
        /**
         * Starts the screen with a plain intent that carries no extras; all data is fetched after
         * it opens.
         */
        fun startActivity(context: Context) {
            val intent = Intent(context, CashOutActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun getBindingInflater(): (LayoutInflater, Bundle?) -> ActivityCashOutBinding {
        // The lambda runs fullScreenWhiteNavFontBlack before inflating, so that call happens each
        // time the binding is created.
        return { inflater, _ ->
            fullScreenWhiteNavFontBlack()
            ActivityCashOutBinding.inflate(inflater)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ImmersionBar's titleBar pads clTitle by the status-bar height so the title is not drawn
        // under the status bar in full-screen mode.
        ImmersionBar.with(this).titleBar(binding.clTitle).init()
        // Listeners are attached before initData starts loading, so nothing loaded in can reach
        // unwired views.
        initView()
        initData()
    }

    private fun initView() {
        binding.apply {
            //只允许输入数字和小数点。
            editCashNum.inputType =
                InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            //设置两位小数过滤器，且长度最长为12位
            editCashNum.filters = arrayOf(
                DecimalDigitsInputFilter(2),
                InputFilter.LengthFilter(12)
            )

            // Closes the screen with no further checks.
            ivBack.setOnClickListener { finish() }

            //隐藏或显示值
            ivHideOrVisible.singleClick {
                if (userBalanceInfo == null) return@singleClick
                // The selected state means masked: selecting shows "***" and deselecting writes
                // the formatted settle amount back.
                ivHideOrVisible.isSelected = !ivHideOrVisible.isSelected

                if (ivHideOrVisible.isSelected) {
                    //隐藏
                    tvWithdrawableAmount.text = "***"
                } else {
                    //显示
                    tvWithdrawableAmount.text =
                        (userBalanceInfo!!.settle / 100.0).toFormattedPrice()//可提现金额（结算金额）
                }
            }
            //跳到提现记录
            tvRecord.setOnClickListener {
                // Opens the withdrawal record list and passes no data.
                CashOutRecordActivity.startActivity(it.context)
            }
            //跳到贡献值兑换
            clContributionValueExchangeContent.singleClick {
                // Logs the analytics event first, then opens the contribution value screen.
                AnalyticsUtil.log(
                    it.context, AnalyticsUtil.Event.WITHDRAW_GXZ_EXCHANGE_ENTRY_CLICK
                )
                ContributionValueActivity.startActivity(it.context)
            }

            //全部提现
            tvAllWithdraw.singleClick {
                if (userBalanceInfo == null) return@singleClick
                // Fills in the whole balance, e.g. settle 5000 becomes 50.0, which is then set as
                // text.
                val withdrawalAmount = userBalanceInfo!!.settle / 100.0//全部提现金额
                editCashNum.setText(withdrawalAmount.toString())//设置提现金额
                // Moves the cursor to the end of the new text, falling back to 0 when the text is
                // null.
                editCashNum.setSelection(editCashNum.text?.length ?: 0)
            }
            //刷新
            tvWithdrawalRefresh.singleClick { refresh() }
            //签约状态刷新
            tvContractStatusRefresh.singleClick {
                //待签约
                XPopup.Builder(this@CashOutActivity).asConfirm(
                    "提示",
                    "您还未进行灵活用工签约，需要签约才可进行提现",
                    "取消",
                    "签约",
                    {
                        //签约页面：刷新页面
                        isCertification = true
                        // The flag is set inside the confirm callback, so cancelling leaves it
                        // false and no reload follows.
                        WithdrawalSigningActivity.startActivity(it.context)
                    },
                    null,
                    false,
                    R.layout.pop_center_impl_confirm_withdrawal_reminder
                ).show()
            }
            //签约失败tips
            ivContractStatusTips.singleClick {
                // This icon is shown only in the failed state (hasSign 3, see showSignFailed). The
                // guard also stops the dialog when the cached info has changed or carries no
                // message.
                if (withdrawalSigningInfo?.hasSign != 3) return@singleClick
                val retMsg = withdrawalSigningInfo?.retMsg
                if (retMsg.isNullOrBlank()) return@singleClick

                XPopup.Builder(this@CashOutActivity).asConfirm(
                    "提示",
                    retMsg,
                    "取消",
                    "去签约",
                    {
                        isCertification = true
                        WithdrawalSigningActivity.startActivity(it.context)
                    },
                    null,
                    false,
                ).show()
            }

            //支付宝账号修改或填写
            tvUpdateAlipayAccount.singleClick {
                // The button is visible only when hasSign is 1 (bindAlipayAccount), but the
                // handler still covers the signing and unsigned cases and shows a toast or the
                // signing prompt for them.
                when (withdrawalSigningInfo?.hasSign) {
                    0 -> {
                        //签约中
                        showShort("您的账号当前正在签约中，请稍等3-5分钟重新进入提现页面")
                    }
                    1 -> {
                        //签约成功
                        //跳转支付宝页面
                        CashToAliPayActivity.startActivity(
                            it.context,
                            withdrawalSigningInfo?.withdrawAlipayAccount

                        )
                    }

                    else -> {
                        //未签约
                        XPopup.Builder(this@CashOutActivity).asConfirm(
                            "提示",
                            "您还未进行灵活用工签约，需要签约才可进行提现",
                            "取消",
                            "签约",
                            {
                                isCertification = true
                                WithdrawalSigningActivity.startActivity(it.context)
                            },
                            null,
                            false,
                            R.layout.pop_center_impl_confirm_withdrawal_reminder
                        ).show()
                    }
                }
            }

            //实名认证状态，去认证  hasSign='1'
            tvCertificationStatusGetCertified.singleClick {

                // For signed users, SUCCESS and PROCESS do nothing, which matches showAuthSuccess
                // and showAuthProcess hiding this button. Any other state, including null, prompts
                // for face authentication.
                when (withdrawalSigningInfo?.hasSign) {
                    0 -> {
                        //签约中
                        showShort("您的账号当前正在签约中，请稍等3-5分钟重新进入提现页面")
                    }
                    1 -> {
                        //签约成功
                        //faceAuthState string 认证状态，UN_AUTH：未认证，PROCESS：认证中，FAILED：认证失败，SUCCESS：认证成功，EXPIRED：过期
                        when (withdrawalSigningInfo?.faceAuthState) {
                            "SUCCESS" -> {
                                //认证成功

                            }
                            "PROCESS" -> {
                                //认证中

                            }
                            else -> {
                                //未认证、认证失败、认证过期
                                XPopup.Builder(this@CashOutActivity).asConfirm(
                                    "身份安全认证",
                                    "为了您能安全提现需采集您的人脸信息进行身份核实",
                                    "再想想",
                                    "去认证",
                                    {
                                        // Opens the auth URL in the web screen, or an empty string
                                        // when the URL is null; the flag set afterwards makes
                                        // onResume reload the state.
                                        CommonWebActivity.startActivity(
                                            it.context,
                                            withdrawalSigningInfo?.faceAuthUrl ?: "",
                                            true
                                        )
                                        isCertification = true
                                    },
                                    null,
                                    false
                                ).show()
                            }
                        }
                    }

                    else -> {
                        //未签约
                        XPopup.Builder(this@CashOutActivity).asConfirm(
                            "提示",
                            "您还未进行灵活用工签约，需要签约才可进行提现",
                            "取消",
                            "签约",
                            {
                                isCertification = true
                                WithdrawalSigningActivity.startActivity(it.context)
                            },
                            null,
                            false,
                            R.layout.pop_center_impl_confirm_withdrawal_reminder
                        ).show()
                    }
                }


            }
            // Withdraw flow: signing in progress gives a toast and unsigned prompts to sign.
            // Signed users with signType 1 go straight to the amount checks, while other sign
            // types must first have faceAuthState SUCCESS. Both paths then apply the same three
            // checks before the confirm dialog.
            btnWithdrawal.singleClick {

                when (withdrawalSigningInfo?.hasSign) {
                    0 -> {
                        //签约中
                        showShort("您的账号当前正在签约中，请稍等3-5分钟重新进入提现页面")
                    }
                    1 -> {
                        //签约成功
                        //signType 1:灵活用工
                        when (withdrawalSigningInfo?.signType) {
                            1 -> {
                                //提现金额
                                val withdrawAmount =
                                    binding.editCashNum.text.toString().trim().toDoubleOrNull() ?: 0.0
                                //灵活用工人员
                                //每笔不少于1元，不超过可提现金额。（结算金额）
                                if (withdrawAmount < 1) {
                                    // A minimum of 1 yuan, so 0.99 is rejected and 1.0 passes.
                                    showShort("提现金额不能少于1元")
                                    return@singleClick
                                }
                                //可提现金额（结算金额）
                                if (withdrawAmount > (userBalanceInfo?.let { it.settle / 100.0 }
                                        ?: 0.0)) {
                                    showShort("提现金额不可超过可提现金额")
                                    return@singleClick
                                }
                                // Checks the cached account, not the screen text, so a newly
                                // entered account counts only after the signing info is reloaded.
                                if (withdrawalSigningInfo?.withdrawAlipayAccount.isNullOrEmpty()) {
                                    showShort("请填写支付宝账号")
                                    return@singleClick
                                }

                                XPopup.Builder(this@CashOutActivity).asConfirm(
                                    "提示",
                                    "是否确定进行提现？",
                                    "取消",
                                    "提现",
                                    {
                                        // The amount is captured before the dialog opens, so
                                        // editing the field while the confirm is showing does not
                                        // change what is submitted; scopeDialog shows a loading
                                        // dialog while the submission runs.
                                        scopeDialog {
                                            submitWithdrawal(this@CashOutActivity, withdrawAmount)
                                        }

                                    },
                                    null,
                                    false
                                ).show()
                            }
                            else -> {


                                // For sign types other than 1, only SUCCESS reaches the amount
                                // checks; PROCESS gives a toast and every other state, including
                                // null, prompts for face authentication.
                                when (withdrawalSigningInfo?.faceAuthState) {
                                    "SUCCESS" -> {
                                        //认证成功
                                        //提现金额
                                        val withdrawAmount =
                                            binding.editCashNum.text.toString().trim()
                                                .toDoubleOrNull() ?: 0.0
                                        //每笔不少于1元，不超过可提现金额。（结算金额）
                                        if (withdrawAmount < 1) {
                                            showShort("提现金额不能少于1元")
                                            return@singleClick
                                        }
                                        //可提现金额（结算金额）
                                        if (withdrawAmount > (userBalanceInfo?.let { it.settle / 100.0 }
                                                ?: 0.0)) {
                                            showShort("提现金额不可超过可提现金额")
                                            return@singleClick
                                        }
                                        if (withdrawalSigningInfo?.withdrawAlipayAccount.isNullOrEmpty()) {
                                            showShort("请填写支付宝账号")
                                            return@singleClick
                                        }

                                        XPopup.Builder(this@CashOutActivity).asConfirm(
                                            "提示",
                                            "是否确定进行提现？",
                                            "取消",
                                            "提现",
                                            {
                                                scopeDialog {
                                                    submitWithdrawal(this@CashOutActivity, withdrawAmount)
                                                }
                                            },
                                            null,
                                            false
                                        ).show()
                                    }
                                    "PROCESS" -> {
                                        //认证中
                                        showShort("您的账号当前正在认证中，请稍等3-5分钟重新进入提现页面")
                                    }
                                    else -> {
                                        //未认证、认证失败、认证过期
                                        XPopup.Builder(this@CashOutActivity).asConfirm(
                                            "身份安全认证",
                                            "为了您能安全提现需采集您的人脸信息进行身份核实",
                                            "再想想",
                                            "去认证",
                                            {
                                                // Same path as the certification button: open the
                                                // auth page, then mark the page for a reload on
                                                // resume.
                                                CommonWebActivity.startActivity(
                                                    it.context, withdrawalSigningInfo?.faceAuthUrl
                                                        ?: "", true
                                                )
                                                isCertification = true
                                            },
                                            null,
                                            false
                                        ).show()
                                    }
                                }
                            }
                        }
                    }

                    else -> {
                        //未签约
                        XPopup.Builder(this@CashOutActivity).asConfirm(
                            "提示",
                            "您还未进行灵活用工签约，需要签约才可进行提现",
                            "取消",
                            "签约",
                            {
                                isCertification = true
                                // The same unsigned prompt and custom layout as the other
                                // handlers, with the reload flag set before navigating.
                                WithdrawalSigningActivity.startActivity(it.context)
                            },
                            null,
                            false,
                            R.layout.pop_center_impl_confirm_withdrawal_reminder
                        ).show()
                    }
                }
            }
        }
    }

    /**
     * 页面数据加载
     */
    private fun initData() {
        // Registers the loader (sign info, contribution and balance) on the state layout;
        // showLoading runs it for the first load, and state.refresh() runs it again.
        binding.state.onRefresh {
            // The coroutine scope passed to loadCashOutData is the receiver of scope, so the load
            // is bound to this screen's lifecycle.
            scope { loadCashOutData(this) }
        }.showLoading()
    }

    /**
     * Reloads only when the flag was set by one of the signing or auth prompts, then clears it so
     * later resumes do not trigger another reload.
     */
    override fun onResume() {
        super.onResume()
        if (isCertification) {
            // Runs the onRefresh block registered in initData again, reloading everything, not
            // just the signing info.
            binding.state.refresh()
            isCertification = false
        }
    }

    /**
     * The base handling runs first, and a null event is then ignored.
     */
    override fun receiveEvent(event: EventMessage?) {
        super.receiveEvent(event)
        if (event == null) return

        when (event.code) {
            // The amount field is cleared only while the custom amount area is visible.
            10001 -> {
                //选择自定义金额
                if (binding.clCustom.isVisible) {
                    binding.editCashNum.text?.clear()
                }
                //update balance
                val withdrawalAmount = event.data
                // The payload is taken as cents and only when it is an Int. For example, settle
                // 10000 minus 2500 leaves 7500, shown as 75.00 before the full reload below
                // replaces it.
                if (withdrawalAmount is Int) {
                    userBalanceInfo?.let {
                        //提现成功扣除对应的金额
                        it.settle = it.settle - withdrawalAmount//可提现金额（结算金额）
                    }
                    binding.tvWithdrawableAmount.text =
                        (userBalanceInfo!!.settle / 100.0).toFormattedPrice()//可提现金额（结算金额）
                }
                //refresh
                if (UserInfo.isLoginAndValid())
                    binding.state.refresh()
            }
            // Reloads the page so the changed Alipay account, which the withdraw check reads from
            // the cached info, is picked up.
            10004 -> {
                //update ali account
                if (UserInfo.isLoginAndValid())
                    binding.state.refresh()
            }
        }
    }

    /**
     * 刷新
     */
    private fun refresh() {
        // Fetches only the signing info under a loading dialog; the balance and the rest of the
        // page are left as they are.
        scopeDialog {
            // The field is replaced before binding, so the click handlers and the views agree on
            // the new state.
            withdrawalSigningInfo =
                Get<WithdrawalSigningBean>(Api.GET_NEW_WITHDRAW_SIGNING_INFO).await()

            bindWithdrawalInfo(withdrawalSigningInfo)
        }
    }

    /**
     * Binds the three independent view groups from one info object; a null info shows the hidden
     * edit button, unsigned and unauthenticated.
     */
    internal fun bindWithdrawalInfo(info: WithdrawalSigningBean?) {
        bindAlipayAccount(info)
        bindSignStatus(info)
        bindCertificationStatus(info)
    }

    private fun bindAlipayAccount(info: WithdrawalSigningBean?) {
        val accountText = info?.withdrawAlipayAccount
        val nameText = info?.name
        // Editing is offered only after a successful signing; null info or any other hasSign hides
        // the button.
        val canEditAccount = info?.hasSign == 1

        binding.run {
            tvUpdateAlipayAccount.isVisible = canEditAccount
            // The label reads 填写 (fill in) when there is no account and 修改 (modify) when one
            // exists.
            tvUpdateAlipayAccount.text = if (accountText.isNullOrEmpty()) "填写" else "修改"
            tvAlipayAccountText.text = accountText
            tvRealNameText.text = nameText
        }
    }

    private fun bindSignStatus(info: WithdrawalSigningBean?) {
        // hasSign 1, 0 and 3 each have their own state, and anything else, including null, counts
        // as unsigned.
        when (info?.hasSign) {
            1 -> showSigned()
            0 -> showSigning()
            3 -> showSignFailed()
            else -> showUnsigned()
        }
    }

    /**
     * Each show method sets both the tips icon and the refresh button, so nothing from an earlier
     * state stays visible after a rebind.
     */
    private fun showSigned() {
        binding.run {
            ivContractStatusTips.isVisible = false
            tvContractStatusRefresh.isVisible = false
        }
        setContractStatusText("签约成功", R.color.color_14b55f)
    }

    private fun showSigning() {
        binding.run {
            ivContractStatusTips.isVisible = false
            tvContractStatusRefresh.isVisible = false
        }
        setContractStatusText("签约中", R.color.color_ff9808)
    }

    /**
     * Only the failed state shows the tips icon, whose handler displays retMsg.
     */
    private fun showSignFailed() {
        binding.run {
            ivContractStatusTips.isVisible = true
            tvContractStatusRefresh.isVisible = false
        }
        setContractStatusText("签约失败", R.color.color_ff3037)
    }

    /**
     * Only the unsigned state shows the refresh button, relabelled as the sign action, which opens
     * the signing prompt.
     */
    private fun showUnsigned() {
        binding.run {
            ivContractStatusTips.isVisible = false
            tvContractStatusRefresh.isVisible = true
            tvContractStatusRefresh.text = "签约"
        }
        setContractStatusText("未签约", R.color.color_999999)
    }

    private fun setContractStatusText(text: String, colorRes: Int) {
        binding.tvContractStatusText.run {
            this.text = text
            // The color resource is resolved through the view's context, and the status text and
            // color are always changed together.
            setTextColor(context.getColor(colorRes))
        }
    }

    private fun bindCertificationStatus(info: WithdrawalSigningBean?) {
        // signType 1 hides the whole certification group and returns before the face state is
        // read, matching the withdraw flow, which skips face checks for that sign type.
        if (info?.signType == 1) {
            //灵活用工签约直接隐藏认证视图
            binding.groupCertificationStatus.isVisible = false
            return
        } else {
            binding.groupCertificationStatus.isVisible = true
        }

        // UN_AUTH, null and unknown states all give the same grey "未认证" (not authenticated) row
        // with the action button; EXPIRED and FAILED give red text.
        when (info?.faceAuthState) {
            "SUCCESS" -> showAuthSuccess()
            "PROCESS" -> showAuthProcess()
            "EXPIRED" -> showAuth("认证过期", "去认证", R.color.color_ff3037)
            "FAILED" -> showAuth("认证失败", "去认证", R.color.color_ff3037)
            "UN_AUTH" -> showAuth("未认证", "去认证", R.color.color_999999)
            else -> showAuth("未认证", "去认证", R.color.color_999999)
        }
    }

    /**
     * Hides the action button while authentication is in progress, since the handler does nothing
     * in this state.
     */
    private fun showAuthProcess() {
        binding.run {
            tvCertificationStatusGetCertified.isVisible = false
            tvCertificationStatusText.text = "认证中"
            tvCertificationStatusText.setTextColor(root.context.getColor(R.color.color_ff9808))
        }
    }

    /**
     * Shared by every state that needs action: it always shows the button and sets the status
     * label, the button text and the color together.
     */
    private fun showAuth(statusText: String, actionText: String, colorRes: Int) {
        binding.run {
            tvCertificationStatusGetCertified.isVisible = true
            tvCertificationStatusText.text = statusText
            tvCertificationStatusGetCertified.text = actionText
            tvCertificationStatusText.setTextColor(root.context.getColor(colorRes))
        }
    }

    /**
     * Hides the action button once authentication has succeeded, which matches the handler taking
     * no action for SUCCESS.
     */
    private fun showAuthSuccess() {
        binding.run {
            tvCertificationStatusGetCertified.isVisible = false
            tvCertificationStatusText.text = "认证成功"
            tvCertificationStatusText.setTextColor(root.context.getColor(R.color.color_14b55f))
        }
    }
}
