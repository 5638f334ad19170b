/*
 * Opens CrashGuideActivity in a fresh task on an uncaught exception, then passes the exception on
 * to the previously installed default handler.
 */
package com.meldano.virtualcare.crash

import android.content.Context
import android.content.Intent

class CrashHandler(private val context: Context) : Thread.UncaughtExceptionHandler {

    /**
     * This is read at construction, so an instance must be built before it is installed, or it
     * would capture itself.
     */
    private val defaultHandler: Thread.UncaughtExceptionHandler? =
        Thread.getDefaultUncaughtExceptionHandler()

    private fun startCrashErrorActivity(context: Context) {
        context.startActivity(
            Intent(context, CrashGuideActivity::class.java)
                .apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                }
        )
    }

    //start crash error activity
    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        startCrashErrorActivity(context)
        defaultHandler?.uncaughtException(thread, throwable)
    }
}
