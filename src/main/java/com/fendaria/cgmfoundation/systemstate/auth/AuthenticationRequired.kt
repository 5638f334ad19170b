/*
 * Signals that sign-in is needed; isFirstLogin defaults to false.
 */
package com.fendaria.cgmfoundation.systemstate.auth

import com.google.gson.annotations.SerializedName

data class AuthenticationRequired(@SerializedName("isFirstLogin") val isFirstLogin: Boolean = false)
