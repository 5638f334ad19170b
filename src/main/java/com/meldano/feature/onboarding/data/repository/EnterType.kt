/*
 * Tells setAnalyticsUser which set of analytics user properties to apply.
 */
package com.meldano.feature.onboarding.data.repository

internal enum class EnterType {
    SIGN_IN,
    SIGN_UP
}
