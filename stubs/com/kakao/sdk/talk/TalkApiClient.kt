// Stand-in for the Kakao SDK's KakaoTalk client (not served on Maven Central). No sign-in exists
// here, so the talk profile request ends with a ClientError (NotSupported).
package com.kakao.sdk.talk

import com.kakao.sdk.common.model.ClientError
import com.kakao.sdk.common.model.ClientErrorCause
import com.kakao.sdk.talk.model.TalkProfile

class TalkApiClient private constructor() {

    fun profile(callback: (profile: TalkProfile?, error: Throwable?) -> Unit) =
        callback(null, ClientError(ClientErrorCause.NotSupported, "Kakao sign-in is not available"))

    companion object {
        @JvmStatic
        val instance: TalkApiClient by lazy { TalkApiClient() }
    }
}
