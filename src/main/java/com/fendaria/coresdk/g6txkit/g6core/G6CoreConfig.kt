/*
 * Holds the settings for the G6 core in one value: app identity and version strings, data source,
 * time-server and auth settings, OS-service, logging, persistence, cloud and transmitter options,
 * plus the root certificate and whitebox provider. Most fields have defaults, so callers pass only
 * what differs. The nullable fields with no default (timeServerUrl, authManagerConfig,
 * deviceBatteryConfig, notificationConflictConfig) must still be given, even if only as null.
 */
package com.fendaria.coresdk.g6txkit.g6core

import com.fendaria.coresdk.cgmkit.cgmorchestrator.models.CgmKitIntervalsConfig
import com.fendaria.coresdk.cgmkit.cloudcomms.cloudcore.models.RuntimeInformation
import com.fendaria.coresdk.cgmkit.cloudcomms.cloudcore.models.SourceStream
import com.fendaria.coresdk.cgmkit.cloudcomms.gcs.GcsConfig
import com.fendaria.coresdk.cgmkit.cloudservices.authmanager.AuthManagerConfig
import com.fendaria.coresdk.cgmkit.dexlog.DeveloperLoggerConfig
import com.fendaria.coresdk.cgmkit.dexlog.LogLevel
import com.fendaria.coresdk.cgmkit.eventlogger.models.EventLoggerConfiguration
import com.fendaria.coresdk.cgmkit.health.models.HealthDataConfiguration
import com.fendaria.coresdk.cgmkit.osservices.devicebattery.DeviceBatteryConfiguration
import com.fendaria.coresdk.cgmkit.osservices.diskspace.DiskSpaceConfig
import com.fendaria.coresdk.cgmkit.osservices.notificationconflictservice.NotificationConflictConfiguration
import com.fendaria.coresdk.cgmkit.persistence.alerts.alertprofilesettings.IAlertSettingsFactory
import com.fendaria.coresdk.g6txkit.txstatemanager.models.G6CalibrationStrategy
import com.fendaria.coresdk.transmitter.G6Configuration
import com.fendaria.signedmessage_cryptointerface.IWhiteboxProvider
import java.util.UUID

/**
 * As a data class it provides copy, so one setting can be changed without repeating the rest. The
 * defaults are G6FendariaOne as the data source, WARN logging, no calibration permitted, an
 * on-disk database and an intervals config built from three nulls.
 */
data class G6CoreConfig(
    val appId: UUID,
    val swNumber: String,
    val appVersion: String,
    val dataSource: SourceStream = SourceStream.G6FendariaOne,
    val timeServerUrl: String?,
    val authManagerConfig: AuthManagerConfig?,
    val runtimeInfo: RuntimeInformation,
    val diskSpaceConfig: DiskSpaceConfig = DiskSpaceConfig(),
    val deviceBatteryConfig: DeviceBatteryConfiguration?,
    val notificationConflictConfig: NotificationConflictConfiguration?,
    val developerLoggerConfig: DeveloperLoggerConfig = DeveloperLoggerConfig(logLevel = LogLevel.WARN),
    val eventLoggerConfig: EventLoggerConfiguration = EventLoggerConfiguration(),
    val rootCertificate: ByteArray,
    val intervals: CgmKitIntervalsConfig = CgmKitIntervalsConfig(null, null, null),
    val inMemoryDatabase: Boolean = false,
    val gcsConfig: GcsConfig? = null,
    val alertSettingsFactory: IAlertSettingsFactory,
    val g6TxConfig: G6Configuration = G6Configuration(),
    val g6CalibrationStrategy: G6CalibrationStrategy = G6CalibrationStrategy.NotPermitted,
    val healthDataConfiguration: HealthDataConfiguration? = null,
    val whiteboxProvider : IWhiteboxProvider,
) {
    companion object {
        /**
         * 630000 ms is 630 s, or 10 minutes 30 seconds. Because it is a const val, its value is
         * inlined into the code that reads it, so changing it means recompiling those callers.
         */
        const val DEFAULT_SIGNAL_LOSS_DURATION_IN_MILLISECONDS = 630000L
    }
}
