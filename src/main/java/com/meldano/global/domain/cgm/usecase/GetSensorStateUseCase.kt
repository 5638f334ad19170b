/*
 * Builds the status banner for the CGM carousel by running a fixed-order series of checks and
 * returning at most the first match. The checks cover the repository's sensor and status streams,
 * Bluetooth state, runtime permissions, the time of the last received reading and the calibration
 * manager. Bluetooth controller behaviour is forwarded to a BluetoothLeControllerImpl that this
 * singleton builds from the application context. Each check reads current StateFlow values
 * synchronously, so getSensorState returns a snapshot. getSensorStateCheckTimingStream emits
 * whenever Bluetooth, scanning or sensor status changes, which is the cue to call it again.
 */
package com.meldano.global.domain.cgm.usecase

import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.content.pm.PackageManager
import com.meldano.common_ui.R as CommonUiR
import com.meldano.common_ui.design_system.theme.DesignSystemColor
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackForEventType
import com.meldano.foundation.ble.BluetoothDeviceDomain
import com.meldano.foundation.ble.BluetoothLeController
import com.meldano.foundation.ble.BluetoothLeControllerImpl
import com.meldano.foundation.ble.BluetoothOnOffState
import com.meldano.global.data.alarm.model.AlarmType
import com.meldano.global.data.cgm.controller.CgmController
import com.meldano.global.data.extension.secondsToMillis
import com.meldano.global.data.extension.toLocalDateTime
import com.meldano.global.data.repository.CgmRepository
import com.meldano.global.data.repository.CgmSensorStatus
import com.meldano.global.domain.model.ContentCarouselItem
import com.meldano.global.domain.navigation.createAppLink
import com.meldano.global.domain.permission.BluetoothPermissions
import com.meldano.global.domain.usecase.AccessResourceUseCase
import dagger.hilt.android.qualifiers.ApplicationContext
import java.time.LocalDateTime
import java.util.Date
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import timber.log.Timber

@Singleton
class GetSensorStateUseCase @Inject constructor(
    @ApplicationContext private val context: Context,
    private val cgmController: CgmController,
    private val cgmRepository: CgmRepository,
    private val resource: AccessResourceUseCase,
    private val calibrationBannerManager: CalibrationBannerManager
) : BluetoothLeController {
    /**
     * Created once per instance from the application context, and every override below forwards to
     * it, including release().
     */
    private val bluetoothLeController = BluetoothLeControllerImpl(context)
    /**
     * Class simple name, used as the Timber tag in getSensorStateCheckTimingStream.
     */
    private val tag = GetSensorStateUseCase::class.java.simpleName

    /**
     * Returns an empty list or a single banner. Each check appends when its condition holds, so
     * list order is the priority order. For example, if Bluetooth is off and readings are also
     * stale, the Bluetooth banner is added first and is the one returned.
     */
    fun getSensorState(): List<ContentCarouselItem> {
        // Called before any of the checks below read the repository streams.
        cgmController.updateCgmStreams()

        val banners = mutableListOf<ContentCarouselItem>()

        // The run block gives return@run a target. When no sensor is attached, the no-CGM banner
        // is the sole entry and none of the later checks run.
        run {
            getNoCgmBanner()?.let {
                banners.add(it)
                return@run
            }

            // The stabilization-failed, sensor-error and brief-issue checks each compare the same
            // status value against a different state, so at most one of them adds a banner per
            // call.
            getStabilizationFailedBanner()?.let { banners.add(it) }

            getSensorError()?.let { banners.add(it) }

            getBleOffBanner()?.let { banners.add(it) }

            getMissingBlePermissionsBanner()?.let { banners.add(it) }

            getMissingBleLocationPermissionsBanner()?.let { banners.add(it) }

            // Every later check still runs even though only the first entry is kept. The data-loss
            // check therefore sends its analytics event whenever readings are stale, even if an
            // earlier banner wins.
            getDataLossWarningBanner()?.let { banners.add(it) }

            // This check and the calibration-manager check both produce a CalibrationBannerState
            // with the same title and icon.
            getStabilizingCompleteBanner()?.let { banners.add(it) }

            getCalibrationBannerState()?.let { banners.add(it) }
            getFendariaAuthExpiredBanner()?.let { banners.add(it) }

            getBriefIssueBanner()?.let { banners.add(it) }

            getStabilizingBanner()?.let { banners.add(it) }
        }

        // Only the highest-priority banner is shown
        return banners.run {
            // take(1) returns a new one-element list, and an empty list is returned as is.
            if (isNotEmpty()) take(1) else this
        }
    }

    /**
     * The Bluetooth state and scan flows are passed through unchanged from the wrapped controller;
     * the banner checks read bluetoothOnOffState.value.
     */
    override val bluetoothOnOffState: StateFlow<BluetoothOnOffState>
        get() = bluetoothLeController.bluetoothOnOffState

    override val pairedDevices: StateFlow<List<BluetoothDeviceDomain>>
        get() = bluetoothLeController.pairedDevices

    override val scannedDevices: StateFlow<List<BluetoothDeviceDomain>>
        get() = bluetoothLeController.scannedDevices

    override val scanningState: StateFlow<Boolean>
        get() = bluetoothLeController.scanningState

    override fun updatePairedDevices() {
        bluetoothLeController.updatePairedDevices()
    }

    override fun startScan(
        scanFilters: List<ScanFilter>,
        settings: ScanSettings,
        bleScanCallback: ScanCallback?
    ) {
        bluetoothLeController.startScan(scanFilters, settings, bleScanCallback)
    }

    override fun stopScan(bleScanCallback: ScanCallback?) {
        bluetoothLeController.stopScan(bleScanCallback)
    }

    /**
     * combine waits until all three flows have a value, then emits on every later change of any of
     * them. The lambda just logs the three values and yields Unit, so each emission carries no
     * data and serves as a signal to re-evaluate the banners.
     */
    fun getSensorStateCheckTimingStream(): Flow<Unit> {
        return combine(
            bluetoothOnOffState, scanningState, cgmRepository.sensorStatusStream
        ) { bluetoothOnOffState, scanningState, sensorStatus ->
            Timber.tag(tag).d(
                "getBluetoothErrorStream() " +
                    "bluetoothOnOffState: $bluetoothOnOffState, " +
                    "scanningState: $scanningState, " +
                    "sensorStatus: $sensorStatus"
            )
        }
    }

    override fun checkPairedDevice(bleAddress: String): Boolean {
        return bluetoothLeController.checkPairedDevice(bleAddress)
    }

    override fun clearScannedDevice() {
        bluetoothLeController.clearScannedDevice()
    }

    override fun observePairingState(
        bleAddress: String,
        onPaired: () -> Unit,
        onUnpaired: () -> Unit
    ) {
        bluetoothLeController.observePairingState(
            bleAddress = bleAddress,
            onPaired = onPaired,
            onUnpaired = onUnpaired
        )
    }

    override fun release() {
        bluetoothLeController.release()
    }

    /**
     * Returns false when no sensor is present. Otherwise it is true just for the Stabilizing
     * status, so StabilizingFailed and every other status give false.
     */
    fun isStabilizing(): Boolean {
        val currentSensor = cgmRepository.sensorStream.value ?: return false
        return cgmRepository.sensorStatusStream.value == CgmSensorStatus.Stabilizing
    }

    /**
     * True when Bluetooth is in any state other than On, or when any permission in the Bluetooth
     * group is denied. Unlike getBleOffBanner, this counts TurningOn as an issue, and it does not
     * look at the location permission group.
     */
    fun hasBleIssue(): Boolean = bluetoothOnOffState.value != BluetoothOnOffState.On || !allBlePermissionsGranted()

    /**
     * Checked after the plain Bluetooth permission banner, so when both groups are missing the
     * earlier banner takes precedence.
     */
    private fun getMissingBleLocationPermissionsBanner(): ContentCarouselItem? {
        if (allBleLocationPermissionsGranted()) return null

        return ContentCarouselItem.MissingBluetoothPermissionsBanner(
            title = resource.string(CommonUiR.string.missing_bluetooth_location_permissions),
            icon = CommonUiR.drawable.ic_24_warning
        )
    }

    private fun getMissingBlePermissionsBanner(): ContentCarouselItem? {
        if (allBlePermissionsGranted()) return null

        return ContentCarouselItem.MissingBluetoothPermissionsBanner(
            title = resource.string(CommonUiR.string.missing_bluetooth_permissions),
            icon = CommonUiR.drawable.ic_24_warning
        )
    }

    /**
     * Requires every permission in the group to be granted; all() returns true for an empty group.
     */
    private fun allBlePermissionsGranted(): Boolean {
        return BluetoothPermissions.bluetoothPermissionGroup.all {
            context.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED
        }
    }

    private fun allBleLocationPermissionsGranted(): Boolean {
        return BluetoothPermissions.bluetoothLocationPermissionGroup.all {
            context.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * Produces a banner just when the repository holds no current sensor; its app link opens the
     * select-cgm destination.
     */
    private fun getNoCgmBanner(): ContentCarouselItem? {
        val currentSensor = cgmRepository.sensorStream.value

        if (currentSensor != null) {
            return null
        }

        return ContentCarouselItem.LocalContentState(
            title = resource.string(CommonUiR.string.attach_new_cgm),
            icon = CommonUiR.drawable.ic_16_connect,
            titleColor = DesignSystemColor.primary.color(true),
            scheme = createAppLink("select-cgm")
        )
    }

    /**
     * Reuses the CGM_REPLACE alarm's main icon and passes that alarm type to the diary link.
     */
    private fun getStabilizationFailedBanner(): ContentCarouselItem? {
        if (cgmRepository.sensorStatusStream.value != CgmSensorStatus.StabilizingFailed) return null

        return ContentCarouselItem.StabilizationFailedState(
            title = resource.string(CommonUiR.string.stabilization_failed),
            icon = AlarmType.CGM_REPLACE.mainIcon,
            scheme = createAppLink(
                "diary",
                "alarmType" to AlarmType.CGM_REPLACE.name
            )
        )
    }

    /**
     * Both On and TurningOn suppress the banner; any other BluetoothOnOffState value shows it.
     */
    private fun getBleOffBanner(): ContentCarouselItem? {
        if (bluetoothOnOffState.value == BluetoothOnOffState.On || bluetoothOnOffState.value == BluetoothOnOffState.TurningOn) {
            return null
        }

        return ContentCarouselItem.BluetoothOffBanner(
            title = resource.string(CommonUiR.string.bluetooth_off),
            icon = CommonUiR.drawable.ic_24_warning
        )
    }

    /**
     * Reuses the CGM_NOT_WORKING alarm's main icon and passes that alarm type to the diary link.
     */
    private fun getSensorError(): ContentCarouselItem? {
        if (cgmRepository.sensorStatusStream.value != CgmSensorStatus.Error) return null

        return ContentCarouselItem.SensorErrorState(
            title = resource.string(CommonUiR.string.sensor_error_title),
            icon = AlarmType.CGM_NOT_WORKING.mainIcon,
            scheme = createAppLink(
                "diary",
                "alarmType" to AlarmType.CGM_NOT_WORKING.name
            )
        )
    }

    /**
     * Driven by the sensor status reporting NeedCalibration, independent of
     * CalibrationBannerManager.
     */
    private fun getStabilizingCompleteBanner(): ContentCarouselItem? {
        if (cgmRepository.sensorStatusStream.value != CgmSensorStatus.NeedCalibration) return null

        return ContentCarouselItem.CalibrationBannerState(
            title = resource.string(CommonUiR.string.calibration_banner_title),
            icon = CommonUiR.drawable.ic_24_droplet_white
        )
    }

    /**
     * Asks CalibrationBannerManager whether to show the banner. If the NeedCalibration check
     * already added an identical banner, this second one is dropped by take(1).
     */
    private fun getCalibrationBannerState(): ContentCarouselItem? {
        if (!calibrationBannerManager.shouldShowCalibrationBanner()) return null

        return ContentCarouselItem.CalibrationBannerState(
            title = resource.string(CommonUiR.string.calibration_banner_title),
            icon = CommonUiR.drawable.ic_24_droplet_white
        )
    }

    /**
     * Passes a null id when no sensor is attached. A null receive time means no banner.
     */
    private fun getDataLossWarningBanner(): ContentCarouselItem? {
        val lastCgmReceiveTime =
            cgmRepository.getLastCgmReadingReceiveTime(cgmRepository.sensorStream.value?.id) ?: return null
        // Stale means received more than 25 minutes ago. If now is 10:30, the threshold is 10:05,
        // so a last receive time of 10:00 shows the banner while 10:10 does not.
        val dataLossWarningTime = LocalDateTime.now().minusMinutes(25)

        if (lastCgmReceiveTime.isBefore(dataLossWarningTime)) {
            // The analytics payload uses fixed text for a missing reading, sensor id or
            // measurement time, so every map value is a string.
            val lastCgmReading = cgmRepository.lastCgmReadingStream.value
            trackForEventType(
                AnalyticsEventType.debug_cgm_alarm_dataloss_banner,
                mapOf(
                    "lastCgmReceiveTime" to lastCgmReceiveTime.toString(),
                    "dataLossTime" to dataLossWarningTime.toString(),
                    "lastCgmSensorId" to (lastCgmReading?.sensorId ?: "no sensor id"),
                    "lastCgmTime" to (lastCgmReading?.measuredAt?.toLocalDateTime()?.toString()
                        ?: "no last cgm")
                )
            )
            return ContentCarouselItem.DataLossBannerState(
                title = resource.string(CommonUiR.string.cgm_dataloss_warn_title),
                icon = AlarmType.CGM_WARN_DATA_LOSS.mainIcon,
                scheme = createAppLink(
                    "diary",
                    "alarmType" to AlarmType.CGM_WARN_DATA_LOSS.name
                )
            )
        } else {
            return null
        }
    }

    private fun getStabilizingBanner(): ContentCarouselItem? {
        // Needs both a stableAt time on the current sensor and the Stabilizing status.
        val stableAt = cgmRepository.sensorStream.value?.stableAt ?: return null

        if (cgmRepository.sensorStatusStream.value != CgmSensorStatus.Stabilizing) return null

        // stableAt holds seconds and is converted to milliseconds before building the Date; for
        // example, 90 becomes 90,000.
        return ContentCarouselItem.StabilizingBannerState(stableAt.secondsToMillis().let(::Date))
    }

    private fun getFendariaAuthExpiredBanner(): ContentCarouselItem? {
        val currentSensor = cgmRepository.sensorStream.value
        // requiredAuth != true covers a null sensor as well as a false or null flag.
        if (currentSensor?.requiredAuth != true) return null

        return ContentCarouselItem.FendariaAuthExpiredBanner(
            title = resource.string(CommonUiR.string.fendaria_auth_expired),
            icon = CommonUiR.drawable.ic_24_warning
        )
    }

    private fun getBriefIssueBanner(): ContentCarouselItem? {
        // Added after the calibration and auth checks, so a BriefIssue status is returned only
        // when none of those earlier checks matched.
        if (cgmRepository.sensorStatusStream.value != CgmSensorStatus.BriefIssue) return null

        return ContentCarouselItem.BriefIssueBanner(
            title = resource.string(CommonUiR.string.brief_issue),
            icon = CommonUiR.drawable.ic_24_warning
        )
    }
}
