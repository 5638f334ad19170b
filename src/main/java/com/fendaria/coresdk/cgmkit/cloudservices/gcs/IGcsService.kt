/*
 * Declares suspending lookups, keyed by country code, for URLs and feature flags that return a
 * GcsResult with retry on by default.
 */
package com.fendaria.coresdk.cgmkit.cloudservices.gcs

import com.fendaria.cgmfoundation.dexfoundation.Injectable
import com.fendaria.cgmfoundation.systemstate.Result
import com.fendaria.coresdk.cgmkit.cloudcomms.gcs.models.GcsResult

interface IGcsService : Injectable {
    suspend fun getUrls(countryCode: String, urlTypes: List<String>, shouldRetryApiCall: Boolean = true): GcsResult

    /**
     * The hash code may be null; success yields a GcsFile and failure yields a GcsError.
     */
    suspend fun getFile(filePath: String, hashCode: String?): Result<GcsFile, GcsResult.GcsError>

    suspend fun getFeatureFlags(countryCode: String, shouldRetryApiCall: Boolean = true): GcsResult
}
