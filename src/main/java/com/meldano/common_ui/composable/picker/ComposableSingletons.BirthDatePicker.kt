/*
 * Holds ready-made composable lambdas that draw BirthDatePicker expanded, starting 45 years before
 * the current date, with every callback left empty. Because nothing stores the callback values,
 * picking a year, month or day here never changes the date shown.
 */
package com.meldano.common_ui.composable.picker

import androidx.compose.runtime.Composable
import java.time.LocalDate

internal object ComposableSingletonsBirthDatePicker {
    /**
     * Enabled variant. The date comes from LocalDate.now() each time the lambda runs, so the year
     * shown shifts with the device clock, and enabled keeps its default.
     */
    internal val lambda_1: @Composable () -> Unit = {
        val today = LocalDate.now().minusYears(45)
        BirthDatePicker(
            today,
            expanded = true,
            toggleExpansion = {

            },
            onBirthYearChanged = {

            },
            onBirthMonthChanged = {

            },
            onBirthDayChanged = {

            }
        )
    }

    /**
     * Same start date, disabled with a fixed label in place of the arrow.
     */
    internal val lambda_2: @Composable () -> Unit = {
        val today = LocalDate.now().minusYears(45)
        BirthDatePicker(
            today,
            expanded = true,
            enabled = false,
            fixedText = "보호자 동의함",
            toggleExpansion = {

            },
            onBirthYearChanged = {

            },
            onBirthMonthChanged = {

            },
            onBirthDayChanged = {

            }
        )
    }

}
