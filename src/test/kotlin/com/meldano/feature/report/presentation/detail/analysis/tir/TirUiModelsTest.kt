/*
 * Checks how a time-in-range DTO becomes a bar chart model: each day's Tir entry becomes one
 * stacked bar whose five segments keep the DTO's order, and the middle segment's value is shown as
 * a percentage. The size passed to toUiModel picks the labels: the weekly size labels bars by
 * weekday and colours Sundays with the error colour, while any other size labels by day of month.
 * Robolectric supplies the application context that the resource use case reads.
 */
package com.meldano.feature.report.presentation.detail.analysis.tir

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.meldano.common_ui.design_system.theme.DesignSystemColor
import com.meldano.feature.report.data.dto.Tir
import com.meldano.feature.report.data.dto.TirDto
import com.meldano.feature.report.presentation.detail.composable.DurationType
import com.meldano.global.domain.usecase.AccessResourceUseCase
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TirUiModelsTest {
    @Test
    fun timeInRangeBecomesOneStackedBarPerDayWithSundaysMarkedInTheWeeklyChart() {
        val resource = AccessResourceUseCase(ApplicationProvider.getApplicationContext())
        // 13 October 2024 is a Sunday, so the first bar gets the error colour and the second, a
        // Monday, keeps the normal one.
        val sunday = LocalDate.of(2024, 10, 13)
        val dto = TirDto(
            "2024-10-14", null, "2024-10-07", "10.13 - 10.14", 70f, emptyList(),
            listOf(Tir(1f, 2f, 90f, 5f, 2f, sunday), Tir(0f, 0f, 100f, 0f, 0f, sunday.plusDays(1))),
        )

        val weekly = dto.toUiModel(DurationType.Weekly.dataSize, resource)
        assertEquals(2, weekly.elements.size)
        val bar = weekly.elements[0]
        // Segments run from very high to very low; the two upper ones are rounded on top, the two lower on the bottom.
        assertEquals(listOf(1f, 2f, 90f, 5f, 2f), bar.elements.map { it.value })
        // Only the middle (in-range) segment's text is checked here: 90f is shown as "90%".
        assertEquals("90%", bar.elements[2].valueStr)
        assertTrue(bar.elements[0].isUpper && bar.elements[1].isUpper && bar.elements[3].isLower && bar.elements[4].isLower)
        // The expected label is built with the same pattern, so the check holds in any default
        // locale.
        assertEquals(DateTimeFormatter.ofPattern("E").format(sunday), bar.name)
        // The detail name is month and day, so 13 October gives "10.13".
        assertEquals("10.13", bar.detailName)
        assertEquals(DesignSystemColor.error.color(), bar.nameColor)
        assertEquals(DesignSystemColor.onSurface0.color(), weekly.elements[1].nameColor)

        // Any other size labels by day of month and marks no day.
        val monthly = dto.toUiModel(DurationType.Monthly.dataSize, resource)
        // The monthly label is only the day of month: "13".
        assertEquals("13", monthly.elements[0].name)
        assertEquals(DesignSystemColor.onSurface0.color(), monthly.elements[0].nameColor)
    }
}
