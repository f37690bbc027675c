/*
 * Gson-mapped load rules for one ad position: group id, interval, enable flag and daily limit,
 * plus nullable high-ecpm and fill unit groups that may be absent.
 */
package com.bravenix.commercialization.model.config

import com.google.gson.annotations.SerializedName

data class AdLoadStrategy(
    @SerializedName("group_id")
    val groupId: String = "",

    @SerializedName("interval")
    val interval: Long = 0,

    @SerializedName("position_id")
    val positionId: String = "",

    @SerializedName("enable")
    val enable: Boolean = false,

    @SerializedName("daily_limit")
    val dailyLimit: Int = 0,

    @SerializedName("high_ecpm_ids")
    val highEcpmIds: AdIdGroup?,

    @SerializedName("fill_ids")
    val fillIds: AdIdGroup?
)
