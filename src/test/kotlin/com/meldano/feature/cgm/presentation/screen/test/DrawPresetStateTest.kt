/*
 * Drives a DrawPresetState directly with drag calls, as a finger would on a canvas of known size,
 * then waits on its dataList flow for the filled slots and checks the stored y values and, in the
 * first test, the glucose readings derived from them. Each state runs on an unconfined scope, so
 * its work starts on the calling thread. innerPadding and canvasSize are set before the first drag
 * so that x maps onto 100 px slots and y onto values as in the worked numbers below.
 */
package com.meldano.feature.cgm.presentation.screen.test

import android.app.Application
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntSize
import com.meldano.global.data.cgm.model.CgmDevice
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DrawPresetStateTest {

    @Test
    fun aStrokeIsInterpolatedBetweenItsPointsAndReadAsGlucose() = runBlocking {
        val state = DrawPresetState(
            minDataValue = 40,
            maxDataValue = 400,
            dataAmount = 10,
            interval = 5,
            stabilizationTime = 0,
            cgmDevice = CgmDevice.TestCareSens,
            scope = CoroutineScope(Dispatchers.Unconfined),
        )
        // 10 slots of 100 px across, 400 px high (y 400 = minimum, y 0 = maximum).
        state.innerPadding = 0f
        state.canvasSize = IntSize(1000, 400)

        // x 0 is slot 0 and y 400 is the bottom edge; the following drags land on slots 4, 8 and
        // 9, since the slot is x divided by the 100 px slot width.
        state.onDragStart(Offset(0f, 400f))
        state.onDrag(Offset(400f, 200f))
        state.onDrag(Offset(800f, 0f))
        state.onDrag(Offset(900f, 0f))
        state.onDragEnd()

        // first suspends until a list with slots 0 to 8 all set is emitted; the timeout turns a
        // fill that never completes into a failure instead of a hang.
        val data = withTimeout(5_000) { state.dataList.first { list -> (0..8).all { list[it] != null } } }
        // Slots 1-3 lie on the line from slot 0 (y 400) to slot 4 (y 200), slots 5-7 on to slot 8.
        assertEquals(listOf(400f, 350f, 300f, 250f, 200f, 150f, 100f, 50f, 0f), data.take(9))
        // Glucose is read from height: y 400 gives the minimum 40, y 200 gives 40 + 360 × 0.5 =
        // 220, and y 0 gives the maximum 400.
        assertEquals(40f, state.glucoseValueList[0]!!, 0.01f)
        assertEquals(220f, state.glucoseValueList[4]!!, 0.01f)
        assertEquals(400f, state.glucoseValueList[8]!!, 0.01f)
    }

    /**
     * Builds the same 10-slot state with a 40 to 400 range as the first test, already sized to
     * 1000 × 400 with no padding.
     */
    private fun state() = DrawPresetState(
        minDataValue = 40,
        maxDataValue = 400,
        dataAmount = 10,
        interval = 5,
        stabilizationTime = 0,
        cgmDevice = CgmDevice.TestCareSens,
        scope = CoroutineScope(Dispatchers.Unconfined),
    ).apply {
        innerPadding = 0f
        canvasSize = IntSize(1000, 400)
    }

    @Test
    fun aStrokeWithTheNoiseAtZeroIsStillFilled() = runBlocking {
        val state = state()
        state.setNoise(0f)

        state.onDragStart(Offset(0f, 400f))
        state.onDrag(Offset(400f, 200f))
        state.onDragEnd()

        val data = withTimeout(5_000) { state.dataList.first { list -> (0..4).all { list[it] != null } } }
        // With no noise the slots sit exactly on the line from y 400 at slot 0 to y 200 at slot 4,
        // 50 px apart.
        assertEquals(listOf(400f, 350f, 300f, 250f, 200f), data.take(5))
    }

    @Test
    fun aStrokeStartedAboveTheCanvasFillsFromWhereItStarted() = runBlocking {
        val state = state()
        state.onDragStart(Offset(800f, 0f))
        state.onDragEnd()
        // Polls until slot 8 is set and the state has stopped processing, so the second stroke
        // does not start while the first fill is still running.
        withTimeout(5_000) { while (state.dataList.value[8] == null || state.isOnProcessing) delay(10) }
        delay(100) // the finished fill clears its stroke points right after

        state.onDragStart(Offset(0f, -10f))
        state.onDrag(Offset(100f, 400f))
        state.onDrag(Offset(300f, 200f))
        state.onDragEnd()

        val data = withTimeout(5_000) { state.dataList.first { list -> (1..3).all { list[it] != null } } }
        // Only slots 1 to 3 are checked: slot 1 takes y 400, slot 3 takes y 200, and slot 2 the
        // midpoint, 300.
        assertEquals(listOf(400f, 300f, 200f), data.subList(1, 4))
    }
}
