/*
 * Shows a centered consent popup whose body text is built once in onCreate. RxTextTool assembles
 * it in a fixed order: two clickable links that open a web page in CommonWebActivity, then a
 * section per third-party SDK on data collection, then closing terms, and the result is written
 * into tvContent. addLinkText and addSdkDetail both append to the same builder, so their call
 * order is the text order. The close icon and the disagree button both dismiss the popup and
 * report disagreeClick. The agree button dismisses it and reports agressClick.
 */
package com.solvirel.ldz.pop

import android.content.Context
import android.graphics.Color
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.garsatix.lib_common.extend.singleClick
import com.garsatix.lib_common.util.RxTextTool
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.util.XPopupUtils
import com.solvirel.ldz.R
import com.solvirel.ldz.activity.CommonWebActivity

class PolicyPop(context: Context) : CenterPopupView(context) {

    lateinit var ivClose: ImageView
    lateinit var tvDisagree: TextView
    lateinit var tvAgress: TextView
    lateinit var tvContent: TextView

    /**
     * The caller must assign this before the user can tap anything. Reading an unassigned lateinit
     * property in the click handlers throws UninitializedPropertyAccessException.
     */
    lateinit var onPolicyPopListener: OnPolicyPopListener;

    override fun getImplLayoutId(): Int {
        return R.layout.pop_policy
    }

    override fun onCreate() {
        super.onCreate()
        ivClose = findViewById(R.id.iv_close)
        tvDisagree = findViewById(R.id.tv_disagree)
        tvAgress = findViewById(R.id.tv_agree)
        tvContent = findViewById(R.id.tv_content)
        // Without LinkMovementMethod, the ClickableSpans added below would be drawn but would
        // never receive taps.
        tvContent.movementMethod = LinkMovementMethod.getInstance()

        // 在需要设置多样式文本的地方使用如下链式调用
        val builder = RxTextTool.getBuilder("感谢您使用省咔咔，欢迎您点击查看", context)
        // The Context.getColor(int) overload requires API level 23 or higher.
        val linkColor = context.getColor(R.color.colorAccent)

        // Each link's lambda runs only when its span is tapped, not while the text is being built.
        addLinkText(builder, "《省咔咔用户协议》", linkColor) {
            // 处理点击事件，跳转到协议页面
            CommonWebActivity.startActivity(
                context,
                "https://policy.example/user-agreement.html"
            )
        }
        builder.append("和")
        addLinkText(builder, "《省咔咔隐私政策》", linkColor) {
            // 处理点击事件，跳转到隐私政策页面
            CommonWebActivity.startActivity(
                context,
                "https://policy.example/privacy-policy.html"
            )
        }
        builder.append("，点击“同意并继续”即代表您已阅读并接受以上协议及以下重要说明：\n\n")
        builder.append("1. 本应用集成第三方广告 SDK，可能会收集您的部分设备信息和权限数据，具体如下：\n\n")

        // Taku
        addSdkDetail(
            builder,
            "Taku聚合广告（Taku）SDK",
            listOf(
                "设备标识符（IDFA、Android ID、OAID/VAID/AAID、MAC 地址）",
                "网络信息（WIFI 列表、无线路由器标识 BSSID/SSID、网络制式）",
                "设备信息（设备类型、型号、系统版本、软件版本号）",
                "位置信息（粗略和精准位置）",
                "应用程序列表、运行中进程信息",
                "传感器数据（光传感器、重力、磁场、加速度、陀螺仪等）",
                "广告和营销相关信息（广告点击、展示、兴趣标签等）"
            ),
            "用于广告投放、业务分析和用户行为分析"
        )

        // 数美
        addSdkDetail(
            builder,
            "数美 SDK",
            listOf(
                "设备标识符（IDFA、Android ID、OAID/VAID/AAID、MAC 地址）",
                "网络信息（WIFI 列表、无线路由器标识 BSSID/SSID、网络制式）",
                "设备信息（设备类型、型号、系统版本、软件版本号）",
                "位置信息（粗略和精准位置）",
                "应用程序列表、运行中进程信息",
                "传感器数据（光传感器、重力、磁场、加速度、陀螺仪、心率等）"
            ),
            "用于提供业务安全和风控服务"
        )

        // 快手联盟（KwaiAd）
        addSdkDetail(
            builder,
            "快手联盟（KwaiAd）SDK",
            listOf(
                "设备信息（硬件型号、系统版本、品牌）",
                "设备标识符（IMEI、AndroidID、OAID、IMSI、SN）",
                "网络信息（MAC、IP、SSID/BSSID、蓝牙、基站、网络状态/质量）",
                "日志行为数据、服务日志",
                "传感器数据（加速度、重力、陀螺仪等）",
                "注意：该 SDK 不应在后台静默收集敏感信息，所有数据采集需用户明确授权"
            ),
            "用于广告投放、推送、效果统计及安全防护"
        )

        // Pangle
        addSdkDetail(
            builder,
            "穿山甲（Pangle）SDK",
            listOf(
                "设备标识符（IMEI、AndroidID、OAID）",
                "位置信息",
                "存储权限（缓存广告素材）",
                "广告行为数据（点击、展示）"
            ),
            "用于广告展示、定向优化及缓存功能"
        )

        // Baidu
        addSdkDetail(
            builder,
            "百度广告（Baidu）SDK",
            listOf(
                "设备信息（设备ID、网络状态）",
                "位置信息（GPS 或基站）"
            ),
            "用于广告定向推送与效果统计"
        )

        // GDT
        addSdkDetail(
            builder,
            "广点通（GDT，腾讯广告）SDK",
            listOf(
                "设备标识符（IMEI、IMSI、AndroidID）",
                "位置信息",
                "存储权限",
                "广告行为数据（展示与点击）"
            ),
            "用于广告精准投放与效果分析"
        )

        // Closing terms, appended after the last SDK section.
        builder.append("我们承诺：不会超出上述所明示的范围收集您的个人信息。\n")
            .append("未经您授权，不会在后台或静默状态下收集、出售或共享您的任何信息。\n")
            .append("您可随时通过系统设置管理权限，也可访问、更正或删除您的个人信息，或申请注销账号、提交投诉。\n\n")
            .append("如您不同意相关内容，我们将无法继续提供完整服务，感谢您的理解与支持！")
        // Applies the finished spans to tvContent, so every append has to happen before this call.
        builder.into(tvContent)

        // Closing through the icon is handled the same as declining: the popup is dismissed first,
        // then the listener is notified.
        ivClose.singleClick {
            dismiss()
            onPolicyPopListener.disagreeClick()
        }
        tvDisagree.singleClick {
            dismiss()
            onPolicyPopListener.disagreeClick()
        }
        tvAgress.singleClick {
            dismiss()
            onPolicyPopListener.agressClick()
        }
    }

    /**
     * Callbacks for the two outcomes. There is no separate callback for the close icon.
     */
    interface OnPolicyPopListener {
        fun disagreeClick()
        fun agressClick()
    }

    // 辅助函数，简化链接文本的添加
    private fun addLinkText(
        builder: RxTextTool.Builder,
        text: String,
        color: Int,
        onClick: () -> Unit
    ): RxTextTool.Builder {
        // append starts a new segment, and the setForegroundColor and setClickSpan calls that
        // follow style only that segment. The color is also forced again in updateDrawState.
        return builder.append(text)
            .setForegroundColor(color)
            .setClickSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    onClick.invoke()
                }

                // Replaces the default link look set by super with the given color, a white
                // background and no underline.
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = color
                    ds.bgColor = Color.WHITE
                    ds.isUnderlineText = false
                }
            })
    }

    private fun addSdkDetail(
        builder: RxTextTool.Builder,
        title: String,
        items: List<String>,
        purpose: String
    ): RxTextTool.Builder {
        // With items "a" and "b", this produces "• title：\n  - a\n  - b\n  purpose\n\n". An empty
        // list leaves only the title line and the purpose line.
        builder.append("• $title：\n")
        items.forEach { item ->
            builder.append("  - $item\n")
        }
        builder.append("  $purpose\n\n")
        return builder
    }


    /**
     * Caps the popup width at 75% of the app width. For an app 1080 pixels wide, (1080 *
     * 0.75f).toInt() gives 810.
     */
    override fun getMaxWidth(): Int {
        return (XPopupUtils.getAppWidth(context) * 0.75f).toInt()
    }
}
