package com.fendaria.coresdk.cgmkit.cloudservices.authmanager

import com.google.gson.annotations.SerializedName

// Missing from the first commit: written from its callers (ProcessAuthCallbackUrlResult, AppInstanceTokenManager).
/** Outcome of an access token request. */
sealed class AuthResult {
    /** The token endpoint's answer (OAuth 2.0 token response). */
    data class AccessTokenResponse(
        @SerializedName("access_token") val accessToken: String?
    ) : AuthResult()

    sealed class AccessTokenError(val errorMsg: String?) : AuthResult() {
        class FailedToParseError(errorMsg: String?) : AccessTokenError(errorMsg)
        class TokenRequestError(errorMsg: String?) : AccessTokenError(errorMsg)
        class InvalidGrantError(errorMsg: String?) : AccessTokenError(errorMsg)
        class AccountIdMismatch(errorMsg: String?) : AccessTokenError(errorMsg)
    }
}
