/*
 * Bundles a hospital code and name with EHR-link and under-14 flags.
 */
package com.meldano.feature.setting.presentation.model

data class VerifyStaffCodeRouteArgs(
    val hospitalCode: String,
    val hospitalName: String,
    val isEhrLinked: Boolean,
    val isUnder14: Boolean
)
