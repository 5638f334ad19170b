package com.fendaria.coresdk.cgmkit.devutils

import app.loader.CipherHelper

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

/**
 * Keys the SDK keeps for itself in the key-value store. Their raw key texts are hidden strings.
 */
enum class InternalKey(val rawKey: String) {
    ANONYMOUS_LOGIN_INSTANCE_ID(CipherHelper.decodeKey("", 0)),
    BULK_DATA_LAST_DEVICESETTINGS_CONTENT(CipherHelper.decodeKey("", 0)),
    BULK_DATA_LAST_INVENTORY_CONTENT(CipherHelper.decodeKey("", 0)),
    BULK_DATA_LATEST_DEVICESETTINGS_RECORD(CipherHelper.decodeKey("", 0)),
    BULK_DATA_LATEST_INVENTORY_RECORD(CipherHelper.decodeKey("", 0)),
    CURRENT_NON_FINALIZED_BULK_DATA_PACKAGE(CipherHelper.decodeKey("", 0)),
    MDM_MD5_HASH(CipherHelper.decodeKey("", 0)),
    MDS_IS_SERVICE_ACTIVATED(CipherHelper.decodeKey("", 0));

    val value: String get() = name
}
