/*
 * Parcelable holder of an integer platform code and a keyword string.
 */
package com.solvirel.ldz.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SearchHistoricalRecordsBean(
    var platform: Int = 0,
    var keyword: String = "",
) : Parcelable
