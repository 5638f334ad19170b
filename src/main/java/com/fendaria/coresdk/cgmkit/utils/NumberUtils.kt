/*
 * Converts counts of seconds to milliseconds.
 */
package com.fendaria.coresdk.cgmkit.utils

import java.util.concurrent.TimeUnit

/**
 * Fractions are dropped first: 1.9 gives 1000.
 */
fun Number.toMillis(): Long = TimeUnit.SECONDS.toMillis(this.toLong())

fun UInt.toMillis(): Long = this.toLong().toMillis()
