/*
 * Maps numeric error codes from the server's error body to named authorization failures; lookup
 * goes through the companion get operator, written as AuthError[code].
 */
package com.meldano.foundation.retrofit2.interceptor

enum class AuthError(val code: Int?) {
    NO_USER(401001),

    ACCESS_TOKEN_IS_EXPIRED(401002),

    REFRESH_TOKEN_IS_EXPIRED(401003),

    ILLEGAL_TOKEN_TYPE(401005),

    SIGNED_IN_USER_EXIST(401006),

    SOMEONE_SIGNED_IN(401007),

    TOKEN_PARSING_FAILED(401008),

    ILLEGAL_TOKEN_INFO(401009),

    ILLEGAL_ACCESS_RELATION_WITH_GUID(401010),

    UNKNOWN_REFRESH_TOKEN_FAILED(401011),

    TOKEN_HAS_REVOKED(401012),

    AUTHENTICATE_INFORMATION_IS_EMPTY(401016),

    UNKNOWN_TOKEN_EXCEPTION(401999),

    UNKNOWN_ERROR(400);

    companion object {
        // Unrecognized codes fall back to UNKNOWN_ERROR
        operator fun get(code: Int?): AuthError {
            // Linear scan over entries. A null code also falls through, because no entry has a
            // null code; for example, 401004 maps to UNKNOWN_ERROR.
            return entries.find { it.code == code } ?: UNKNOWN_ERROR
        }
    }
}
