/*
 * Groups for report analysis items, parsed from strings without regard to case.
 */
package com.meldano.feature.report.presentation.home.model.analysis

enum class ReportAnalysisGroupType {
    Good,
    Bad,
    Health,
    None;

    companion object {
        /**
         * Compares lowercased entry names with the lowercased input, so "good" or "GOOD" gives
         * Good, while unmatched input or any failure gives None.
         */
        fun matchOf(value: String): ReportAnalysisGroupType {
            return runCatching {
                entries.map {
                    it.name.lowercase() to it
                }.firstOrNull {
                    it.first == value.lowercase()
                }?.second ?: None
            }.getOrDefault(defaultValue = None)
        }
    }
}
