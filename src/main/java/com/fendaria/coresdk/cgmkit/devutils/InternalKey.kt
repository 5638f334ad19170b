package com.fendaria.coresdk.cgmkit.devutils

internal const val InternalKeysPrefix: String = "TDJ]FJO?KF8BT"

/**
 * If two keys share a rawKey, associateBy keeps only the last key's value.
 */
private val internalKeyMap = InternalKey.values().associateBy({ key ->
    key.rawKey
}, { key ->
    key.value
})

// Falls back to a lookup under a prefixed form of the key
internal fun String.isInternalKey(): Boolean =
    internalKeyMap[this] != null || internalKeyMap["oai~iovhvsgs\b" + this] != null
