/*
 * Sealed exception hierarchy for export failures, letting callers match exhaustively in a when.
 */
package com.fendaria.coresdk.cgmkit.systemservice.exportservice

sealed class ExportError(message: String) : Exception(message) {
    data class FailedToExport(
        override val message: String
    ) : ExportError(message)
}
