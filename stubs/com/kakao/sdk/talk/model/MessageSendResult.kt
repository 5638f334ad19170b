// Stand-in for the Kakao SDK's message-send result (not served on Maven Central): who got the message.
package com.kakao.sdk.talk.model

data class MessageSendResult(val successfulReceiverUuids: List<String>? = null)
