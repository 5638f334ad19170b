/*
 * Shows short toasts but skips a message equal to the last one shown less than two seconds ago.
 * Both overloads lead to the String show, which checks the single stored entry first and then
 * records the new one.
 */
package com.meldano.common_ui

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes

/**
 * 중복된 메시지를 제한하는 Toast
 */
object SingleToast {
    private const val DURATION = 2000

    private var lastToastInfo: Pair<String, Long>? = null

    fun show(context: Context, message: String) {
        if (isDuplicated(message)) {
            return
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        // Only toasts that are actually shown are recorded, so skipped repeats don't extend the
        // window: if a message is shown at 1000 ms, a repeat at 2500 ms is skipped and one at 3000
        // ms shows.
        lastToastInfo = message to System.currentTimeMillis()
    }

    fun show(context: Context, @StringRes resId: Int) {
        val message = context.getString(resId)
        show(context, message)
    }

    private fun isDuplicated(message: String): Boolean {
        return lastToastInfo?.let { (lastMessage, time) ->
            return lastMessage == message && time + DURATION > System.currentTimeMillis()
        } == true
    }

    fun showInDebug(context: Context, message: String) {
        if (BuildConfig.DEBUG) {
            show(context, message)
        }
    }
}
