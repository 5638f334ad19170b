/*
 * Declares a broadcast receiver whose onReceive takes no action for any intent it is delivered.
 */
package com.fendaria.coresdk.g6txkit.g6core

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class BootUpReceiver: BroadcastReceiver() {

    @SuppressLint("UnsafeProtectedBroadcastReceiver")
    override fun onReceive(context: Context, intent: Intent) {
    }
}
