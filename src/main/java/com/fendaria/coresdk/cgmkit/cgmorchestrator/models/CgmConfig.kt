package com.fendaria.coresdk.cgmkit.cgmorchestrator.models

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
import com.fendaria.signedmessage_cryptointerface.IWhiteboxProvider
import java.util.UUID

// Missing from the first commit: written from its callers (G7Core builds it positionally from G7CoreConfig, CgmCore
// reads it); the types are those of the G7CoreConfig fields passed in.
/** Configuration of the CGM core. */
class CgmConfig(
    val appId: UUID,
    val runtimeInfo: RuntimeInformation,
    val timeServerUrl: String?,
    val developerLoggerConfig: DeveloperLoggerConfig,
    val eventLoggerConfig: EventLoggerConfiguration,
    val diskSpaceConfig: DiskSpaceConfig,
    val deviceBatteryConfiguration: DeviceBatteryConfiguration?,
    val notificationConflictConfiguration: NotificationConflictConfiguration?,
    val intervals: CgmKitIntervalsConfig,
    val authManagerConfig: AuthManagerConfig?,
    val inMemoryDatabase: Boolean,
    val alertSettingsFactory: IAlertSettingsFactory,
    val rootCertificate: ByteArray,
    val gcsConfig: GcsConfig?,
    val penDataConfiguration: PenDataConfiguration?,
    val dataSource: SourceStream,
    val healthDataConfiguration: HealthDataConfiguration?,
    val whiteboxProvider: IWhiteboxProvider
)
