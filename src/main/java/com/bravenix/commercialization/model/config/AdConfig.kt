/*
 * Gson-mapped ad settings: a global enable flag plus the list of per-position load strategies.
 */
package com.bravenix.commercialization.model.config

import com.google.gson.annotations.SerializedName

data class AdConfig(
    @SerializedName("enable")
    val enable: Boolean = false,

    @SerializedName("load_strategy")
    val loadStrategy: List<AdLoadStrategy> = ArrayList()
) {
    fun getLoadStrategyByPosition(adPosition: String): AdLoadStrategy? {
        // Duplicate position ids resolve to the first one listed; no match, or an empty list,
        // gives null.
        return loadStrategy.firstOrNull { it.positionId == adPosition }
    }
}
