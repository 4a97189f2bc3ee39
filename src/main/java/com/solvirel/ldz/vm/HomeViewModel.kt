/*
 * Loads the home screen's header data in one network coroutine and posts it through
 * homeInfoResult. The app's channel name is sent to ask whether tasks are open, and that answer
 * filters the config list fetched next. If the list has a type-5 entry, up to three selected goods
 * are attached to it before the list is posted. A failure outside the two guarded requests goes to
 * the catch block, which posts an empty HomeInfoBean so observers still get a value.
 */
package com.solvirel.ldz.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.scopeNetLife
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils
import com.drake.net.Post
import com.kunminx.architecture.domain.message.MutableResult
import com.umeng.commonsdk.utils.UMUtils
import com.solvirel.ldz.api.Api
import com.solvirel.ldz.bean.HomeInfoBean
import com.solvirel.ldz.bean.HomeTbPlatformListBean
import com.solvirel.ldz.bean.HomeTopInfoBean
import com.solvirel.ldz.extend.showShort

class HomeViewModel : ViewModel() {

    /**
     * Both the success path and the catch block post to this result, so observers get a value
     * whether or not loading works.
     */
    val homeInfoResult = MutableResult<HomeInfoBean>()

    fun getHomeTopInfo() {
        scopeNetLife {

            // 获取渠道
            val marketName = UMUtils.getChannel(Utils.getApp())
            //        是否显示任务
            // A failed task-switch request counts as closed, so only types 1 and 5 survive the
            // filter below.
            val isOpenTask = try {
                Post<Boolean>(Api.IS_OPEN_TASK) {
                    json("channel" to marketName)
                }.await()
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }

            // Unlike the other two requests, this one has no local try, so if it fails the code
            // jumps to the catch block.
            var topInfoList = Post<MutableList<HomeTopInfoBean>>(Api.GET_CONFIG_INFO) {
                val param = hashMapOf<String, Any?>()
                //  走马灯
                param["type"] = arrayOf(2)
//                         首页
                param["region"] = 1
//                         业务端口
                param["port"] = 2
//                         app端类型
                param["appType"] = 3
                json(param)
            }.await()

            // 未开启任务时只保留类型1和5
            if (!isOpenTask) {
                topInfoList = topInfoList.filter { it.type == 1 || it.type == 5 }.toMutableList()
            }

            // 查询精选
            val tbBean = topInfoList.find { it.type == 5 }
            // tbBean is an element of topInfoList, so setting goodsList changes the list that gets
            // posted.
            if (tbBean != null) {
                try {
                    // If this request fails, goodsList is simply left unset and the type-5 entry
                    // is still posted.
                    val homeTbPlatformListBeans = Post<MutableList<HomeTbPlatformListBean>>(Api.GET_TB_SELECTED_GOODS_LIST) {
                        json("pageNum" to 1, "pageSize" to 10)
                    }.await()
                    // Fewer than three results are all kept.
                    tbBean.goodsList = homeTbPlatformListBeans.subList(0, minOf(3, homeTbPlatformListBeans.size))//取前3个商品
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // 回传bean
            homeInfoResult.postValue(HomeInfoBean(topInfoList, null))
        }.catch {
            // Reached by any error not handled inside the block, such as a failed config request;
            // it shows a toast and posts an empty bean.
            LogUtils.e("错误:$it")
            showShort("请求失败")
            homeInfoResult.postValue(HomeInfoBean())
        }
    }

}
