/*
 * Calls calculateSafeAverage on DataAnalyticsService with stub readings that differ only in their
 * ShowEgv. The three constructor dependencies are proxies that throw on any call. The assertions
 * passing therefore also shows that the average is worked out from the readings alone.
 */
package com.fendaria.coresdk.cgmkit.dataanalyticsservice

import com.fendaria.cgmfoundation.systemstate.txsessionstate.EgvInfo
import com.fendaria.cgmfoundation.systemstate.txsessionstate.SensorReading
import com.fendaria.cgmfoundation.systemstate.txsessionstate.ShowEgv
import com.fendaria.cgmfoundation.systemstate.txsessionstate.TrendArrow
import com.fendaria.cgmfoundation.systemstate.txsessionstate.TxAlgorithmState
import com.fendaria.cgmfoundation.systemstate.txsessionstate.UrgentLowState
import com.fendaria.cgmfoundation.timeprovider.CalculatedTime
import com.fendaria.cgmfoundation.unitofmeasure.Mgdl
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The glucose average behind average glucose and GMI. */
class DataAnalyticsServiceTest {
    /**
     * Builds a java.lang.reflect.Proxy for T whose every method throws. T must be an interface, or
     * newProxyInstance fails.
     */
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> error("unused") } as T

    private val service = DataAnalyticsService(unused(), unused(), unused())

    private fun reading(showEgv: ShowEgv?) = object : SensorReading {
        override val algorithmState = TxAlgorithmState.InSession(TxAlgorithmState.InSessionEnum.Nominal)
        override val sensorReadingTimestamp = CalculatedTime(1_000L, true)
        override val txId = "TX1"
        // Only the first argument, the shown value, changes between readings; null means the
        // reading has no glucose value.
        override val egvInfo = EgvInfo(showEgv, Mgdl(0), Mgdl(0), 0, true, true, 0u, "1.0", false, 6u, null)
        override val egvTxTime = 300u
        override val urgentLowState = UrgentLowState.Inactive
        override val trendArrow = TrendArrow.Flat
    }

    @Test
    fun readingsWithoutAGlucoseValueDoNotCountInTheAverage() {
        val readings = listOf(reading(ShowEgv.Value(Mgdl(100))), reading(ShowEgv.Value(Mgdl(200))), reading(null))
        // (100 + 200) / 2 = 150: the null reading adds nothing to the sum and nothing to the
        // count.
        assertEquals(150.0, service.calculateSafeAverage(readings)!!, 0.001)
        // With no value left, the result is null rather than 0 or NaN.
        assertNull(service.calculateSafeAverage(listOf(reading(null))))
    }
}
