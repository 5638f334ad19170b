/*
 * Turns the nullable fields of a Gson-mapped error record into one text summary. getDescription
 * builds each label by running a character cursor through a per-code-unit scheme and key
 * arithmetic. It then joins an optional error-id part, the status code or a fallback, the URL
 * part, an optional server code and an optional network failure.
 */
package com.fendaria.coresdk.cgmkit.cloudcomms.cloudcore.securenetworking

import com.google.gson.annotations.SerializedName
import support.CharCursor
import app.loader.CodeUnitScheme
import support.ConstantProvider
import support.DualKeyDecoder
import support.KeyTable
import support.MaskSource
import support.OffsetSource
import support.SaltSource
import support.SeedSource
import support.ShiftSource

/**
 * Every field is nullable with a null default, so Gson can leave any key absent; the
 * SerializedName values fix the JSON keys.
 */
data class SecureNetworkingErrorInfo(
    @SerializedName("statusCode")
    val statusCode: Int? = null,
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("errorId")
    val errorId: String? = null,
    @SerializedName("networkFailure")
    val networkFailure: String? = null
    ) {
    // Builds a readable summary of the error; the labels are stored encoded and decoded here.
    fun getDescription(code: ServerErrorCode? = null): String {
        // Both separator keys come from the same SeedSource value: the first is the base offset
        // and the second grows it per character.
        val separatorBaseKey = (SeedSource.value() xor 0x284a).toShort()
        val separatorStepKey = (SeedSource.value() xor 0x5480).toShort()
        // The buffer holds two units, so the decoded separator can be at most two characters long.
        val separatorChars = IntArray(2)
        val separatorCursor = CharCursor("")
        var separatorLength = 0
        while (separatorCursor.hasNext()) {
            val unit = separatorCursor.next()
            val scheme = CodeUnitScheme.forCodeUnit(unit)
            val decoded = scheme.decode(unit)
            val keys = KeyTable.keys
            val key = keys[separatorLength % keys.size]
            val offset = separatorLength * separatorStepKey + separatorBaseKey
            // At each position n the unit is shifted back by the cycled KeyTable entry xored with
            // n*step+base; at n=1 the offset is step+base.
            separatorChars[separatorLength] = scheme.encode(decoded - (key.toInt() xor offset))
            separatorLength++
        }
        val separator = String(separatorChars, 0, separatorLength)

        // The error-id part ends with the separator, so it never runs into the status text.
        val errorIdStr = if (errorId != null) {
            ConstantProvider.decode("", (SaltSource.value() xor 0x5c8e).inv().toShort()) + errorId + separator
        } else {
            ""
        }
        val statusCodeVal2 = if (statusCode != null) {
            OffsetSource.decode("", (ShiftSource.value() xor 0x2128).toShort()) + statusCode
        } else {
            // With no status code, a fixed text built from two mask-derived keys takes its place,
            // so this part is never skipped.
            DualKeyDecoder.decode(
                "",
                (MaskSource.value() xor 0xffffaecd.toInt()).toShort(),
                (MaskSource.value() xor 0xffffb032.toInt()).toShort()
            )
        }

        var urlVal = url
        if (urlVal == null) {
            val urlKey = (SaltSource.value() xor 0x2c29).inv().toShort()
            val urlChars = IntArray(8)
            val urlCursor = CharCursor("")
            var urlLength = 0
            while (urlCursor.hasNext()) {
                val unit = urlCursor.next()
                val scheme = CodeUnitScheme.forCodeUnit(unit)
                val decoded = scheme.decode(unit)
                val keys = KeyTable.keys
                val key = keys[urlLength % keys.size]
                // Unlike the separator, this adds the key term, with urlKey*2+n as the xor
                // operand; n=3 gives urlKey*2+3.
                urlChars[urlLength] = scheme.encode((key.toInt() xor (urlKey * 2 + urlLength)) + decoded)
                urlLength++
            }
            urlVal = String(urlChars, 0, urlLength)
        }
        val urlLabelKey = (SeedSource.value() xor 0x1a85).toShort()
        val urlLabelChars = IntArray(11)
        val urlLabelCursor = CharCursor("")
        var urlLabelLength = 0
        while (urlLabelCursor.hasNext()) {
            val unit = urlLabelCursor.next()
            val scheme = CodeUnitScheme.forCodeUnit(unit)
            // The label skips KeyTable and subtracts only urlLabelKey+n.
            urlLabelChars[urlLabelLength] = scheme.encode(scheme.decode(unit) - (urlLabelKey + urlLabelLength))
            urlLabelLength++
        }
        val urlStr = String(urlLabelChars, 0, urlLabelLength) + urlVal

        val errorCodeStr = if (code != null) {
            val errorCodeVal = code.errorCode
            val errorCodeKey = (SeedSource.value() xor 0x5a10).toShort()
            val errorCodeChars = IntArray(20)
            val errorCodeCursor = CharCursor("")
            var errorCodeLength = 0
            while (errorCodeCursor.hasNext()) {
                val unit = errorCodeCursor.next()
                val scheme = CodeUnitScheme.forCodeUnit(unit)
                val decoded = scheme.decode(unit)
                // Here the shift is the key tripled plus n; for example, n=0 subtracts
                // errorCodeKey*3.
                errorCodeChars[errorCodeLength] = scheme.encode(decoded - (errorCodeKey * 3 + errorCodeLength))
                errorCodeLength++
            }
            String(errorCodeChars, 0, errorCodeLength) + errorCodeVal
        } else {
            ""
        }

        // Copied to a local so the null check smart-casts the value.
        val networkFailureVal = networkFailure
        val networkFailureStr = if (networkFailureVal != null) {
            separator + networkFailureVal
        } else {
            ""
        }
        // The parts join in a fixed order, and only the error-id and network-failure parts add the
        // separator, so the status, URL and server-code parts abut.
        return errorIdStr + statusCodeVal2 + urlStr + errorCodeStr + networkFailureStr
    }

}
