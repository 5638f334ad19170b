/*
 * Supplies one lazy-list item that draws a 24.dp spacer, then a birth date picker with fixed
 * arguments.
 */
package com.meldano.feature.onboarding.presentation.screen

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.composable.picker.BirthDatePicker

import java.time.LocalDate

internal val InsertUserInfoBirthDateItem: @Composable LazyItemScope.() -> Unit =
    @Composable {
        Spacer(modifier = Modifier.height(24.dp))
        // Read from the device clock on every recomposition, so this bound moves as the current
        // date changes.
        var minYear = LocalDate.now().minusYears(45) // 45년 전 날짜
        // Shown unconditionally, and the leadingAgeText handler is a no-op, so nothing here reacts
        // to that value.
        BirthDatePicker(
            minYear = minYear,
            visible = true,
            onBirthYearChanged = BirthYearChangeIgnored,
            onBirthMonthChanged = BirthMonthChangeIgnored,
            onBirthDayChanged = BirthDayChangeIgnored,
            leadingAgeText = LeadingAgeTextIgnored,
        )
    }
