/*
 * Shows a dark, rounded bubble menu attached to an anchor view, with two list entries built in
 * code and rendered by a BRV RecyclerView adapter. Tapping an entry hands its menuType to the
 * caller's clickCallback and then closes the popup. The binding is lazy and bound to
 * popupImplView, so it must not be touched before XPopup has inflated the layout from
 * getImplLayoutId, which is why it is first used inside initPopupContent.
 */
package com.solvirel.ldz.pop

import android.content.Context
import android.graphics.Color
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.garsatix.lib_base.R as BaseR
import com.lxj.xpopup.core.BubbleAttachPopupView
import com.solvirel.ldz.R
import com.solvirel.ldz.databinding.ItemConversationMenuBinding
import com.solvirel.ldz.databinding.PopConversationMenuBinding

class ConversationMenuPop(
    context: Context,
    private val clickCallback :(menuType: Int) -> Unit
) : BubbleAttachPopupView(context) {

    private val binding: PopConversationMenuBinding by lazy {
        PopConversationMenuBinding.bind(popupImplView)
    }

    override fun getImplLayoutId(): Int = R.layout.pop_conversation_menu

    override fun initPopupContent() {
        super.initPopupContent()
        // Styling is set after super.initPopupContent(), so the bubble container has to be
        // invalidated afterwards to redraw with the mostly opaque black fill and dp_8 corner
        // radius.
        bubbleBgColor = Color.parseColor("#CB000000")
        bubbleRadius = context.resources.getDimension(BaseR.dimen.dp_8).toInt()
        bubbleContainer.invalidate()

        // The menuType values 0 and 1 are what clickCallback receives, so callers tell the entries
        // apart by these numbers, not by the text.
        val list = mutableListOf<ConversationMenuBean>()
        list.add(ConversationMenuBean("群发消息", R.drawable.ic_group_message, 0))
        list.add(ConversationMenuBean("创建群聊", R.drawable.ic_create_group, 1))

        binding.rvList.linear().divider {
            orientation = DividerOrientation.HORIZONTAL
            // The false flag means the width is in pixels rather than dp, giving a 1 px line
            // between rows.
            setDivider(1 , false)
        }.setup {
            addType<ConversationMenuBean>(R.layout.item_conversation_menu)
            onBind {
                val binding = getBinding<ItemConversationMenuBinding>()
                val model = getModel<ConversationMenuBean>()
                binding.ivImage.setImageResource(model.icon)
                binding.tvText.text = model.text
            }
            onClick(R.id.cl_item) {
                val model = getModel<ConversationMenuBean>()
                // The callback runs before dismiss(), while the popup is still showing.
                clickCallback.invoke(model.menuType)
                dismiss()
            }
        }.models = list
    }

    data class ConversationMenuBean(
        var text : String ,
        var icon : Int ,
        var menuType: Int
    )

}
