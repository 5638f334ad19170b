/*
 * Represents the outcome of handling an auth callback URL: either a success that carries an access
 * token, or one of four access-token errors. The companion converts each
 * AuthResult.AccessTokenError case into the matching local error and passes its message through.
 */
package com.fendaria.coresdk.cgmkit.cloudservices.authmanager

sealed class ProcessAuthCallbackUrlResult {
    data class Success(val accessToken: String) : ProcessAuthCallbackUrlResult() {
        override fun toString(): String {
            return __lb<String>("") + accessToken + __lb<String>("")
        }
    }

    /**
     * errorMsg is never null here, because each subclass takes a nullable message and uses its own
     * default when given null.
     */
    sealed class AccessTokenError(val errorMsg: String) : ProcessAuthCallbackUrlResult() {
        class InvalidGrantError(errorMsg: String?) : AccessTokenError(errorMsg ?: __lb<String>(""))
        class TokenRequestError(errorMsg: String?) : AccessTokenError(errorMsg ?: __fb("", "\u0003\u0001P3\u0003<A\u0008\"E5\""))
        class AccountIdMismatchError(errorMsg: String?) : AccessTokenError(errorMsg ?: __lb<String>(""))
        class FailedToParseError(errorMsg: String?) : AccessTokenError(errorMsg ?: __fb("", "0izinOp--n^Da?,,ndp\""))

        companion object {
            internal fun fromAuthTokenError(tokenError: AuthResult.AccessTokenError): ProcessAuthCallbackUrlResult.AccessTokenError {
                // Because this when is used as an expression, it has to cover every
                // AuthResult.AccessTokenError subtype, so adding a new subtype stops compilation
                // here until it is mapped.
                return when (tokenError) {
                    is AuthResult.AccessTokenError.FailedToParseError -> FailedToParseError(tokenError.errorMsg)
                    is AuthResult.AccessTokenError.TokenRequestError -> TokenRequestError(tokenError.errorMsg)
                    is AuthResult.AccessTokenError.InvalidGrantError -> InvalidGrantError(tokenError.errorMsg)
                    is AuthResult.AccessTokenError.AccountIdMismatch -> AccountIdMismatchError(tokenError.errorMsg)
                }
            }
        }
    }
}
