/*
 * Holds a target and a staff code, either of which may be null.
 */
package com.meldano.feature.setting.presentation.model

data class StaffCodeInputArgs(
    val target: String?,
    val staffCode: String?
)
