/*
 * Supplies toggle values from Firebase Remote Config as one reusable MutableStateFlow per key,
 * published in a map. Construction starts a fetch-and-activate that fills every REMOTE_CONFIG enum
 * key and registers a real-time listener that activates and refreshes only the keys each update
 * names. Both paths turn keys into name/value pairs for updateFeatureToggles, which keeps existing
 * flows so collectors of a key go on receiving values.
 */
package com.meldano.feature_toggle.source

import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.ConfigUpdateListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.meldano.feature_toggle.FeatureToggleKey
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import timber.log.Timber

class RemoteConfigFeatureToggleSource @Inject constructor() : FeatureToggleSource {
    private val TAG = RemoteConfigFeatureToggleSource::class.java.simpleName

    val remoteConfig: FirebaseRemoteConfig = Firebase.remoteConfig
    /**
     * Only enum entries whose sourceType is REMOTE_CONFIG are read after the first fetch.
     */
    private val featureToggleKeys: List<String> = FeatureToggleKey.entries
        .filter { it.sourceType == FeatureToggleSourceType.REMOTE_CONFIG }
        .map { it.name }

    private val _featureToggles = MutableStateFlow<Map<String, MutableStateFlow<Boolean>>>(emptyMap())
    override val featureToggles: StateFlow<Map<String, StateFlow<Boolean>>>
        get() = _featureToggles.asStateFlow()

    init {
        observeChangeEvent()
    }

    private fun getKeysFeatureToggles(keys: List<String>): List<Pair<String, Boolean>> =
        keys.map { key ->
            runCatching {
                // Ignore non-existing or invalid keys
                check(remoteConfig.all.containsKey(key)) {
                    "No value of type '$key' exists for parameter key '$key'. Clean the key($key) or add the key($key) in console."
                }
            }.exceptionOrNull()
            // A missing key, or a value that asBoolean cannot convert, yields the enum default,
            // which is false for names outside the enum.
            key to (runCatching { remoteConfig.all[key]?.asBoolean() }.getOrNull() ?: FeatureToggleKey.getDefault(key))
        }

    private fun observeChangeEvent() {
        remoteConfig.fetchAndActivate()
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    updateFeatureToggles(getKeysFeatureToggles(featureToggleKeys))
                } else {
                    Timber.tag(TAG).d("Config params update fail")
                }
            }
        remoteConfig.addOnConfigUpdateListener(object : ConfigUpdateListener {
            override fun onUpdate(configUpdate: ConfigUpdate) {
                remoteConfig.activate().addOnCompleteListener {
                    // updatedKeys are not filtered against featureToggleKeys, so every changed
                    // parameter name gets an entry.
                    updateFeatureToggles(getKeysFeatureToggles(configUpdate.updatedKeys.toList()))
                }
            }

            override fun onError(error: FirebaseRemoteConfigException) {
                Timber.tag(TAG).w("Config update error with code: ${error.code} $error")
            }
        })
    }

    private fun updateFeatureToggles(featureToggles: List<Pair<String, Boolean>>) {
        val currentFeatureTogglesMap = _featureToggles.value.toMutableMap()
        featureToggles.forEach { (key, value) ->
            val flow = currentFeatureTogglesMap.getOrDefault(key, MutableStateFlow(value))
            flow.update { value }
            currentFeatureTogglesMap[key] = flow
        }
        _featureToggles.update { currentFeatureTogglesMap.toMap() }
    }
}
