/*
 * Holds the Application context; setContext must precede getContext, which otherwise throws on the
 * uninitialized lateinit.
 */
package com.cydavio.oneps.utils

import android.app.Application
import android.content.Context

object AppContext {

    private lateinit var context: Context

    fun getContext(): Context {
        return context
    }

    fun setContext(application: Application) {
        context = application
    }

}
