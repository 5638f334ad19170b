// Stand-in for the Kakao SDK (not served on Maven Central): its internal logger, reached as
// l.d.c(message) by the picker layer.
package com.kakao.sdk.common.util

import android.util.Log

class l {
    fun c(message: String) {
        Log.d("KakaoSdk", message)
    }

    companion object {
        @JvmField
        val d = l()
    }
}
