// Stand-in for the Kakao SDK's KakaoTalk client (not served on Maven Central). No sign-in exists
// here, so the talk profile request and a message send end with a ClientError (NotSupported).
package com.kakao.sdk.talk

import com.kakao.sdk.common.model.ClientError
import com.kakao.sdk.common.model.ClientErrorCause
import com.kakao.sdk.talk.model.MessageSendResult
import com.kakao.sdk.talk.model.TalkProfile
import com.kakao.sdk.template.model.DefaultTemplate

class TalkApiClient private constructor() {

    fun profile(callback: (profile: TalkProfile?, error: Throwable?) -> Unit) =
        callback(null, ClientError(ClientErrorCause.NotSupported, "Kakao sign-in is not available"))

    fun sendDefaultMessage(
        receiverUuids: List<String>,
        template: DefaultTemplate,
        callback: (result: MessageSendResult?, error: Throwable?) -> Unit,
    ) = callback(null, ClientError(ClientErrorCause.NotSupported, "Kakao sign-in is not available"))

    companion object {
        @JvmStatic
        val instance: TalkApiClient by lazy { TalkApiClient() }
    }
}
