/*
 * Gson-mapped group of ad units and the load type used for them, defaulting to serial with no
 * units.
 */
package com.bravenix.commercialization.model.config

import com.google.gson.annotations.SerializedName
import com.bravenix.commercialization.constant.AdLoadType

data class AdIdGroup(
    @SerializedName("load_type")
    val loadType: AdLoadType = AdLoadType.SERIAL,

    @SerializedName("ad_infos")
    val infos: List<AdInfo> = ArrayList()
)
