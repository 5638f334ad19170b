package com.meldano.common_ui.composable.picker

import androidx.compose.runtime.Composable
import java.time.LocalDate

internal object ComposableSingletonsBirthDatePicker {
    /**
     * Starts 45 years before today, recomputed on each composition. Empty callbacks mean
     * selections never leave the picker.
     */
    internal val lambda_1: @Composable () -> Unit = {
        val today = LocalDate.now().minusYears(45)
        BirthDatePicker(
            today,
            consentShown = true,
            onConfirm = {

            },
            onYearSelected = {

            },
            onMonthSelected = {

            },
            onDaySelected = {

            }
        )
    }

    /**
     * Same start date, also passing false and a consent label.
     */
    internal val lambda_2: @Composable () -> Unit = {
        val today = LocalDate.now().minusYears(45)
        BirthDatePicker(
            today,
            consentShown = true,
            false,
            consentText = "보호자 동의함",
            onConfirm = {

            },
            onYearSelected = {

            },
            onMonthSelected = {

            },
            onDaySelected = {

            }
        )
    }

}
