/*
 * Drives a G7TxStateManager whose transmitter service is a dynamic proxy that answers by method
 * name, and counts the calls that remove a pairing. Settings and a time provider fixed at time
 * 1000 are put into InjectedValues once, before any test of the class runs. Each test sets a
 * state, or none, and calls one pairing-control method. It then checks both the returned error and
 * how many removal calls reached the service.
 */
package com.fendaria.coresdk.g7txkit.txstatemanager

import com.fendaria.cgmfoundation.dexfoundation.InjectedValues
import com.fendaria.cgmfoundation.systemstate.txsessionstate.EgvInfo
import com.fendaria.cgmfoundation.systemstate.txsessionstate.ShowEgv
import com.fendaria.cgmfoundation.systemstate.txsessionstate.TransmitterInfo
import com.fendaria.cgmfoundation.systemstate.txsessionstate.TxAlgorithmState
import com.fendaria.cgmfoundation.systemstate.txsessionstate.TxError
import com.fendaria.cgmfoundation.systemstate.txsessionstate.TxSessionState
import com.fendaria.cgmfoundation.systemstate.txsessionstate.TxSignalLossModelHelper
import com.fendaria.cgmfoundation.systemstate.txsessionstate.TxState
import com.fendaria.cgmfoundation.systemstate.txsessionstate.UrgentLowState
import com.fendaria.cgmfoundation.timeprovider.CalculatedTime
import com.fendaria.cgmfoundation.timeprovider.ITimeProvider
import com.fendaria.cgmfoundation.unitofmeasure.Mgdl
import com.fendaria.coresdk.cgmkit.cloudcomms.cloudcore.models.SourceStream
import com.fendaria.coresdk.cgmkit.dexlog.IDeveloperLogger
import com.fendaria.coresdk.cgmkit.systemservice.ISettingsService
import com.fendaria.coresdk.cgmkit.txstatemanager.PairingControlError
import com.fendaria.coresdk.g7txkit.txservice.ITxService
import com.fendaria.coresdk.g7txkit.txservice.models.G7TxNotPairedModel
import com.fendaria.coresdk.g7txkit.txstatemanager.models.G7SensorReading
import com.fendaria.coresdk.transmitterG7.G7AlgorithmState
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test

/** Removing a pairing: a paired transmitter is removed, while nothing paired is an error; a failed pairing is cleared. */
class G7TxStateManagerTest {
    companion object {
        // Answers null (false for a Boolean) to every call the answer leaves open
        private inline fun <reified T> stub(crossinline answer: (String) -> Any? = { null }): T =
            Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
                answer(method.name) ?: if (method.returnType == Boolean::class.javaPrimitiveType) false else null
            } as T

        // An injected value can be set once per test JVM
        @BeforeClass
        @JvmStatic
        fun injectValues() {
            // The settings entry stands for both values, since they are set together; returning
            // early keeps a later test class in the same JVM from setting them again.
            if (InjectedValues.getValueOrNull(ISettingsService::class) != null) return
            InjectedValues.set(ISettingsService::class, stub())
            // Only getCurrentTime is answered, always with time 1000; every other call gets null.
            InjectedValues.set(ITimeProvider::class, stub { if (it == "getCurrentTime") CalculatedTime(1_000L, true) else null })
        }
    }

    /**
     * Both removePairing and deletePairingStart add to this one counter, so a count of 1 means
     * exactly one of them ran, once. JUnit makes a new instance per test, so it starts at 0 each
     * time.
     */
    private var removals = 0

    // A service with no pairing stored
    private val txService = stub<ITxService> {
        // An empty flow rather than null lets the manager collect the latest-record flow without
        // receiving any record.
        when (it) {
            "getLatestTxServiceRecordFlow" -> emptyFlow<Nothing>()
            "removePairing", "deletePairingStart" -> Unit.also { removals++ }
            else -> null
        }
    }

    /**
     * Unconfined runs started coroutines on the calling thread until they first suspend, so work
     * the manager launches has happened by the time its call returns.
     */
    private val manager = G7TxStateManager(CoroutineScope(Dispatchers.Unconfined), Dispatchers.Unconfined, txService, stub<IDeveloperLogger>())

    private val paired = TxState.Paired(
        TxSessionState.SignalLoss(
            TxSignalLossModelHelper(
                G7SensorReading(
                    CalculatedTime(1_000L, true), "TX1",
                    EgvInfo(ShowEgv.Value(Mgdl(120)), Mgdl(120), Mgdl(125), 0, true, true, 0u, "1.0", false, 6u, 0u),
                    300u, UrgentLowState.Inactive,
                    G7AlgorithmState.InSession(G7AlgorithmState.InSessionSecondary.InRange), SourceStream.G7Commercial
                ),
                inSessionAlgorithmState = TxAlgorithmState.InSession(TxAlgorithmState.InSessionEnum.Nominal),
                transmitterInfo = TransmitterInfo("TX1", "1234", null, null, null, null, null)
            )
        )
    )

    @Test
    fun removingAPairedTransmitterRemovesThePairing() = runBlocking {
        manager.setTxState(paired)

        assertNull(manager.removePairing())
        assertEquals(1, removals)
    }

    @Test
    fun clearingAPairingThatFoundNoTransmitterDeletesIt() = runBlocking {
        val model = G7TxNotPairedModel(errors = listOf(TxError.TransmitterNotFound), timestamp = CalculatedTime(1_000L, true))
        manager.setTxState(TxState.NotPaired(model))

        assertNull(manager.clearPairingUnsuccessful())
        assertEquals(1, removals)
    }

    @Test
    fun removingWithNothingPairedIsAnError() = runBlocking {
        // No state is set here, so the manager is in its initial state, and NotPairing comes back
        // without any removal call.
        assertEquals(PairingControlError.NotPairing, manager.removePairing())
        assertEquals(0, removals)
    }
}
