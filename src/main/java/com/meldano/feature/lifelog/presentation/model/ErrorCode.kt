/*
 * Gives a named error case its numeric code value.
 */
package com.meldano.feature.lifelog.presentation.model

enum class ErrorCode(val code: Int) {
    ALREADY_REQUESTED(400015)
}
