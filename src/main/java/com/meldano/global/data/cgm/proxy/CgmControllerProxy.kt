/*
 * Implements CgmController by passing each call on to one of four concrete controllers, chosen by
 * a device name stored in DataStore under CGM_DEVICE_KEY. The stored name is collected eagerly
 * into a StateFlow on the application scope and mapped to a controller in a second StateFlow. Each
 * overridden method reads that flow's current value, so routing is decided again on every call.
 * Until DataStore emits, calls go to noneCgmController.
 */
package com.meldano.global.data.cgm.proxy

import com.meldano.foundation.datastore.DataStore
import com.meldano.global.data.cgm.controller.CareSensCgmController
import com.meldano.global.data.cgm.controller.CgmController
import com.meldano.global.data.cgm.controller.G7CgmController
import com.meldano.global.data.cgm.controller.NoneCgmController
import com.meldano.global.data.cgm.controller.test.TestCgmController
import com.meldano.global.data.cgm.model.CgmDevice
import com.meldano.global.data.cgm.model.CgmSensor
import com.meldano.global.data.di.ApplicationScope
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.runBlocking
import timber.log.Timber

@Singleton
class CgmControllerProxy @Inject constructor(
        @ApplicationScope
        private val coroutineScope: CoroutineScope,
        private val dataStore: DataStore,
        private val careSensCgmController: CareSensCgmController,
        private val g7CgmController: G7CgmController,
        private val testCgmController: TestCgmController,
        private val noneCgmController: NoneCgmController
) : CgmController {
    companion object{
        const val CGM_DEVICE_KEY = "CgmDeviceKey"
    }
    override fun clearData() {
        // Reading .value routes to whichever controller is current at the moment of the call.
        cgmControllerStream.value.clearData()
    }

    private val tag = this::class.java.simpleName

    override fun startMonitoring(coroutineScope: CoroutineScope) {
        // The scope passed in here is the caller's, not the injected application scope.
        cgmControllerStream.value.startMonitoring(coroutineScope)
    }

    override fun stopMonitoring() {
        cgmControllerStream.value.stopMonitoring()
    }

    override fun register(
            coroutineScope: CoroutineScope,
            serialNo: String?,
            pinCode: String
    ): Flow<Result<CgmSensor>> =
            cgmControllerStream.value.register(coroutineScope, serialNo, pinCode)

    override fun cancelRegister() {
        cgmControllerStream.value.cancelRegister()
    }

    override fun unregister() {
        cgmControllerStream.value.unregister()
    }

    override fun updateCgmStreams() {
        cgmControllerStream.value.updateCgmStreams()
    }

    /**
     * This must stay above cgmControllerStream, because property initializers run in declaration
     * order and the mapping reads this flow.
     */
    private var cgmDevice = dataStore.getStringDataFlow(CGM_DEVICE_KEY,CgmDevice.None.name).stateIn(coroutineScope, SharingStarted.Eagerly, CgmDevice.None.name)

    /**
     * Blocks the calling thread until the write returns. The delegated controller changes only
     * later, when the DataStore flow emits the new name.
     */
    fun setCgmDevice(cgmDevice: CgmDevice) = runBlocking{
        dataStore.setStringData(CGM_DEVICE_KEY,cgmDevice.name)
    }

    /**
     * Both test devices share testCgmController. A stored "G7" resolves to g7CgmController, and
     * the eager start keeps noneCgmController in place until the first mapping runs.
     */
    private val cgmControllerStream = cgmDevice.map<String, CgmController> {
        Timber.tag(tag).d("cgmDevice: $it")
        when (CgmDevice.getBy(it)) {
            CgmDevice.CareSens -> careSensCgmController
            CgmDevice.G7 -> g7CgmController
            CgmDevice.TestCareSens -> testCgmController
            CgmDevice.TestG7 -> testCgmController
            CgmDevice.None -> noneCgmController
        }
    }.stateIn(coroutineScope, SharingStarted.Eagerly, noneCgmController)

}
