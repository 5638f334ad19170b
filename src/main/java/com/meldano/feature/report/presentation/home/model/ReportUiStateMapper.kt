/*
 * Extracts the model from any state; Loading yields a fresh default ReportUiModel.
 */
@file:JvmName("ReportUiStateKt")

package com.meldano.feature.report.presentation.home.model

fun ReportUiState.toUiModel(): ReportUiModel =
    when (this) {
        is ReportUiState.Report -> data
        is ReportUiState.NetworkError -> data
        is ReportUiState.HttpError -> data

        else -> ReportUiModel()
    }
