/*
 * Maps the content response onto a new `DiagnosisTypeState`. When content is present, it pre-fills
 * selections and dates from saved answers. Otherwise it returns empty lists and moves only the
 * diagnosis date to the birth year and month.
 */
@file:JvmName("DiagnosisTypeStateKt")

package com.meldano.feature.onboarding.presentation.model

import com.meldano.common_ui.util.setDayOfMonthSafely
import com.meldano.feature.onboarding.data.dto.DiagnosisTypeContentResponse
import java.time.LocalDate

fun DiagnosisTypeContentResponse.toState(birthYear: Int, birthMonth: Int): DiagnosisTypeState {
    return if (content != null) {
        DiagnosisTypeState(
            diagnosisTypeList = content.diabetesTypes.map { it.toDiagnosisType() },
            previousSelectedType = content.diabetesTypes.firstOrNull { it.isExists }?.toDiagnosisType(),
            complications = content.diabetesComplications.map { it.toDiabetesComplication() },
            shouldShowAlertTypes = alertContent,
            shouldShowAlertGestationalTypes = gdmContent,
            needsNoMoreInfoTypes = passContent,
        ).apply {
            // `selectedType` comes from `isRecentlySelected`, independent of
            // `previousSelectedType`, which is the first type with `isExists`.
            selectedType = diagnosisTypeList.firstOrNull { it.isRecentlySelected }
            // Each missing due-date part falls back separately to the default date ten months
            // ahead. The year is set before the month, so either step may clamp the day before
            // `setDayOfMonthSafely` sets it.
            selectedDueDate = selectedDueDate.withYear(content.babyDueYear ?: initialDueDate.year)
                .withMonth(content.babyDueMonth ?: initialDueDate.monthValue)
                .setDayOfMonthSafely(content.babyDueDay ?: initialDueDate.dayOfMonth)
            selectedDiagnosisDate = selectedDiagnosisDate
                .withYear(content.initialDiagnosisYear)
                .withMonth(content.initialDiagnosisMonth)
            // These bypass `selectComplications`, so no NONE exclusion is applied, and the filter
            // keeps list order.
            selectedComplications.addAll(complications.filter { it.isExists })
            // `LocalDate.of` throws if `birthMonth` is outside 1..12.
            minDate = LocalDate.of(birthYear, birthMonth, 1)
        }
    } else {
        DiagnosisTypeState(
            diagnosisTypeList = listOf(),
            previousSelectedType = null,
            complications = listOf(),
            shouldShowAlertTypes = listOf(),
            shouldShowAlertGestationalTypes = listOf(),
            needsNoMoreInfoTypes = listOf(),
        ).apply {
            // In this branch `minDate` stays today.
            selectedDiagnosisDate = selectedDiagnosisDate.withYear(birthYear).withMonth(birthMonth)
        }
    }
}
