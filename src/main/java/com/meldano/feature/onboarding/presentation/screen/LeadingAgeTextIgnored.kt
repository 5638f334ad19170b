/*
 * No-op (Int) handler passed as the birth date picker's leadingAgeText.
 */
package com.meldano.feature.onboarding.presentation.screen

internal val LeadingAgeTextIgnored: (Int) -> Unit = {}
