// Stand-in for the Kakao SDK (not served on Maven Central): an error answer of the sign-in server.
package com.kakao.sdk.common.model

class AuthError(val statusCode: Int, val reason: AuthErrorCause, val msg: String = reason.name) : RuntimeException(msg)

enum class AuthErrorCause { Unknown, InvalidGrant }
