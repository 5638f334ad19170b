/*
 * Builds a GlucoseRealtimeRecord from a stub sensor reading and a fixed clock, then checks which
 * predicted value it reports. The helper predicted varies only two EgvInfo inputs: the predicted
 * Mgdl value and the Boolean in fifth position. It then reads predictedValue back. The three cases
 * show the real value passes through only when that flag is true and the value is not already
 * 65535.
 */
package com.fendaria.coresdk.cgmkit.cloudcomms.shareserverapi.models

import com.fendaria.cgmfoundation.systemstate.txsessionstate.EgvInfo
import com.fendaria.cgmfoundation.systemstate.txsessionstate.SensorReading
import com.fendaria.cgmfoundation.systemstate.txsessionstate.ShowEgv
import com.fendaria.cgmfoundation.systemstate.txsessionstate.TrendArrow
import com.fendaria.cgmfoundation.systemstate.txsessionstate.TxAlgorithmState
import com.fendaria.cgmfoundation.systemstate.txsessionstate.UrgentLowState
import com.fendaria.cgmfoundation.timeprovider.CalculatedTime
import com.fendaria.cgmfoundation.timeprovider.ITimeProvider
import com.fendaria.cgmfoundation.unitofmeasure.Mgdl
import com.fendaria.coresdk.cgmkit.cloudcomms.cloudcore.models.SourceStream
import org.junit.Assert.assertEquals
import org.junit.Test

/** A share record carries the predicted glucose only when there is one; else the missing-value marker. */
class GlucoseRealtimeRecordTest {
    /**
     * A fixed clock used by every record built here; synchronising does nothing.
     */
    private val timeProvider = object : ITimeProvider {
        override fun getCurrentTime() = CalculatedTime(1_700_000_000_000L, true)
        override suspend fun synchronizeTimeWithServer() = Unit
    }

    /**
     * Every field except the predicted value and the flag is constant, so any difference in the
     * result comes from those two inputs.
     */
    private fun reading(predictive: UInt, enabled: Boolean) = object : SensorReading {
        override val algorithmState = TxAlgorithmState.InSession(TxAlgorithmState.InSessionEnum.Nominal)
        override val sensorReadingTimestamp = CalculatedTime(1_700_000_000_000L, true)
        override val txId = "TX1"
        override val egvInfo = EgvInfo(
            ShowEgv.Value(Mgdl(120u)), Mgdl(120u), Mgdl(predictive), 0, enabled, true, 100u, "1.0", false, 6u, null
        )
        override val egvTxTime = 400u
        override val urgentLowState = UrgentLowState.Inactive
        override val trendArrow = TrendArrow.fromInt(0)
    }

    private fun predicted(predictive: UInt, enabled: Boolean) =
        GlucoseRealtimeRecord(reading(predictive, enabled), timeProvider, SourceStream.G7Commercial).predictedValue

    @Test
    fun predictedValueIsTheMarkerWhenThereIsNone() {
        // Flag false: the real 110 is dropped and 65535 comes back.
        assertEquals(65535u, predicted(110u, enabled = false))
        // A predicted value already equal to 65535 comes back as 65535 even with the flag on.
        assertEquals(65535u, predicted(65535u, enabled = true))
        // Only here do both conditions hold, so 110 passes through unchanged.
        assertEquals(110u, predicted(110u, enabled = true))
    }
}
