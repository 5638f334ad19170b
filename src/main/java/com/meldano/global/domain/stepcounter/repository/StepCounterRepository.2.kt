package com.meldano.global.domain.stepcounter.repository

const val MIN_APPLICABLE_STEPS = 1L

const val MAX_APPLICABLE_STEPS = 30L

/**
 * Inclusive on both ends, so 1 and 30 both count.
 */
val APPLICABLE_STEPS_RANGE = MIN_APPLICABLE_STEPS..MAX_APPLICABLE_STEPS
