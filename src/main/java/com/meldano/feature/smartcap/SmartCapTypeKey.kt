/*
 * Dagger map key that lets SDK manager bindings be looked up by SmartCapType.
 */
package com.meldano.feature.smartcap

import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapType
import dagger.MapKey

@Retention(AnnotationRetention.RUNTIME)
@MapKey
annotation class SmartCapTypeKey(val value: SmartCapType)
