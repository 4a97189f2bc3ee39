/*
 * Shows a group's homework lists in tabs. startActivity passes the group id as an extra. onCreate
 * then queries the current user's membership in that group through ZIM. When that query returns,
 * the callback builds tab titles and list fragments and binds them to the ViewPager2. Members
 * whose role is 3 get only the all-homework tab and no arrange button, while other roles also get
 * a tab for homework they assigned. A failed query shows the error and closes the screen.
 */
package com.solvirel.ldz.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import com.gyf.immersionbar.ImmersionBar
import com.solvirel.ldz.R
import com.garsatix.lib_base.ui.BaseViewBindingActivity
import com.garsatix.lib_common.config.UserInfo
import com.garsatix.lib_common.extend.singleClick
import com.solvirel.ldz.databinding.ActivityChatGroupAppCenterHomeworkBinding
import com.solvirel.ldz.extend.bindWithViewPager2
import com.solvirel.ldz.extend.showShort
import com.solvirel.ldz.fragment.ChatGroupHomeworkListFragment
import im.zego.zim.ZIM
import im.zego.zim.enums.ZIMErrorCode

class ChatGroupAppCenterHomeworkActivity : BaseViewBindingActivity<ActivityChatGroupAppCenterHomeworkBinding>() {
    companion object{
        /**
         * The group id extra is the only input, and it is read lazily by groupId below.
         */
        fun startActivity(context: Context,groupId:String){
            val intent=Intent(context, ChatGroupAppCenterHomeworkActivity::class.java)
            intent.putExtra("groupId",groupId)
            context.startActivity(intent)
        }
    }
    /**
     * A missing extra yields an empty id, which is passed unchanged to the query and the
     * fragments.
     */
    private val groupId by lazy { intent?.getStringExtra("groupId")?:"" }
    /**
     * titles and fragments are parallel lists: index i of each forms one tab, so entries must be
     * added to both together.
     */
    private val titles:MutableList<String> by lazy { mutableListOf() }
    private val fragments:MutableList<Fragment> by lazy { mutableListOf() }
    override fun getBindingInflater(): (LayoutInflater, Bundle?) -> ActivityChatGroupAppCenterHomeworkBinding {
        // fullScreenWhiteNavFontBlack runs each time the base class invokes this lambda, not when
        // the lambda is returned.
        return { layoutInflater, bundle ->
            fullScreenWhiteNavFontBlack()
            ActivityChatGroupAppCenterHomeworkBinding.inflate(layoutInflater)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Makes ImmersionBar offset the title bar so it sits below the status bar.
        ImmersionBar.with(this).titleBar(binding.clTitle).init()
        binding.ivBack.singleClick {
            finish()
        }
        binding.tvArrange.singleClick {
            //创建作业
            ChatGroupAssignHomeworkActivity.startActivity(it.context,groupId)
        }
        //群身份判断
        ZIM.getInstance().queryGroupMemberInfo(UserInfo.userId,groupId){ _, zimGroupMemberInfo, zimError ->
            if(isFinishing||isDestroyed) return@queryGroupMemberInfo
            // The callback can arrive after the screen closes, hence the earlier guard; only a
            // successful query builds tabs.
            if(zimError.code==ZIMErrorCode.SUCCESS)
            {
                // Clearing first prevents duplicate tabs if this block runs more than once.
                titles.clear()
                fragments.clear()
                //全部作业
                titles.add("全部作业")
                // The member role is handed to each list fragment.
                fragments.add(ChatGroupHomeworkListFragment.newInstance(groupId,"all",zimGroupMemberInfo.memberRole))
                //我布置的
                if(zimGroupMemberInfo.memberRole!=3)
                {
                    // For example, role 3 yields one tab ("all"), and any other role yields two,
                    // "all" then "me".
                    titles.add("我布置的")
                    fragments.add(ChatGroupHomeworkListFragment.newInstance(groupId,"me",zimGroupMemberInfo.memberRole))
                }
                // This uses the same role test as the tab list, so the arrange button and the "me"
                // tab appear or disappear together.
                binding.tvArrange.visibility=if(zimGroupMemberInfo.memberRole!=3) View.VISIBLE else View.GONE
                //绑定
                binding.tabLayout.bindWithViewPager2(this,binding.vpContent,titles,fragments, Typeface.DEFAULT_BOLD,
                    Typeface.DEFAULT,
                    resources.getDimension(R.dimen.sp_16),
                    resources.getDimension(R.dimen.sp_16),
                    Color.parseColor("#000000"),
                    Color.parseColor("#000000"))
            }else{
                //进入界面失败
                showShort(zimError.message)
                // Without a successful query no tabs are bound, so the screen closes after showing
                // the message.
                finish()
            }
        }
    }
}
