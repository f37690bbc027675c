/*
 * Initializes MMKV and keeps two stores, a multi-process store shared across processes and the
 * default one; initialize must run before either is read.
 */
package com.cydavio.oneps.utils

import android.app.Application
import com.tencent.mmkv.MMKV

object MmkvStore {

    @get:JvmName("multiProcessMmkv")
    lateinit var multiProcessMmkv: MMKV
    fun getMultiProcessMmkv(): MMKV {
        return multiProcessMmkv
    }

    // The default store; Java reads both stores as static fields.
    lateinit var mmkv: MMKV

    fun initialize(application: Application) {
        MMKV.initialize(application)
        multiProcessMmkv = MMKV.mmkvWithID("wallpaperServiceMMKV", MMKV.MULTI_PROCESS_MODE)!!
        mmkv = MMKV.defaultMMKV()
    }

}
