/*
 * Qualifier that marks the app-wide CoroutineScope and is kept at runtime.
 */
package com.meldano.global.data.di

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class ApplicationScope
