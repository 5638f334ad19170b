package com.fendaria.coresdk.cgmkit.persistence.repositories

import com.fendaria.coresdk.cgmkit.persistence.entities.KeyValue

/**
 * This class represents an update of a [KeyValue] entity.
 * operation of type Operation is for type of operation performed
 * keyValue of type KeyValue is the entity which is updated
 */
data class KeyValueUpdateInformation(
    val operation: Operation,
    val keyValue: KeyValue
)
