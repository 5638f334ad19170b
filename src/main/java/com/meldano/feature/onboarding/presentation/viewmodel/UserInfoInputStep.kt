/*
 * Lists the user-info input steps; declaration order sets each constant's ordinal.
 */
package com.meldano.feature.onboarding.presentation.viewmodel

enum class UserInfoInputStep {
    BirthDate,
    Gender,
    Register,
    Save,
}
