/*
 * Holds a signed-in account's tokens, expiry and sharing and consent flags, with Gson names fixed
 * by annotations. When the constructor runs, it decodes the access token's JWT payload and derives
 * one more sharing flag from its scopes.
 */
package com.fendaria.cgmfoundation.systemstate.auth

import com.fendaria.coresdk.cgmkit.cloudservices.authmanager.AccessTokenDecoder
import com.google.gson.annotations.SerializedName
import org.json.JSONObject
import java.util.Date

data class AuthenticatedState(
    @SerializedName("accountId")
    val accountId: String,
    @SerializedName("accessToken")
    val accessToken: String,
    @SerializedName("idToken")
    val idToken: String?,
    @SerializedName("expiration")
    val expiration: Date,
    @SerializedName("isDataSharePermitted")
    val isDataSharePermitted: Boolean,
    @SerializedName("isConsentRequired")
    val isConsentRequired: Boolean
) {
    /**
     * Declared in the body, so equals, hashCode, toString and copy ignore it; copy recomputes it
     * from the token.
     */
    @SerializedName("isClarityDataSharePermitted")
    val isClarityDataSharePermitted: Boolean

    init {
        // Read the scopes granted in the access token's JWT payload
        val decoder = AccessTokenDecoder()
        // Parsing through JSONObject throws on a payload that is not valid JSON, so construction
        // fails.
        val payload = JSONObject(decoder.getJwtString(accessToken)).toString()
        isClarityDataSharePermitted = decoder.fetchScope(payload).contains("")
    }

    private companion object {
        const val CLARITY = ""
    }
}
