/*
 * Qualifier for the immediate main dispatcher, with binary rather than runtime retention.
 */
package com.meldano.global.data.di

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class MainImmediateDispatcher
