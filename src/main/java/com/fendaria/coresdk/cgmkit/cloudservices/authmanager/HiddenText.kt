package com.fendaria.coresdk.cgmkit.cloudservices.authmanager

// Hidden-string helpers that ProcessAuthCallbackUrlResult calls but the first commit does not hold.
// They decode nothing and hold no text: a call hands back its first argument as it is.
@Suppress("UNCHECKED_CAST", "FunctionName")
internal fun <T> __lb(text: String): T = text as T

@Suppress("FunctionName", "UNUSED_PARAMETER")
internal fun __fb(text: String, encoded: String): String = text
