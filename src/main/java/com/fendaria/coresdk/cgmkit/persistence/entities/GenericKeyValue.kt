/*
 * Pairs a string key with any non-null value and turns it into a KeyValue holding the value as
 * JSON from JsonHelper's Gson.
 */
package com.fendaria.coresdk.cgmkit.persistence.entities

import com.fendaria.coresdk.cgmkit.utils.JsonHelper

class GenericKeyValue<T : Any>(val key: String, val value: T) {
    // Serialized on every access
    private val jsonValue: String
        get() = JsonHelper.gsonWithNoAdapters.toJson(value)

    /**
     * Re-serializes on each call, so later changes inside a mutable value show up.
     */
    internal fun toKeyValue(): KeyValue {
        return KeyValue(key, jsonValue)
    }
}
