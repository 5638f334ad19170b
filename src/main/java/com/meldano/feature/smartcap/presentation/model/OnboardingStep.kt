/*
 * Lists four onboarding steps; declaration order fixes their ordinals, Step1 first.
 */
package com.meldano.feature.smartcap.presentation.model

enum class OnboardingStep {
    Step1,
    Step2,
    Step3,
    Step4,
}
