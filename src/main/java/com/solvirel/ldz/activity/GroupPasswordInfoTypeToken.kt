/*
 * Captures the GroupPasswordInfoBean type for the network library's response converter.
 */
package com.solvirel.ldz.activity

import com.drake.net.reflect.TypeToken
import com.solvirel.ldz.bean.GroupPasswordInfoBean

class GroupPasswordInfoTypeToken : TypeToken<GroupPasswordInfoBean>()
