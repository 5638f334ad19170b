/*
 * A span of time split into seconds and a nanos part, serializable with kotlinx.serialization.
 */
package com.meldano.feature.lifelog.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class Duration(
    val seconds: Long,
    val nanos: Int
)
