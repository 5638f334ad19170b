/*
 * Formats Dates for display and returns new Dates shifted by a TimeUnit amount; the receiver is
 * never modified.
 */
package com.fendaria.coresdk.cgmkit.persistence.uiutils

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

val Date.transmitterAB: String get(){ return SimpleDateFormat("", Locale.ENGLISH).format(this) }

/**
 * Formatters are built per call, using the default locale and time zone.
 */
val Date.formattedTimeOfDay: String get(){ return DateFormat.getTimeInstance(DateFormat.SHORT).format(this) }

val Date.formattedDate: String get(){ return DateFormat.getDateInstance(DateFormat.SHORT).format(this) }

val Date.formattedMediumDate: String
    get() = DateFormat.getDateInstance(DateFormat.MEDIUM).format(this)

/**
 * Converts via TimeUnit.toMillis: 2 HOURS adds 7,200,000 ms.
 */
fun Date.add(time: Long, timeUnit: TimeUnit): Date { return Date(this.time + timeUnit.toMillis(time)) }

fun Date.subtract(time: Long, timeUnit: TimeUnit): Date { return Date(this.time - timeUnit.toMillis(time)) }
