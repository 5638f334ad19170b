/*
 * Defines one integer error-code constant for use by callers in this package.
 */
@file:JvmName("ErrorCodeKt")

package com.meldano.global.data.cgm.model

const val NOT_REGISTERED_SENSOR_ERROR: Int = 404025
