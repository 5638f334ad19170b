/*
 * Declares the two login kinds the onboarding flow can tell apart.
 */
package com.meldano.feature.onboarding.presentation.viewmodel

enum class LoginType {
    KAKAOTALK,
    KAKAOACCOUNT,
}
