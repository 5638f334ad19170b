/*
 * Retrieves the access token, first discarding it when resets are enabled and sharing isn't
 * allowed.
 */
package com.fendaria.coresdk.cgmkit.cloudservices.bulkdata

import com.fendaria.coresdk.cgmkit.cloudcomms.cloudcore.accesstoken.AccessTokenProvider

internal class ConsentStatusLambda(private val resetWhenNotShared: Boolean, private val authManager: AccessTokenProvider) {
    suspend operator fun invoke(): String? {
        // A null permission counts as not allowed, because only an exact true skips the reset.
        if (resetWhenNotShared && authManager.isDataSharedPermitted != true) {
            authManager.resetToken()
        }
        return authManager.retrieveToken()
    }
}
