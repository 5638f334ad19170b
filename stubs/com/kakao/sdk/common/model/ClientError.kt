// Stand-in for the Kakao SDK (not served on Maven Central): the error the SDK raises on the
// client side, such as a cancelled sign-in or a bad picker parameter.
package com.kakao.sdk.common.model

class ClientError(val reason: ClientErrorCause, val msg: String = reason.name) : RuntimeException(msg)

enum class ClientErrorCause { Cancelled, BadParameter, NotSupported }
