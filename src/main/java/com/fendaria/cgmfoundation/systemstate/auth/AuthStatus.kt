package com.fendaria.cgmfoundation.systemstate.auth

import com.google.gson.annotations.SerializedName

/**
 * Authentication status, either authentication required or authenticated.
 */
sealed class AuthStatus {

    /**
     * Authentication is required. Contains the
     * [com.fendaria.cgmfoundation.systemstate.auth.AuthenticationRequired] state.
     */
    data class AuthenticationRequired(@SerializedName("authenticationRequiredState") val authenticationRequiredState: com.fendaria.cgmfoundation.systemstate.auth.AuthenticationRequired) :
        AuthStatus()

    /**
     * Authenticated. Contains the [AuthenticatedState].
     */
    data class Authenticated(@SerializedName("authenticatedState") val authenticatedState: AuthenticatedState) :
        AuthStatus()
}
