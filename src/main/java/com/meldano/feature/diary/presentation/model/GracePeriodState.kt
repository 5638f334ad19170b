/*
 * Pairs two grace-period flags with a callback, and data-class equality compares that lambda by
 * reference.
 */
package com.meldano.feature.diary.presentation.model

data class GracePeriodState(
    val inGracePeriod: Boolean,
    val shownGracePeriod: Boolean,
    val onShownGracePeriod: () -> Unit
)
