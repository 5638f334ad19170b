/*
 * Calls a DateClickAction directly, without any UI, and feeds it each tapped day through a Ref
 * that it reads when invoked. It checks the start and end dates the action leaves in two Compose
 * states.
 */
package com.meldano.common_ui.composable

import androidx.compose.runtime.mutableStateOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.time.LocalDate
import kotlin.jvm.internal.Ref

class CalendarDateClickTest {
    private val start = mutableStateOf<LocalDate?>(null)
    private val end = mutableStateOf<LocalDate?>(null)
    private val reported = mutableListOf<Boolean>()
    private val day = Ref.ObjectRef<LocalDate?>()
    /**
     * The last argument collects the Boolean passed on each tap; the other arguments stay fixed
     * for this test.
     */
    private val click = DateClickAction(day, start, end, false, null) { reported += it }

    private fun tap(date: LocalDate) {
        day.element = date
        click()
    }

    @Test
    fun tapsBuildARangeInEitherOrderAndATapInsideStartsAgain() {
        tap(LocalDate.of(2024, 3, 10))
        tap(LocalDate.of(2024, 3, 5)) // earlier than the start: the two swap
        assertEquals(LocalDate.of(2024, 3, 5), start.value)
        assertEquals(LocalDate.of(2024, 3, 10), end.value)

        tap(LocalDate.of(2024, 3, 7)) // inside the range: a new start, no end
        assertEquals(LocalDate.of(2024, 3, 7), start.value)
        assertNull(end.value)

        tap(LocalDate.of(2024, 3, 7)) // the start again: the selection is cleared
        assertNull(start.value)
        // There is one value per tap: true for each of the three taps that left a start date, and
        // false for the tap that cleared it.
        assertEquals(listOf(true, true, true, false), reported)
    }
}
