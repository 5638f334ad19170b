package com.meldano.feature_toggle

import com.meldano.feature_toggle.source.FeatureToggleSourceType

/**
 * To add a toggle key managed in RemoteConfig, add an entry and set [FeatureToggleKey.sourceType] to [FeatureToggleSourceType.REMOTE_CONFIG]
 * **Important:**
 * The name of the entry must match the key stored in RemoteConfig.
 * The corresponding key must also be registered in the Firebase console, and it is **case-sensitive**.
 * The [FeatureToggleKey.default] value is used when the key is missing from RemoteConfig or invalid.
 *
 * To use a toggle key from another source that doesn't require RemoteConfig (e.g., internal data store),
 * update the logic inside [FeatureToggle] accordingly.
 */
enum class FeatureToggleKey(
    val sourceType: FeatureToggleSourceType,
    val default: Boolean,
) {
    /**
     * A feature toggle controlling whether the refactored AuthInterceptor is enabled.
     */
    RefactoredAuthInterceptorEnabled(
        sourceType = FeatureToggleSourceType.REMOTE_CONFIG,
        default = false,
    ),
    /**
     * New entries go above this semicolon.
     */
    ;

    companion object {
        /**
         * Matches the exact, case-sensitive entry name; an unknown name yields false.
         */
        fun getDefault(key: String): Boolean = entries.find { it.name == key }?.default ?: false
    }
}
