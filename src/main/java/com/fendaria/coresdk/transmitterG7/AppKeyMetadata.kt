package com.fendaria.coresdk.transmitterG7

/**
 * Metadata about G7 App Key
 */
data class AppKeyMetadata(val appKey: ByteArray) {
    override fun toString() = buildString {
        append("")
        append(appKey.contentToString())
        append("")
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppKeyMetadata) return false
        // The key arrays are compared by reference.
        return appKey == other.appKey
    }

    override fun hashCode(): Int {
        return appKey.contentHashCode()
    }
}
