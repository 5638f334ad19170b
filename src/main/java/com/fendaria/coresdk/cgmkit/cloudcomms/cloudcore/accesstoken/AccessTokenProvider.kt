package com.fendaria.coresdk.cgmkit.cloudcomms.cloudcore.accesstoken

// Missing from the first commit: written from its callers (SecureNetworkManager, BulkData's ConsentStatusLambda).
/** Hands out the user's access token for the cloud requests. */
interface AccessTokenProvider {
    /** The user's consent to share data; null while unknown. */
    val isDataSharedPermitted: Boolean?

    /** The current access token, null when the user has none. */
    suspend fun retrieveToken(): String?

    /** Drops the held token, so the next retrieveToken gets a new one. */
    fun resetToken()
}
