package com.fendaria.coresdk.cgmkit.cloudcomms.securenetworking.extensions

import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter

/**
 * This converts a ISO_OFFSET_DATE_TIME to epoch value.
 * Requires min API version of 26.
 */
fun String.convertIso8601ToEpochTime(): Long {
    return OffsetDateTime.parse(this, DateTimeFormatter.ISO_OFFSET_DATE_TIME).toInstant().toEpochMilli()
}

// Returns the text between the first startChar and the following endChar, or null if either is missing or on error.
fun String.getStringBetweenTwoChars(startChar: String, endChar: String): String? {
    try {
        val beginIndex: Int = this.indexOf(startChar)

        if(beginIndex == -1) {
            return null
        }

        val endIndex: Int = this.indexOf(endChar, beginIndex + startChar.length)

        if(endIndex == -1) {
            return null
        }

        return this.substring(beginIndex + startChar.length, endIndex)
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return null
}
