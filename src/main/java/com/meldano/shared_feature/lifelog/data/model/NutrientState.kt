package com.meldano.shared_feature.lifelog.data.model

/**
 * The state of nutriment
 */
enum class NutrientState {
    /**
     * Moshi's built-in enum adapter matches constants by name, so renaming one changes the
     * accepted value.
     */
    HIGH, NORMAL, LOW
}
