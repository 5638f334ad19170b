/*
 * Holds the seven required string fields of a smart cap logging error report;
 * SmartCapLoggingErrorRequestJsonAdapter reads and writes them under these exact property names.
 */
package com.meldano.feature.smartcap.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SmartCapLoggingErrorRequest(
  val smartCapId: String,
  val errorType: String,
  val errorCode: String,
  val deviceInstanceId: String,
  val duid: String,
  val mountingId: String,
  val occurredAt: String,
)
