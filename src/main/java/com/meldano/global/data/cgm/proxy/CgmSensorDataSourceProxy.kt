/*
 * Picks which controller serves CGM data and calibration calls, based on a device name kept in the
 * data store. The stored name becomes a state flow. That flow maps to the matching controller,
 * which is held in a second state flow started eagerly in the application scope. Stream properties
 * switch with flatMapLatest, so they follow later device changes. One-shot calls and plain getters
 * use whichever controller is current at the moment they are called.
 */
package com.meldano.global.data.cgm.proxy

import com.meldano.foundation.datastore.DataStore
import com.meldano.global.data.cgm.CgmSensorDataSource
import com.meldano.global.data.cgm.controller.CareSensCgmController
import com.meldano.global.data.cgm.controller.G7CgmController
import com.meldano.global.data.cgm.controller.NoneCgmController
import com.meldano.global.data.cgm.controller.test.TestCgmController
import com.meldano.global.data.cgm.model.CgmDevice
import com.meldano.global.data.cgm.model.GlucoseUnit
import com.meldano.global.data.di.ApplicationScope
import com.meldano.global.data.repository.CgmSensorStatus

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * Since the type of CGM device to be used is determined during runtime,
 * a Proxy is needed to fetch information through the controller corresponding to the type.
 */
@Singleton
class CgmSensorDataSourceProxy @Inject constructor(
    dataStore: DataStore,
    @ApplicationScope private val coroutineScope: CoroutineScope,
    private val careSensCgmController: CareSensCgmController,
    private val g7CgmController: G7CgmController,
    private val testCgmController: TestCgmController,
    private val noneCgmController: NoneCgmController,
) : CgmSensorDataSource {

    /**
     * Eager start keeps the device name hot. Its value is "None" until the store delivers its
     * first value.
     */
    private var cgmDevice = dataStore.getStringDataFlow(CGM_DEVICE_KEY, "None")
        .stateIn(
            coroutineScope,
            SharingStarted.Eagerly,
            "None"
        )

    /**
     * Both test device kinds share the test controller. noneCgmController is the starting value,
     * so value is usable before the first name is mapped.
     */
    private val cgmSensorDataSource = cgmDevice.map<String, CgmSensorDataSource> { cgmDeviceStr ->
        when (CgmDevice.getBy(cgmDeviceStr)) {
            CgmDevice.CareSens -> careSensCgmController
            CgmDevice.G7 -> g7CgmController
            CgmDevice.TestCareSens -> testCgmController
            CgmDevice.TestG7 -> testCgmController
            CgmDevice.None -> noneCgmController
        }
    }.stateIn(
        coroutineScope,
        SharingStarted.Eagerly,
        noneCgmController
    )

    /**
     * The streams follow the controller of the current device, so a stream taken before the device
     * changes (the repository's latest reading, the monitor's, the notification worker's) switches with it.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    override val sensorStream = cgmSensorDataSource.flatMapLatest { it.sensorStream }.stateIn(coroutineScope, SharingStarted.Eagerly, null)

    /**
     * Delegates to the controller current at call time. A later device change does not redirect a
     * call already made.
     */
    override fun getLastCgmReadingReceiveTime(sensorId: String?) =
        cgmSensorDataSource.value.getLastCgmReadingReceiveTime(sensorId)

    @OptIn(ExperimentalCoroutinesApi::class)
    override val sensorStatusStream = cgmSensorDataSource.flatMapLatest { it.sensorStatusStream }.stateIn(coroutineScope, SharingStarted.Eagerly, CgmSensorStatus.NotExist)

    @OptIn(ExperimentalCoroutinesApi::class)
    override val cgmReadingsStream = cgmSensorDataSource.flatMapLatest { it.cgmReadingsStream }.stateIn(coroutineScope, SharingStarted.Eagerly, emptyList())

    override suspend fun insertCalibration(
        glucoseValue: Float,
        glucoseUnit: GlucoseUnit,
        measuredAt: Long,
    ) = cgmSensorDataSource.value.insertCalibration(
        glucoseValue,
        glucoseUnit,
        measuredAt
    )

    /**
     * These two getters return what the current controller exposes at access time. Unlike the
     * streams above, a reference kept across a device change stays tied to the old controller.
     */
    override val calibrations get() = cgmSensorDataSource.value.calibrations

    override val connectionErrorStream get() = cgmSensorDataSource.value.connectionErrorStream

    companion object {
        const val CGM_DEVICE_KEY = "CgmDeviceKey"
    }
}
