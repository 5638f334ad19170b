package com.fendaria.coresdk.cgmkit.cloudcomms.acm.interfaces

/**
 * AcmRepository represents a key-value cache specific to the ACM module.
 *
 */
internal interface AcmRepository {
    /**
     * Creates or updates key and value to the cache.
     *
     * @param key String key
     * @param value String value
     */
    fun createOrUpdate(key: String, value: String)

    /**
     * Creates or updates all the items from the new map into the cache
     *
     * @param updates map of items where its key and value will be updated or added
     * into the cache
     */
    fun createOrUpdate(updates: Map<String, String>)

    /**
     * Reads the value of the key.
     *
     * @param key key of the item to read
     * @return value of the passed in key, null if key does not exist in the cache
     */
    fun read(key: String): String?
}
