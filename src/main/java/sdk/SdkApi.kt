package sdk

import android.content.Context
import config.SdkConfig

/**
 * Entry point the app calls once at start: keeps the app key for the Kakao layer.
 */
object SdkApi {
    @JvmStatic
    fun initialize(context: Context, appKey: String) {
        SdkConfig.appKey = appKey
    }
}
