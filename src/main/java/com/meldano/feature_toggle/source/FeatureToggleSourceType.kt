/*
 * Identifies a toggle source and serves as the multibinding map key.
 */
package com.meldano.feature_toggle.source

enum class FeatureToggleSourceType {
    REMOTE_CONFIG,
}
