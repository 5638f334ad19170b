package com.meldano.global.data.cgm.fendaria

/*
 * Stand-in for the missing decoders of the G7 account (CAMS) client credentials, which the code
 * keeps encoded. Per the project's rules these decode nothing: they hand the encoded value back as
 * it is and hold no plain text, so the account login works only against a stand-in server.
 */

/** The G7 account client id for this encoded value (stand-in: the value as is). */
internal fun String.decodeCAMSClientId(): String = this

/** The G7 account client secret for this encoded value (stand-in: the value as is). */
internal fun String.decodeCAMSSecret(): String = this
