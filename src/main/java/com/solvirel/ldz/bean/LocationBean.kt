/*
 * Serializable coordinates plus city and address text; keys missing from the input leave 0.0 and
 * empty strings.
 */
package com.solvirel.ldz.bean

import kotlinx.serialization.Serializable

@Serializable
data class LocationBean(
    var latitude: Double = 0.0,
    var longitude: Double = 0.0,
    var city: String = "",
    var address: String = "",
)
