/*
 * Models the report screen as loading, as a loaded report, or as a network or HTTP failure that
 * still carries its model.
 */
package com.meldano.feature.report.presentation.home.model

sealed class ReportUiState {
    object Loading : ReportUiState()

    data class Report(val data: ReportUiModel) : ReportUiState()

    data class NetworkError(val data: ReportUiModel) : ReportUiState()

    data class HttpError(val data: ReportUiModel) : ReportUiState()
}
