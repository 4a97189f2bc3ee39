/*
 * Serializable contact record of name, phone and address, each empty when its key is missing.
 */
package com.solvirel.ldz.bean

import kotlinx.serialization.Serializable

@Serializable
data class UserAddressBean(
    var name: String = "",
    var phone: String = "",
    var address: String = "",
)
