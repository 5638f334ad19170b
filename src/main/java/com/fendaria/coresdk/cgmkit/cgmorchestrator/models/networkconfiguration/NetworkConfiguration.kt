package com.fendaria.coresdk.cgmkit.cgmorchestrator.models.networkconfiguration

import com.fendaria.coresdk.cgmkit.cloudcomms.cloudcore.models.RuntimeInformation
import com.fendaria.coresdk.cgmkit.cloudservices.bulkdata.BulkDataConfiguration
import com.fendaria.coresdk.cgmkit.cloudservices.certificatemanager.CertificateManagerConfiguration
import com.fendaria.coresdk.cgmkit.cloudservices.messagingservice.models.MessagingServiceConfiguration
import com.fendaria.coresdk.cgmkit.cloudservices.settingssyncmanager.SettingsSyncConfig
import com.fendaria.coresdk.cgmkit.cloudservices.shareservice.models.ShareServiceConfiguration

/**
 * Network configuration settings for the cloud services, such as shareService and bulkData.
 */
data class NetworkConfiguration (
    val shareServiceConfiguration: ShareServiceConfiguration,
    val bulkDataConfig: BulkDataConfiguration?,
    val runtimeInfo: RuntimeInformation,
    val certificateManagerConfig: CertificateManagerConfiguration,
    var apiGatewayBaseURL: String? = null,
    var settingsSyncConfig: SettingsSyncConfig? = null,
    var appInstanceTokenUrl: String? = null,
    var messageServiceConfiguration: MessagingServiceConfiguration? = null
)
