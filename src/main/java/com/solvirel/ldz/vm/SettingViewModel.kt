/*
 * Extends BaseViewModel with one observable holder for a UserAddressBean.
 */
package com.solvirel.ldz.vm

import com.garsatix.lib_common.base.BaseViewModel
import com.kunminx.architecture.domain.message.MutableResult
import com.solvirel.ldz.bean.UserAddressBean

class SettingViewModel : BaseViewModel() {

    /**
     * Created empty; anything holding this view model can set it.
     */
    val userAddressResult = MutableResult<UserAddressBean>()
}
