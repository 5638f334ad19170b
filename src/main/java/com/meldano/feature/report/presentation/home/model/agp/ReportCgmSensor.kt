/*
 * Describes one CGM sensor for the report and derives its shown title and date range from its
 * fields.
 */
package com.meldano.feature.report.presentation.home.model.agp

import java.util.Date

data class ReportCgmSensor(
    val id: Long,
    val name: String,
    val displayName: String = "",
    val order: Int,
    val isSelected: Boolean,
    val startDate: Date,
    val endDate: Date,
    val startDateStr: String,
    val endDateStr: String,
    val agpStartDateStr: String,
    val agpEndDateStr: String,
    val companyName: String,
    val modelName: String
) {
    /**
     * Empty when there is no start text, else "start~end", where the end may be the still-worn
     * label.
     */
    val displayDate: String
        get() = if (startDateStr.isBlank()) {
            ""
        } else {
            "${startDateStr}~${endDateStr}"
        }
    /**
     * Sensors built by toReportCgmSensor leave displayName blank, so their title is always name.
     */
    val title: String
        get() = if (displayName.isBlank()) name else displayName

    companion object {
        val Empty = ReportCgmSensor(
            -1, "", "", 1, false, Date(), Date(), "", "","", "", "", ""
        )
    }
}
