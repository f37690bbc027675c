/*
 * Decides whether code runs in the app's main process by comparing the current process name with
 * the package name. The name is looked up once through ActivityManager's running-process list and
 * then cached.
 */
package com.cydavio.oneps.utils.process

import android.app.ActivityManager
import android.content.Context
import android.os.Process
import com.cydavio.oneps.utils.AppContext

object ProcessUtil {

    private var currentProcessName: String = ""
        get() {
            // An empty cached name triggers another lookup, so a failed lookup is retried on every
            // read.
            return field.ifEmpty {
                val processName = findProcessName()
                field = processName
                field
            }
        }

    private fun findProcessName(): String {
        try {
            val activityManager =
                AppContext.getContext().getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
            activityManager?.let {
                val currentPid = Process.myPid()
                // first throws when no entry matches the pid; the catch below turns that into an
                // empty name.
                val currentRunningProcess = activityManager.runningAppProcesses?.first {
                    it.pid == currentPid
                }
                return currentRunningProcess?.processName ?: ""
            }
            return ""
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }
    }

    // An unknown process name is treated as the main process.
    fun isMainProcess(): Boolean {
        return currentProcessName.isEmpty()
                || currentProcessName == AppContext.getContext().packageName
    }

}
