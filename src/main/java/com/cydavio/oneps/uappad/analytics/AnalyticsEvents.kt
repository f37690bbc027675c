/*
 * Reports wallpaper and ad analytics: each method builds a parameter map and passes it, with one
 * of six fixed event names, to the EventTracker singleton. Wallpaper ids are sent as strings, and
 * apply clicks and generic clicks share the click event.
 */
package com.cydavio.oneps.uappad.analytics

import com.bravenix.commercialization.constant.AdPlatform
import com.bravenix.commercialization.constant.AdType

object AnalyticsEvents {

    private const val EVENT_CLICK = "click"

    private const val EVENT_LONG_CLICK = "long_click"

    private const val EVENT_DOWNLOAD = "download"

    private const val EVENT_AD = "ad"

    private const val EVENT_DELETE = "delete"

    private const val EVENT_REAL_SHOW = "real_show"

    fun reportApply(wallPaperId: Long, applyResult: String) {
        // Shares the click event with reportClick; the wall_paper key set to click_apply_btn marks
        // this as an apply-button click.
        EventTracker.getInstance().track(EVENT_CLICK,
            mapOf(
                "wall_paper_id" to "$wallPaperId",
                "wall_paper" to "click_apply_btn",
                "click_apply_btn_result" to applyResult,
            )
        )
    }

    fun reportDelete(wallPaperId: Long) {
        // The page is always sent as DOWNLOADED, whatever screen the caller is on.
        EventTracker.getInstance().track(EVENT_DELETE,
            mapOf(
                "wall_paper_id" to "$wallPaperId",
                "page" to "DOWNLOADED"
            )
        )
    }

    fun reportRealShow(page: String, wallPaperId: Long?) {
        // When wallPaperId is null the id key is left out entirely rather than sent as the text
        // "null".
        EventTracker.getInstance().track(EVENT_REAL_SHOW,
            wallPaperId?.let {
                mapOf(
                    "wall_paper_id" to "$wallPaperId",
                    "page" to page
                )
            } ?: run {
                mapOf("page" to page)
            })
    }

    fun reportClick(key: String, value: Any?) {
        // A single caller-chosen key; value may be null, so the map is typed with nullable values.
        EventTracker.getInstance().track(EVENT_CLICK,
            mapOf(key to value)
        )
    }

    fun reportAd(
        adState: String,
        positionId: String,
        unitId: String,
        adType: AdType,
        adPlatform: AdPlatform,
        adErrorMessage: String?
    ) {
        // Typed Any so AdType and AdPlatform go in as objects, not strings; the error message key
        // appears only when a message is given.
        val paramsMap = mutableMapOf<String, Any>()
        paramsMap["ad_state"] = adState
        paramsMap["ad_position_id"] = positionId
        paramsMap["ad_unit_id"] = unitId
        paramsMap["ad_type"] = adType
        paramsMap["ad_platform"] = adPlatform
        adErrorMessage?.let {
            paramsMap["ad_error_message"] = it
        }
        EventTracker.getInstance().track(EVENT_AD, paramsMap)
    }

    fun reportLongClick(wallPaperId: Long) {
        EventTracker.getInstance().track(
            EVENT_LONG_CLICK, mapOf("wall_paper_id" to "$wallPaperId")
        )
    }

    fun reportDownload(wallPaperId: Long, downloadState: String) {
        EventTracker.getInstance().track(EVENT_DOWNLOAD,
            mapOf(
                "wall_paper_id" to "$wallPaperId", "download_state" to downloadState
            )
        )
    }

}
