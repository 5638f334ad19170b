package com.fendaria.coresdk.cgmkit.cloudservices.authmanager

import com.fendaria.cgmfoundation.dexfoundation.Injectable
import com.fendaria.cgmfoundation.systemstate.auth.AuthStatus

/**
 * The user's sign-in with the cloud account, as the SDK registers it in InjectedValues.
 */
interface IAuthManager : Injectable {
    /** True once an access token was received for the user. */
    val isLoggedIn: Boolean

    /** Authenticated with the token's state, or authentication required. */
    val authStatus: AuthStatus

    /** The user's consent to share data; null while unknown. */
    val isDataSharedPermitted: Boolean?

    /** Exchanges the login page's callback URL for an access token. */
    suspend fun processAuthenticationCallbackUrl(callbackUrl: String): ProcessAuthCallbackUrlResult
}
