// Stand-in for the Kakao SDK (not served on Maven Central): an error answer of the Kakao API.
package com.kakao.sdk.common.model

class ApiError(val statusCode: Int, val reason: ApiErrorCause, val msg: String = reason.name) : RuntimeException(msg)

enum class ApiErrorCause { Unknown, NotTalkUser, NotFriend }
