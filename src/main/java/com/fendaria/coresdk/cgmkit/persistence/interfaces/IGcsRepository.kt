/*
 * Declares suspend calls that store and read GCS settings: a feature list and a URL list as plain
 * strings, a user name, and two Boolean flags.
 */
package com.fendaria.coresdk.cgmkit.persistence.interfaces

import com.fendaria.cgmfoundation.systemstate.DBError

interface IGcsRepository {
    suspend fun setGcsFeatureList(list: String)
    suspend fun getGcsFeatureList(): String
    /**
     * Returns a non-null DBError, and the URL list has no matching delete.
     */
    suspend fun deleteGcsFeatureList(): DBError
    suspend fun saveUserName(userName: String)
    /**
     * The only nullable getter here.
     */
    suspend fun getUserName(): String?
    suspend fun setIsGCSInitialized(isInitialized: Boolean)
    suspend fun isGCSInitialized(): Boolean
    suspend fun setGcsUrlList(list: String)
    suspend fun getGcsUrlList(): String
    suspend fun setIsGcsConfirmed(isConfirmed: Boolean)
    suspend fun isGcsConfirmed(): Boolean
}
