/*
 * Answers whether the device runs Android 13 (Tiramisu) or later through IBuildVersionProvider;
 * the annotation lets lint treat true as an SDK check.
 */
package com.fendaria.coresdk.blecommunication

import android.os.Build
import androidx.annotation.ChecksSdkIntAtLeast

class BuildVersionProvider : IBuildVersionProvider {

    @ChecksSdkIntAtLeast(api = Build.VERSION_CODES.TIRAMISU)
    override fun isTiramisuAndAbove(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
    }
}
