/*
 * Describes an export as either in progress, with a progress value, or completed, with an optional
 * file name; both states carry errors.
 */
package com.fendaria.coresdk.cgmkit.systemservice.exportservice

sealed class ExportStatus(open val error: List<ExportError>) {
    data class InProgress(
        val completionProgress: Double,
        override val error: List<ExportError>
    ) : ExportStatus(error)

    data class Completed(val fileName: String?, override val error: List<ExportError>) :
        ExportStatus(error)
}
