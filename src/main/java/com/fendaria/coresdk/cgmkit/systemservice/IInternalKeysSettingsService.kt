package com.fendaria.coresdk.cgmkit.systemservice

import com.fendaria.cgmfoundation.dexfoundation.Injectable

// Missing from the first commit: the members SettingsService implements, as its callers use them.
/** Key-values read and written without the filter that keeps the SDK's internal keys from the app. */
interface IInternalKeysSettingsService : Injectable {
    suspend fun getKeyValueWithNoFilter(key: String): String?

    /** The stored JSON value under [key] as [clazz]. */
    suspend fun <T> getKeyValueWithNoFilter(key: String, clazz: Class<T>): T?

    fun deleteKeyValueWithNoFilter(key: String)

    fun setKeyValueWithNoFilter(key: String, value: Any)
}
