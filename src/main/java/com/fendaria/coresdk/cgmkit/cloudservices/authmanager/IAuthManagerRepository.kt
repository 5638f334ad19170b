package com.fendaria.coresdk.cgmkit.cloudservices.authmanager

// Missing from the first commit: written from its implementation (persistence AuthManagerRepository).
/** Key-value store of the auth manager's state (tokens, flags, times). */
interface IAuthManagerRepository {
    fun delete(key: String)

    fun readBool(key: String): Boolean?

    fun readLong(key: String): Long?

    fun readValue(key: String): String?

    fun writeBool(value: Boolean, key: String)

    fun writeLong(value: Long, key: String)

    fun writeValue(value: String?, key: String)
}
