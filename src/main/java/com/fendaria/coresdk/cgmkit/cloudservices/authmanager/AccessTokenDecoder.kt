package com.fendaria.coresdk.cgmkit.cloudservices.authmanager

import android.util.Base64
import org.json.JSONObject

// Missing from the first commit: written from its callers (members they use only).
/** Reads an OAuth access token (a JWT): its payload JSON and the scopes it grants. */
class AccessTokenDecoder {
    /** The token's payload (the second of its three dot-separated parts), base64url-decoded. */
    fun getJwtString(token: String): String {
        val parts = token.split('.')
        if (parts.size < 2) return "{}"
        return String(Base64.decode(parts[1], Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP), Charsets.UTF_8)
    }

    /** The granted scopes: the payload's "scope" claim, space separated or as an array. */
    fun fetchScope(payload: String): List<String> {
        val json = JSONObject(payload)
        json.optJSONArray("scope")?.let { array -> return List(array.length()) { array.getString(it) } }
        return json.optString("scope").split(' ').filter { it.isNotEmpty() }
    }
}
