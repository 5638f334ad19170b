/*
 * Builds G7Reading objects from EgvResponse values through one helper and checks how the primary
 * and secondary state codes, together with the value, become an algorithmState. An in-session
 * value of 3001 becomes SessionFailed with InvalidEGV, while 3000 stays in session. A manual stop
 * becomes a forced stop only for the StoppedByDisplay code; Skip keeps its manual-stop state.
 */
package com.fendaria.coresdk.transmitterG7

import com.fendaria.coresdk.transmitterG7.G7AlgorithmState.G7PrimaryAlgorithmState
import com.fendaria.coresdk.transmitterG7.command.response.EgvResponse
import org.junit.Assert.assertEquals
import org.junit.Test

/** A G7 EGV answer becomes a reading whose algorithm state flags invalid values and display-forced stops. */
@OptIn(ExperimentalUnsignedTypes::class)
class G7ReadingTest {
    /**
     * The value fills both value slots of the response and the rate is fixed at -2; the state
     * codes go in as unsigned bytes.
     */
    private fun reading(value: UShort, primary: G7PrimaryAlgorithmState, secondary: Int) = G7Reading(
        EgvResponse(600u, 1u, value, -2, value, primary.value.toUByte(), secondary.toUByte())
    )

    @Test
    fun inSessionValueAboveTheMaximumIsAnInvalidEgv() {
        val state = reading(3001u, G7PrimaryAlgorithmState.InSession, 0).algorithmState
        assertEquals(G7AlgorithmState.SessionFailed(G7AlgorithmState.SessionFailedSecondary.InvalidEGV), state)
    }

    @Test
    fun stopByTheDisplayIsAForcedStop() {
        val stoppedByDisplay = G7AlgorithmState.ManuallyStoppedSecondary.StoppedByDisplay.value
        val state = reading(120u, G7PrimaryAlgorithmState.ManuallyStopped, stoppedByDisplay).algorithmState
        assertEquals(
            G7AlgorithmState.SessionFailed(G7AlgorithmState.SessionFailedSecondary.ForceStoppedByDisplay), state
        )
    }

    @Test
    fun otherAnswersKeepTheirStateAndValues() {
        val inRange = reading(3000u, G7PrimaryAlgorithmState.InSession, G7AlgorithmState.InSessionSecondary.Low.value)
        assertEquals(G7AlgorithmState.InSession(G7AlgorithmState.InSessionSecondary.Low), inRange.algorithmState)
        // Value and rate pass through unchanged when the state is kept.
        assertEquals(3000u, inRange.egv)
        assertEquals(-2, inRange.rate)
        val skipped = reading(120u, G7PrimaryAlgorithmState.ManuallyStopped, G7AlgorithmState.ManuallyStoppedSecondary.Skip.value)
        assertEquals(G7AlgorithmState.ManuallyStopped(G7AlgorithmState.ManuallyStoppedSecondary.Skip), skipped.algorithmState)
    }
}
