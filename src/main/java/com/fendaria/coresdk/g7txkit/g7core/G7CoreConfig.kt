package com.fendaria.coresdk.g7txkit.g7core

import com.fendaria.cgmfoundation.systemstate.txsessionstate.TxProduct
import com.fendaria.coresdk.cgmkit.cloudcomms.cloudcore.models.RuntimeInformation
import com.fendaria.coresdk.cgmkit.cloudcomms.cloudcore.models.SourceStream
import com.fendaria.coresdk.cgmkit.cloudcomms.gcs.GcsConfig
import com.fendaria.coresdk.cgmkit.cloudservices.authmanager.AuthManagerConfig
import com.fendaria.coresdk.cgmkit.dexlog.DeveloperLoggerConfig
import com.fendaria.coresdk.cgmkit.eventlogger.models.EventLoggerConfiguration
import com.fendaria.coresdk.cgmkit.health.models.HealthDataConfiguration
import com.fendaria.coresdk.cgmkit.osservices.devicebattery.DeviceBatteryConfiguration
import com.fendaria.coresdk.cgmkit.osservices.diskspace.DiskSpaceConfig
import com.fendaria.coresdk.cgmkit.osservices.notificationconflictservice.NotificationConflictConfiguration
import com.fendaria.coresdk.cgmkit.pendataservice.models.PenDataConfiguration
import com.fendaria.coresdk.cgmkit.persistence.alerts.alertprofilesettings.IAlertSettingsFactory
import com.fendaria.coresdk.transmitterG7.G7TxConfiguration
import com.fendaria.signedmessage_cryptointerface.IWhiteboxProvider
import java.util.UUID

/**
 * G7CoreConfig: Configuration for the G7 core.
 *
 * @property appId ID to uniquely identify the current application
 * @property appVersion The application's version
 * @property intervalsConfig Configuration for all timer intervals used in CoreSDK
 * @property dataSource Defines the app source stream
 * @property signalLossTimeoutMillis The period [in millis] used to indicate that the system state is signal loss. The default value is 10.5 min.
 * @property authManagerConfig Optional config for GCS auth manager
 * @property runtimeInfo Set of useful information related to the current app runtime
 * @property diskSpaceConfig Config for DiskSpaceService
 * @property deviceBatteryConfiguration Optional config for DeviceBatteryService
 * @property notificationConflictConfiguration Optional config for NotificationConflictService
 * @property developerLoggerConfig Optional config for application logger
 * @property rootCertificate A trusted root certificate
 */
data class G7CoreConfig(
    val appId: UUID,
    val swNumber: String,
    val appVersion: String,
    val dataSource: SourceStream = SourceStream.G7Commercial,
    val signalLossTimeoutMillis: Long = DEFAULT_SIGNAL_LOSS_DURATION_IN_MILLISECONDS,
    val timeServerUrl: String? = null,
    val shareWatchBaseUrl: String? = null,
    val authManagerConfig: AuthManagerConfig?,
    val runtimeInfo: RuntimeInformation,
    val diskSpaceConfig: DiskSpaceConfig = DiskSpaceConfig(),
    val deviceBatteryConfiguration: DeviceBatteryConfiguration?,
    val notificationConflictConfiguration: NotificationConflictConfiguration?,
    val intervalsConfig: G7CoreIntervalsConfig,
    val developerLoggerConfig: DeveloperLoggerConfig = DeveloperLoggerConfig(),
    val eventLoggerConfig: EventLoggerConfiguration = EventLoggerConfiguration(),
    val rootCertificate: ByteArray,
    val inMemoryDatabase: Boolean = false,
    val isDebugMode: Boolean = false,
    val isDebugLoggingEnabled: Boolean = false,
    val isMockEnabled: Boolean = false,
    val gcsConfig: GcsConfig? = null,
    val penDataConfiguration: PenDataConfiguration? = null,
    val supportedTxProducts: List<TxProduct>,
    val alertSettingsFactory: IAlertSettingsFactory,
    val healthDataConfiguration: HealthDataConfiguration? = null,
    val g7TxConfiguration: G7TxConfiguration = G7TxConfiguration(),
    val whiteboxProvider: IWhiteboxProvider
) {
    companion object {
        const val DEFAULT_SIGNAL_LOSS_DURATION_IN_MILLISECONDS = 630000L   // 10.5 min
    }
}
