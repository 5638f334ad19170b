/*
 * Placement key that WelcomeMemberViewModel passes to the banner use case.
 */
@file:JvmName("WelcomeMemberViewModelKt")

package com.meldano.feature.onboarding.presentation.viewmodel

const val BANNER_PLACEMENT_WELCOME_BOTTOM = "WELCOME_BOTTOM"
