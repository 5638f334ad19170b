/*
 * Declares a marker annotation with no members, kept at runtime so reflection can detect it.
 */
package com.fendaria.coresdk.cgmkit.persistence

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.RUNTIME)
annotation class Mockable
