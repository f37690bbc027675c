package com.cydavio.oneps.utils

import android.app.Application
import com.tencent.mmkv.MMKV

object MmkvStore {

    /**
     * initialize must run first; reading this before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mMultiProcessMMKV: MMKV
    fun getMultiProcessMmkv(): MMKV {
        return mMultiProcessMMKV
    }

    fun initialize(application: Application) {
        MMKV.initialize(application)
        // Throws if MMKV returns no instance.
        mMultiProcessMMKV = MMKV.mmkvWithID("wallpaperServiceMMKV", MMKV.MULTI_PROCESS_MODE)!!
    }

}
