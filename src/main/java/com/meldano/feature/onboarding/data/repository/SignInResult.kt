/*
 * Closed set of sign-in outcomes; only SignedInUserExist always carries a message, the message
 * fields of NeedToSignUp and Failure may be null.
 */
package com.meldano.feature.onboarding.data.repository

import java.time.LocalDateTime

sealed class SignInResult {
    data class Success(val marketingAgreedAt: LocalDateTime?) : SignInResult()

    data class NeedToSignUp(val message: String?) : SignInResult()

    data class SignedInUserExist(val guid: String, val message: String) : SignInResult()


    data class Failure(val message: String?) : SignInResult()

}
