/*
 * Builds sensor readings from a raw EGV, a predicted value and a rate, then checks what the
 * system-state types derive from them. The derived values are the urgent-low state against a 55
 * mg/dL threshold, the trend arrow, whether an operational state counts as nominal, and the
 * expiration info a nominal session carries. reading() supplies every test reading. Its
 * urgentLowState and trendArrow come from the production helpers, so the tests check those helpers
 * through it.
 */
package com.fendaria.cgmfoundation.systemstate

import com.fendaria.cgmfoundation.systemstate.txsessionstate.BaseSensorReading
import com.fendaria.cgmfoundation.systemstate.txsessionstate.EgvInfo
import com.fendaria.cgmfoundation.systemstate.txsessionstate.ExpirationInfoHelper
import com.fendaria.cgmfoundation.systemstate.txsessionstate.ShowEgv
import com.fendaria.cgmfoundation.systemstate.txsessionstate.TransmitterInfo
import com.fendaria.cgmfoundation.systemstate.txsessionstate.TrendArrow
import com.fendaria.cgmfoundation.systemstate.txsessionstate.TxAlgorithmState
import com.fendaria.cgmfoundation.systemstate.txsessionstate.TxInSessionNominalModelHelper
import com.fendaria.cgmfoundation.systemstate.txsessionstate.TxInSessionState
import com.fendaria.cgmfoundation.systemstate.txsessionstate.TxSessionState
import com.fendaria.cgmfoundation.systemstate.txsessionstate.TxSignalLossModelHelper
import com.fendaria.cgmfoundation.systemstate.txsessionstate.TxState
import com.fendaria.cgmfoundation.systemstate.txsessionstate.UrgentLowState
import com.fendaria.cgmfoundation.systemstate.txsessionstate.asNominal
import com.fendaria.cgmfoundation.systemstate.txsessionstate.expirationInfo
import com.fendaria.cgmfoundation.timeprovider.CalculatedTime
import com.fendaria.cgmfoundation.unitofmeasure.Mgdl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The SDK's system state as its callers read it: a reading's urgent-low state and trend, and the nominal check. */
class CgmSystemStateTest {
    /**
     * The urgent-low threshold handed to createUrgentLowState.
     */
    private val urgentLow = Mgdl(55)

    /**
     * showEgv defaults to a value display of egv; passing ShowEgv.Low models a reading shown as
     * low instead of as a number.
     */
    private fun reading(egv: Int, predicted: Int, rate: Int = 0, showEgv: ShowEgv? = ShowEgv.Value(Mgdl(egv))) =
        object : BaseSensorReading {
            override val sensorReadingTimestamp = CalculatedTime(1_000L, true)
            override val txId = "TX1"
            // Only the display, EGV, predicted EGV and rate vary between calls; every other
            // EgvInfo argument is fixed.
            override val egvInfo = EgvInfo(showEgv, Mgdl(egv), Mgdl(predicted), rate, true, true, 0u, "1.0", false, 6u, null)
            override val egvTxTime = 300u
            // The two true flags are the same in every reading, so only EGV, prediction and
            // display decide the state.
            override val urgentLowState = UrgentLowState.createUrgentLowState(egvInfo, urgentLow, true, true)
            override val trendArrow = egvInfo.rawTrendArrow
        }

    @Test
    fun urgentLowAndTrendFollowTheReading() {
        // Urgent-low is active when the EGV equals the 55 threshold, even with a prediction of 60,
        // so the bound is inclusive. It is also active when the display shows Low, whatever the
        // numbers.
        assertEquals(UrgentLowState.Active, reading(egv = 55, predicted = 60).urgentLowState)
        assertEquals(UrgentLowState.Active, reading(egv = 0, predicted = 0, showEgv = ShowEgv.Low).urgentLowState)
        // EGV 70 is above the threshold but its prediction of 50 is below it, which gives Soon;
        // 120 with 130 gives Inactive.
        assertEquals(UrgentLowState.Soon, reading(egv = 70, predicted = 50).urgentLowState)
        assertEquals(UrgentLowState.Inactive, reading(egv = 120, predicted = 130).urgentLowState)

        // The arrow follows the rate: 25 gives SingleUp, -5 Flat, -35 DoubleDown, and 127 gives
        // None.
        assertEquals(TrendArrow.SingleUp, reading(120, 125, rate = 25).trendArrow)
        assertEquals(TrendArrow.Flat, reading(120, 125, rate = -5).trendArrow)
        assertEquals(TrendArrow.DoubleDown, reading(120, 125, rate = -35).trendArrow)
        assertEquals(TrendArrow.None, reading(120, 125, rate = 127).trendArrow)
    }

    @Test
    fun onlyANominalSessionIsNominal() {
        val base = reading(egv = 120, predicted = 125)
        val info = TransmitterInfo("TX1", "1234", null, null, null, null, null)
        // asNominal is non-null for this reading; the !! would throw if the reading could not be
        // taken as nominal.
        val nominal = TxInSessionNominalModelHelper(sensorReading = base.asNominal!!, areCalibrationsPermitted = true, transmitterInfo = info)
        // The nominal session sits inside Operational, OperationalState, Paired, InSession and
        // Nominal, and isInNominal must look through every layer.
        val inSession = CgmSystemState.Operational(
            OperationalState(TxState.Paired(TxSessionState.InSession(TxInSessionState.Nominal(nominal))))
        )
        assertTrue(inSession.isInNominal())
        // sensorReading reaches through the same layers to the raw EGV of the reading.
        assertEquals(Mgdl(120), inSession.sensorReading?.egvInfo?.rawEgvValue)

        // A signal-loss session built from the same reading is not nominal, even though its
        // algorithm state is the nominal in-session value. The session type decides, not the
        // algorithm state.
        val signalLoss = CgmSystemState.Operational(
            OperationalState(
                TxState.Paired(
                    TxSessionState.SignalLoss(
                        TxSignalLossModelHelper(
                            base,
                            inSessionAlgorithmState = TxAlgorithmState.InSession(TxAlgorithmState.InSessionEnum.Nominal),
                            transmitterInfo = info
                        )
                    )
                )
            )
        )
        assertFalse(signalLoss.isInNominal())
        // The signal-loss session still exposes its reading, with transmitter ID TX1.
        assertEquals("TX1", signalLoss.sensorReading?.txId)
    }

    @Test
    fun aNominalSessionKeepsItsExpirationInfo() {
        val info = TransmitterInfo("TX1", "1234", null, null, null, null, null)
        val expiration = ExpirationInfoHelper(sessionEndTime = CalculatedTime(9_000L, true), sessionTimeRemaining = 8_000L)
        val nominal = TxInSessionNominalModelHelper(
            sensorReading = reading(egv = 120, predicted = 125).asNominal!!,
            expirationInfo = expiration, areCalibrationsPermitted = true, transmitterInfo = info
        )
        // The expiration info survives both the state wrapper and a copy made through the helper
        // constructor that takes another helper.
        assertEquals(9_000L, TxInSessionState.Nominal(nominal).expirationInfo?.sessionEndTime?.epochTime)
        assertEquals(8_000L, TxInSessionNominalModelHelper(nominal).expirationInfo?.sessionTimeRemaining)
    }
}
