/*
 * Lists the cap connection stages; declaration order fixes each ordinal.
 */
package com.meldano.feature.smartcap.presentation.model

enum class MallyaCapConnectionStep {
    SelectDrug,
    Onboarding,
    Pairing,
    Mounting,
    Success,
}
