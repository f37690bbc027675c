package com.bravenix.commercialization.constant

/**
 * 广告相关常量
 */
object AdConstants {

    // 间插广告 接受图片宽度 640x320
    const val DEFAULT_IMAGE_ACCEPTED_WIDTH = 640

    // 间插广告 接受图片高度 640x320
    const val DEFAULT_IMAGE_ACCEPTED_HIGH = DEFAULT_IMAGE_ACCEPTED_WIDTH / 2

    // 间插广告 view宽度
    const val INTER_AD_EXPRESS_VIEW_WIDTH = 300f

    // 间插广告 view宽高比
    const val INTER_AD_EXPRESS_VIEW_RATIO = 1.5f

    // 预加载广告数量
    const val PRELOAD_AD_COUNT = 1

}
