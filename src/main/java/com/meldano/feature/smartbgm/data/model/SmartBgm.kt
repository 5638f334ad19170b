package com.meldano.feature.smartbgm.data.model

import kotlinx.serialization.Serializable

/**
 * Serializable, and holds no lastSyncedSequence, so an entity round trip resets it.
 */
@Serializable
data class SmartBgm(
    val serialNumber: String,
    val model: String,
    val pairedAt: String,
    val bleAddress: String,
)
