/*
 * Holds the relative request paths for the app's backend, grouped by area: account and login,
 * withdrawals and signing, goods search and promotion links for several shopping platforms,
 * ad-driven tasks and contribution values, and group chat, albums and homework. Every value is a
 * path beginning with a slash and carrying no host, so the code sending a request has to join it
 * to a base address. Each one is a const val, so the string is inlined at compile time into
 * whatever reads it, and the object has no state or setup.
 */
package com.solvirel.ldz.api

/**
 * Some constants share one path: GET_USER_INFO_BY_PHONE and PHONE_GET_USER_INFO both hold the
 * account-by-phone path, and GET_USER_RELATION_SUB_FANS_COUNT and GET_MY_FANS_COUNT both hold the
 * sub-fans count path. Editing one of a pair leaves its twin on the old route. Most paths sit
 * under /api followed by a service segment such as user, income, goods, order or resource.
 * GET_INCOME_SERVER_MONTH_LIST, under /admin, and UPLOAD_FILE, under /file, are the two
 * exceptions.
 */
object Api {

    /** 上传文件 */
    const val UPLOAD_FILE = "/file/upload"

    /** 查询APP版本 */
    const val GET_APP_INFO = "/api/resource/app/version/queryAppApk"

    /** 查询APP弹窗通知 */
    const val GET_APP_NOTICE = "/api/resource/app/version/queryAppNotice"

    /** 查询APP新版本信息 */
    const val GET_APP_NEW_VERSION_INFO = "/api/resource/app/version/queryNewVersion"

    /** 获取用户信息 */
    const val GET_USER_INFO = "/api/user/v1/queryAccount"

    /** 通过用户手机号获取用户信息 */
    const val GET_USER_INFO_BY_PHONE = "/api/user/v1/queryAccountByPhone"

    /** 通过手机号获取用户信息 */
    const val PHONE_GET_USER_INFO = "/api/user/v1/queryAccountByPhone"

    /** 修改用户信息 */
    const val UPDATE_USER_INFO = "/api/user/v1/saveUserInfo"

    /** 公共获取配置信息 */
    const val GET_CONFIG_INFO = "/api/resource/config/list"

    /** 发送验证码 */
    const val SEND_VERIFICATION_CODE = "/api/user/v1/sendVerificationCode"

    /** 忘记密码 */
    const val FORGET_PASSWORD = "/api/user/v1/forgetPassword"

    /** 重置密码 */
    const val RESET_PASSWORD = "/api/user/v1/resetPassword"

    /** 注册接口 */
    const val REGISTER = "/api/user/v1/app/register"

    /** 查询账号是否锁定邀请码 */
    const val IS_INVITE_CODE = "/api/user/v1/isInviteCode"

    /** 退出登录接口 */
    const val USER_EXIT_LOGIN = "/api/user/v1/logout"

    /** 注销 */
    const val USER_LOGOUT = "/api/user/v1/cancel"

    /** 旧版登录接口 */
    const val OLD_LOGIN = "/api/user/v1/appLogin"

    /** 验证码登录 */
    const val LOGIN = "/api/user/v1/app/login"

    /** 密码登录 */
    const val PASSWORD_LOGIN = "/api/user/v1/app/login/password"

    /** 绑定填写邀请码 */
    const val SET_INVITATION_CODE = "/api/user/v1/lockFans"

    /** 查询合伙人收益信息 **/
    const val GET_INCOME_PARTNER_INFO = "/api/income/partner/info"

    /** 提交成为城市合伙人申请 */
    const val APPLY_BECOME_PARTNER = "/api/partner/apply"

    /** 确认是否提交城市合伙人申请 */
    const val GET_SUBMITTED_PARTNER_APPLICATION_STATUS = "/api/partner/queryApply"

    /** 查询我的上级 */
    const val GET_MY_SUPERIOR_INFO = "/api/user/v1/getParentInfo"

    /** 获取邀请好友海报 */
    const val GET_INVITE_FRIENDS_POSTER = "/api/merchant/promotePoster/list"

    /** 查询提现记录列表 */
    const val GET_WITHDRAWAL_RECORD_LIST = "/api/income/withdrawRecord/list"

    /** 用户提现 */
    const val USER_WITHDRAW = "/api/income/withdrawRecord/userWithdraw"

    /** 查询用户提现账号信息 */
    const val GET_WITHDRAW_ACCOUNT_INFO = "/api/income/withdrawRecord/queryWithdrawAccount"

    /** 保存用户提现账号信息 */
    const val SAVE_WITHDRAW_ACCOUNT_INFO = "/api/user/auth/info/saveWithdrawAlipayAccount"

    /** 获取用户签约信息 */
    const val GET_NEW_WITHDRAW_SIGNING_INFO = "/api/user/auth/info/getSignInfo"

    /** 获取用户提现信息 */
    const val GET_WITHDRAW_SIGNING_INFO = "/api/user/auth/info/getWithdrawInfo"

    /** 查询是否签约接口 */
    const val IS_SIGNING = "/api/income/withdrawRecord/signAuthentication"

    /** 获取签约 */
    const val SIGNING_CONTRACT = "/api/income/withdrawRecord/signContract"

    /** 获取签约url */
    const val SIGNING_CONTRACT_URL = "/api/income/withdrawRecord/signContractUrl"

    /** 获取签约新接口 */
    const val SIGNING_CONTRACT_NEW = "/api/income/withdrawRecord/sign/bosskg"

    /** 查询服务收入月度列表 */
    const val GET_INCOME_SERVER_MONTH_LIST = "/admin/incomeOrder/incomeServerMonthList"

    /** 获取用户地址 */
    const val GET_USER_ADDRESS = "/api/user/v1/getUserAddress"

    /** 保存用户地址 */
    const val SAVE_USER_ADDRESS = "/api/user/v1/saveUserAddress"

    /** 查询地区编码 */
    const val GET_REGION_INFO = "/api/resource/region/queryRegion"

    /** 查询商品类目 */
    const val GET_GOODS_CATEGORY = "/api/goods/getCategory"

    /** 解析链接并生成分享链接 */
    const val PARSE_AND_LINK = "/api/goods/parseAndLink"

    /** 获取拼多多推荐商品列表 */
    const val GET_PDD_RECOMMEND_GOODS_LIST = "/api/goods/pdd/goods/recommend/list"

    /** 获取拼多多商品 */
    const val GET_PDD_GOODS_LIST = "/api/goods/pdd/goods/list"

    /** 获取拼多多商品推广链接 */
    const val GET_PDD_GOODS_LINK = "/api/goods/pdd/goods/link"

    /** 获取拼多多频道推广链接 */
    const val GET_PDD_CHANNEL_LINK = "/api/goods/pdd/goods/channelLink"

    /** 获取拼多多商品详情 */
    const val GET_PDD_GOODS_DETAIL = "/api/goods/pdd/goods/detail"

    /** 获取拼多多福利商品列表 */
    const val GET_PDD_BENEFIT_LIST = "/api/goods/pdd/welfarePddGoods"

    /** 获取拼多多授权 */
    const val GET_PDD_AUTHORIZATION = "/api/goods/pdd/authorization"

    /** 获取京东推荐商品列表 */
    const val GET_JD_RECOMMEND_GOODS_LIST = "/api/goods/jd/goods/recommend/list"

    /** 获取京东商品 */
    const val GET_JD_GOODS_LIST = "/api/goods/jd/goods/list"

    /** 获取京东商品推广链接 */
    const val GET_JD_GOODS_LINK = "/api/goods/jd/link"

    /** 获取京东商品详情 */
    const val GET_JD_GOODS_DETAIL = "/api/goods/jd/goods/detail"

    /** 按关键词查询快手商品 */
    const val GET_KS_GOODS_LIST = "/api/goods/ks/queryKsGoodsByKeyWord"

    /** 获取快手商品详情 */
    const val GET_KS_GOODS_DETAIL = "/api/goods/ks/getKsGoodDetail"

    /** 获取快手商品推广链接 */
    const val GET_KS_GOODS_LINK = "/api/goods/ks/getKsGoodsLink"

    /** 按关键词查询唯品会商品 */
    const val WPH_GOODS_SEARCH = "/api/goods/wph/queryWphGoodsByKeyWord"

    /** 获取唯品会商品详情 */
    const val GET_WPH_GOODS_DETAIL = "/api/goods/wph/queryWphGoodDetailsByGoodsIds"

    /** 获取唯品会商品推广链接 */
    const val GET_WPH_GOODS_LINK = "/api/goods/wph/genByGoodsId"

    /** 获取美团商品列表 */
    const val GET_MT_GOODS_LIST = "/api/goods/mt/getMtGoodsList"


    /** 获取美团推广链接 */
    const val GET_MT_GOODS_LINK = "/api/goods/mt/getMtGoodLink"

    /** 获取淘宝商品列表 */
    const val GET_TB_GOODS_LIST = "/api/goods/tb/getGoodsList"

    /** 解析链接云生成口令 */
    const val ANALYZE_TB_PASSWORD = "/api/goods/tb/getAnalysis"

    /** 获取淘宝精选商品列表 */
    const val GET_TB_SELECTED_GOODS_LIST = "/api/goods/tb/getSelectedList"


    /** 获取淘宝商品推广链接 */
    const val GET_TB_GOODS_LINK = "/api/goods/tb/getLink"

    /** 淘宝商品详情 */
    const val GET_TB_GOODS_DETAIL = "/api/goods/tb/getGoodDetail"

    /** 获取活动会场链接 */
    const val GET_TB_GOODS_CONFERENCE_HALL_LINK = "/api/goods/tb/getConferenceHall"

    /** 获取抖音团购商品列表 */
    const val GET_DY_GOODS_LIST = "/api/goods/dy/getGroupBuyingGoodsList"

    /** 获取抖音团购链接 */
    const val GET_DY_GOODS_LINK = "/api/goods/dy/getGroupBuyingLink"

    /** 保存淘宝授权信息 */
    const val SAVE_TB_AUTHORIZE_INFO = "/api/goods/tb/saveChannel"

    /** 获取联盟活动链接 */
    const val GET_UNIFIED_ALLIANCE_GOODS_LINK = "/api/resource/jtk/queryUnionAct"

    /** 获取用户余额账户信息 */
    const val GET_USER_BALANCE_INFO = "/api/income/userBalance/get"

    /** 用户余额提现 */
    const val USER_BALANCE_WITHDRAW = "/api/income/userBalance/withdraw"

    /** 查询资源素材列表 */
    const val MATERIAL_LIST = "/api/resource/material/list"

    /** 获取订单列表 */
    const val GET_ORDER_LIST = "/api/income/order/list"

    /** 获取任务信息 */
    const val GET_TASK_INFO = "/api/order/advertisement/queryIconList"

    /** 查询任务列表 */
    const val GET_TASK_LIST = "/api/order/advertisement/queryTaskList"

    /** 查询任务记录 */
    const val GET_TASK_SIGNING_INFO = "/api/order/advertisement/queryTaskRecord"

    /** 获取累计任务贡献值 */
    const val GET_TASK_CONTRIBUTION = "/api/order/advertisement/queryTaskCom"

    /** 是否显示我的贡献值 */
    const val IS_SHOW_TASK_CONTRIBUTION = "/api/order/advertisement/showContribution"

    /** 查询累计贡献值信息 */
    const val GET_TASK_NEW_CONTRIBUTION = "/api/order/advertisement/queryTaskComNew"

    /** 查询昨日任务完成情况 */
    const val GET_TASK_COMPLETION_STATUS = "/api/income/order/yesterdayCompleteTask"

    /** 查询累计贡献值 */
    const val GET_TASK_CONTRIBUTION_BALANCE = "/api/income/userBalance/getContribution"

    /** 按日期查询累计贡献值 */
    const val GET_TASK_CONTRIBUTION_BALANCE_NEW = "/api/income/userBalance/getContributionByDate"

    /** 获取贡献值列表 */
    const val GET_TASK_CONTRIBUTION_LIST = "/api/income/order/pageIncomeTask"

    /** 获取任务收益列表 */
    const val GET_TASK_INCOME_LIST = "/api/income/order/taskList"

    /** 获取任务排行榜列表 */
    const val GET_TASK_RANKING_LIST = "/api/order/advertisement/taskOneTopList"

    /** 是否开启任务 */
    const val IS_OPEN_TASK = "/api/order/advertisement/isOpenTask"

    /** 查询广告位Id */
    const val GET_AD_PLACEMENT_ID = "/api/order/advertisement/queryTaskPlacement"

    /** 获取广告提示 */
    const val GET_AD_TIPS = "/api/order/advertisement/getTips"

    /** 查询广告加载是否限流 */
    const val IS_LOAD_AD = "/api/order/advertisement/currentLimiting"

    /** 是否可以抽取红包奖励 */
    const val IS_RECEIVE_RED_ENVELOPE = "/api/order/advertisement/redPacketSize"

    /** 广告红包抽奖 */
    const val RED_ENVELOPE_LOTTERY = "/api/order/advertisement/redPacket"

    /** 获取视频广告数据 */
    const val GET_VIDEO_AD_DATA = "/api/bi/video/ad/getData"

    /** 获取任务抽奖记录 */
    const val GET_TASK_LOTTERY_RECORD = "/api/order/advertisement/redPacketList"

    /** 查询订单任务订单 */
    const val GET_TASK_ORDER_LIST = "/api/income/order/offerList"

    /** 查询贡献值转化列表 */
    const val GET_CONVERSION_CONTRIBUTION_LIST = "/api/income/userBalance/contributionTransferList"

    /** 查询贡献值兑换列表 */
    const val GET_EXCHANGE_CONTRIBUTION_LIST = "/api/income/userBalance/convertList"

    /** 贡献值转换 */
    const val CONVERSION_CONTRIBUTION_VALUE = "/api/income/userBalance/contributionTransfer"

    /** 贡献值兑换 */
    const val EXCHANGE_CONTRIBUTION = "/api/income/userBalance/contributionConvert"

    /** 查询昨日中失效贡献值 */
    const val GET_YESTERDAY_INVALID_CONTRIBUTION_VALUE = "/api/income/userBalance/yesterdayInvalid"

    /** 查询用户自营商品佣金列表 */
    const val GET_USER_SELF_OPERATED_COMMISSION_LIST = "/api/income/upgrade/parentUserList"

    /** 查询导师自营商品佣金列表 */
    const val GET_MENTOR_SELF_OPERATED_COMMISSION_LIST = "/api/income/upgrade/list"

    /** 获取直属团队提现记录数 */
    const val GET_DIRECT_TEAM_WITHDRAW_COUNT = "/api/income/withdrawRecord/directTeamRecordSize"

    /**  获取可领取补贴订单列表*/
    const val GET_SUBSIDY_ORDERS_LIST = "/api/free/order/award/list"

    /** 查询升级配置 */
    const val GET_UP_GRADE_CONFIG = "/api/goods/upGrade/configList"

    /** 查询升级时选择商品 */
    const val GET_SELECTED_PRODUCTS = "/api/goods/upGrade/list"

    /** 查询获取第三方商品 */
    const val GET_THIRD_PRODUCTS_LIST = "/api/thirdProducts/list"

    /** 查询群信息 */
    const val GET_GROUP_INFO = "/api/user/zim/queryGroupInfo"

    /** 通过群密码查询群信息 */
    const val GET_GROUP_INFO_BY_GROUP_PASSWORD = "/api/user/zim/getGroupInfoByGroupPassword"

    /** 群密码加群 */
    const val GROUP_PASSWORD_TO_GROUP = "/api/user/zim/groupPasswordToGroup"

    /** 创建群 */
    const val CREATE_GROUP = "/api/user/zim/createGroup"

    /** 退出群 */
    const val EXIT_GROUP = "/api/user/zim/exitGroup"

    /** 查询群聊详情 */
    const val GET_USER_GROUP_DETAILS = "/api/user/group/getUserGroupDetails"

    /** 查询云相册列表 */
    const val GET_PHOTO_ALBUM_LIST = "/api/user/group/photoList"

    /** 查询云相册图片列表 */
    const val GET_PHOTO_ALBUM_NEW_LIST = "/api/user/group/photoUrlRecordList"

    /** 创建云相册 */
    const val CREATE_PHOTO_ALBUM = "/api/user/group/addPhoto"

    /** 删除云相册 */
    const val DELETE_PHOTO_ALBUM = "/api/user/group/deletePhoto"

    /** 查询作业提交详情 */
    const val GET_HOMEWORK_SUBMIT_DETAILS = "/api/user/group/task/record/get"

    /** 删除相册图片记录 */
    const val DELETE_PHOTO_RECORD = "/api/user/group/deletePhotoUrl"

    /** 增加云相册图片地址 */
    const val ADD_PHOTO_IMAGE = "/api/user/group/addPhotoUrl"

    /** 查询群作业列表 */
    const val GET_GROUP_ASSIGN_HOMEWORK_LIST = "/api/user/group/task/list"

    /** 查询我布置的群作业列表 */
    const val GET_GROUP_ME_ASSIGN_HOMEWORK_LIST = "/api/user/group/task/list/own"

    /** 查询作业完成详情 */
    const val GET_HOMEWORK_COMPLETED_DETAILS = "/api/user/group/task/getFinishInfo"

    /** 作业批注 */
    const val GRADE_HOMEWORK = "/api/user/group/task/record/comment"

    /** 提交完成的作业 */
    const val SUBMIT_COMPLETED_HOMEWORK = "/api/user/group/task/record/save"

    /** 修改完成的作业 */
    const val UPDATE_COMPLETED_HOMEWORK = "/api/user/group/task/record/update"

    /** 保存作业 */
    const val SAVE_ASSIGN_HOMEWORK = "/api/user/group/task/save"

    /** 删除作业 */
    const val DELETE_ASSIGN_HOMEWORK = "/api/user/group/task/delete"

    /** 查询作业成员详情 */
    const val GET_HOMEWORK_MEMBER_DETAILS = "/api/user/group/task/detail"

    /** 生成一键答疑消息 */
    const val ONE_CLICK_MESSAGE = "/api/user/zim/oneClickMessage"

    /** 展示一键答疑 */
    const val SHOW_ONE_CLICK_MESSAGE = "/api/user/zim/showOneClickMessage"

    /** 群聊加入用户 */
    const val USER_TO_GROUP = "/api/user/zim/userToGroup"

    /** 踢出群聊用户 */
    const val KICKOUT_GROUP_USER = "/api/user/zim/kickoutGroupUser"

    /** 加入群或者邀请用户入群 */
    const val JOIN_GROUP_OR_INVITE_USERS = "/api/user/zim/toGroup"

    /** 一键登录 */
    const val ONE_CLICK_LOGIN = "/api/user/v1/oneClickLogin"

    /** 一键注册 */
    const val ONE_CLICK_REGISTER = "/api/user/v1/oneClickRegister"

    /** 查询个人粉丝列表 */
    const val GET_MY_FANS_LIST = "/api/user/relation/list"

    /** 查询用户粉丝数量 */
    const val GET_USER_RELATION_SUB_FANS_COUNT = "/api/user/relationSummary/subFansCount"

    /** 查询用户粉丝数量 */
    const val GET_MY_FANS_COUNT = "/api/user/relationSummary/subFansCount"

    /** 保存用户微信号 */
    const val SAVE_WX_NUM = "/api/user/v1/saveWxNum"

    /** 解除群管理员 */
    const val REMOVE_GROUP_ADMIN = "/api/user/group/removeGroupAdmin"

    /** 设置群聊管理员 */
    const val SET_GROUP_ADMIN = "/api/user/group/setGroupAdmin"

    /** 转让群主 */
    const val TRANSFER_GROUP_OWNER = "/api/user/zim/transferGroupOwner"

    /** 修改群聊角色 */
    const val UPDATE_GROUP_ROLE = "/api/user/group/updateGroupRole"

    /** 查询群精华消息列表 */
    const val GET_GROUP_ESSENCE_MESSAGE_LIST = "/api/user/group/msgSignList"

    /** 查询群管理员列表 */
    const val GET_GROUP_ADMIN_LIST = "/api/user/group/getGroupAdminList"

    /**
     * Counterpart of GET_GROUP_ESSENCE_MESSAGE_LIST above and DELETE_GROUP_ESSENCE_MESSAGE below.
     * All three sit under /api/user/group and use the msgSign naming. Joining, leaving, kicking
     * and owner transfer go through /api/user/zim instead.
     */
    const val SET_GROUP_ESSENCE_MESSAGE = "/api/user/group/addMsgSign"

    /**
     * Removes an entry from that same marked-message list. It differs from the add path only in
     * its last segment, deleteMsgSign against addMsgSign.
     */
    const val DELETE_GROUP_ESSENCE_MESSAGE = "/api/user/group/deleteMsgSign"

    /** 获取售卖商品活动订单 */
    const val GET_ACTIVITY_ORDERS_LIST = "/api/order/goods/orderGoodsProductList"

    /** 分页获取类目商品 */
    const val GET_GOODS_CATEGORY_PAGE_GOODS = "/api/resource/goods/category/pageGoods"

    /** 提交售卖商品审核 */
    const val SUBMIT_ORDER_REVIEW = "/api/order/goods/orderGoodsAuditSave"

    /** 贡献值任务上报广告数据 */
    const val APP_REPORT_AND_DISTRIBUTE_REWARDS = "/api/order/advertisement/clientTaskCallBack"

    /** 上报广告数据 */
    const val REPORT_AND_DISTRIBUTE_REWARDS = "/api/order/advertisement/taskCallBackReport"

    /** 上报任务回调数据 */
    const val PEACOCK_SPREADING_TASK_CALLBACK = "/api/order/advertisement/peacockSpreadingTaskCallBack"

    /** 打开红包记录 */
    const val OPEN_RED_RECORD = "/api/order/advertisement/openRedRecord"

    /** 保存Taku广告回调数据 */
    const val SAVE_AD_CALLBACK_INFO = "/api/order/advertisement/saveTakuCallback"

    /** 获取导购数据 */
    const val GET_SHOPPING_GUIDE_DATA = "/api/bi/shopping/guide/getData"

    /** 增加任务展示次数 */
    const val ADD_TASK_SHOW_COUNT = "/api/order/advertisement/addTaskShowCount"

    /**
     * Counts this month's orders from the same /api/order/goods route as the activity order list
     * and the review submission above. It does not use the /api/income/order routes that
     * GET_ORDER_LIST and the task order list use.
     */
    const val GET_CURRENT_MONTH_ORDER_COUNT = "/api/order/goods/thisMonthOrderSize"

    /**
     * Sits under /api/resource/config like GET_CONFIG_INFO, but names one setting,
     * communityImgUrl, instead of the general config list.
     */
    const val GET_COMMUNITY_QR_CODE = "/api/resource/config/communityImgUrl"

    /** 查询贡献值变动通知 */
    const val GET_CONTRIBUTION_VALUE_NOTICE = "/api/order/advertisement/queryTaskComNotice"

}
