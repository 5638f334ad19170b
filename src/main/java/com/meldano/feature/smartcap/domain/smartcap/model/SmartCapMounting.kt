/*
 * Pairs a mountingId with a duid; both are required and non-null.
 */
package com.meldano.feature.smartcap.domain.smartcap.model

data class SmartCapMounting(
    val mountingId: Int,
    val duid: Long,
)
