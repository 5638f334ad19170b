/*
 * Qualifier selecting Dispatchers.Main when a CoroutineDispatcher is injected.
 */
package com.meldano.global.data.di

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class MainDispatcher
