/*
 * Error state holding a message resource and a retry callback.
 */
package com.meldano.feature.lifelog.presentation.model

import androidx.annotation.StringRes
import com.meldano.common_ui.R

data class PghdErrorState(@StringRes val message: Int, val onRefresh: () -> Unit) {
    /**
     * Picks the network error message when isNetworkError is true, otherwise the unknown error
     * message.
     */
    constructor(isNetworkError: Boolean, onRefresh: () -> Unit) : this(
        message = if (isNetworkError) R.string.network_error else R.string.unknown_error,
        onRefresh = onRefresh
    )
}
