/*
 * Dagger map key annotation that lets sources be bound into a map keyed by source type.
 */
package com.meldano.feature_toggle.source

import dagger.MapKey
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@MapKey
@Retention(AnnotationRetention.RUNTIME)
annotation class FeatureToggleSourceTypeKey(val value: FeatureToggleSourceType)
