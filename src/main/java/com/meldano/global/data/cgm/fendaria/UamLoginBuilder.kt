/*
 * Builds the login authorization URL with its query parameters inline; state and nonce are new
 * random UUIDs on each call, and the locale is the device default at call time.
 */
package com.meldano.global.data.cgm.fendaria

import java.util.Locale
import java.util.UUID

fun buildUamLoginUrl() =
    "https://uam2.fendaria.com/identity/connect/authorize" +
        "?client_id=${"+d9tosvvk+diGOQD/L9vdG88EANmfX28+Jen7QWweVs0MjNG".decodeCAMSClientId()}" +
        "&redirect_uri=csair://uam_redirect_uri" +
        "&response_type=$RESPONSE_TYPE" +
        "&scope=${SCOPE}+DataShare" +
        "&state=${UUID.randomUUID()}" +
        "&display=$DISPLAY" +
        "&nonce=${UUID.randomUUID()}" +
        "&code_challenge=${"8M5N4h8PIE9O+zmdiVLL1Ll4xNyy/4nxWL7y4GgA0gc2NTg1".decodeCAMSSecret()}" +
        "&ui_locales=${Locale.getDefault()}" +
        "&signup_flow_version=2"

/**
 * Plus signs join several values, standing for encoded spaces in the query.
 */
private const val RESPONSE_TYPE = "code+token+id_token"
private const val SCOPE = "AccountManagement+openid+offline_access"
private const val DISPLAY = "wap"
