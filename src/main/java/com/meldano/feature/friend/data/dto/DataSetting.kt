/*
 * Two required sharing flags, plus an optional isConnectShared that defaults to null when omitted.
 */
package com.meldano.feature.friend.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DataSetting(
  val isMealAndWorkoutShared: Boolean,
  val isEtcShared: Boolean,
  val isConnectShared: Boolean? = null,
)
