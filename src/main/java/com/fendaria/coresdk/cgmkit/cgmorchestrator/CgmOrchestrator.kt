package com.fendaria.coresdk.cgmkit.cgmorchestrator

import android.content.Context
import app.loader.SecureExportStatusCollector
import com.fendaria.cgmfoundation.dexfoundation.InjectedValues
import com.fendaria.coresdk.cgmkit.alertsservice.interfaces.IAlertsService
import com.fendaria.coresdk.cgmkit.cgmorchestrator.models.networkconfiguration.NetworkConfiguration
import com.fendaria.coresdk.cgmkit.cloudcomms.acm.AcmProvider
import com.fendaria.coresdk.cgmkit.cloudcomms.cloudcore.securenetworking.ISecureNetworkingManager
import com.fendaria.coresdk.cgmkit.cloudservices.bulkdata.IBulkDataManager
import com.fendaria.coresdk.cgmkit.cloudservices.settingssyncmanager.SettingsSyncManager
import com.fendaria.coresdk.cgmkit.dexlog.IDeveloperLogger
import com.fendaria.coresdk.cgmkit.eventlogger.IEventLogger
import com.fendaria.coresdk.cgmkit.osservices.diskspace.DiskSpaceService
import com.fendaria.coresdk.cgmkit.osservices.diskspace.IDiskSpaceService
import com.fendaria.coresdk.cgmkit.osservices.keystore.IKeyStoreManager
import com.fendaria.coresdk.cgmkit.persistence.IClientPersistence
import com.fendaria.coresdk.cgmkit.systemservice.exportservice.DatabaseConfiguration
import com.fendaria.coresdk.cgmkit.systemservice.exportservice.ExportConfiguration
import com.fendaria.coresdk.cgmkit.systemservice.exportservice.ExportStatus
import com.fendaria.coresdk.cgmkit.systemservice.exportservice.SecureExportGenerator
import com.fendaria.coresdk.cgmkit.timeintegration.TimeStateManager
import com.fendaria.coresdk.cgmkit.txstatemanager.ITxStateManager
import java.util.concurrent.ConcurrentLinkedQueue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

// Missing from the first commit: written from its callers (G7Core builds it from the CgmCore and reads the services
// below through it; app/loader SecureExportStatusCollector republishes the export status and drains the jobs).
/** Holds the CGM kit's services that live on top of the [CgmCore] and drives the secure export. */
class CgmOrchestrator(
    private val context: Context,
    private val coroutineScope: CoroutineScope,
    private val cgmCore: CgmCore
) {
    val developerLogger: IDeveloperLogger get() = cgmCore.developerLogger
    val eventLogger: IEventLogger get() = cgmCore.eventLogger
    val keyStoreManager: IKeyStoreManager get() = cgmCore.keyStoreManager
    val clientPersistence: IClientPersistence get() = cgmCore.clientPersistence
    val timeStateManager = TimeStateManager(cgmCore.eventLogger, coroutineScope)
    private val diskSpace = DiskSpaceService(context, cgmCore.config.diskSpaceConfig, cgmCore.developerLogger)
    val diskSpaceService: IDiskSpaceService get() = diskSpace
    val acmProvider = AcmProvider(cgmCore.persistence.acmServiceRepository)

    /**
     * The alert engine, set by whoever builds it with the CgmSystemService that runs on it (its persistence and logging
     * delegates have no implementation in the first commit; nothing builds it yet).
     */
    lateinit var alertsService: IAlertsService
        internal set

    // Set up by initializeNetworking.
    var secureNetworkingProvider: ISecureNetworkingManager? = null
        private set
    var bulkDataManager: IBulkDataManager? = null
        private set
    var settingsSyncManager: SettingsSyncManager? = null
        private set
    private var bulkDataTxDelegate: IBulkDataManagerTxDelegate? = null

    val secureExportStatusPublisher = MutableSharedFlow<ExportStatus>(replay = 1)
    val secureExportJobs = ConcurrentLinkedQueue<Job>()
    internal var secureExportGenerator: SecureExportGenerator? = null

    fun txStateManagerRecalculate() {
        InjectedValues.get(ITxStateManager::class).recalculate()
    }

    /** Starts the export of [databaseConfigurations] (one at a time) and returns its status. */
    internal suspend fun exportSecureData(
        exportConfiguration: ExportConfiguration,
        databaseConfigurations: List<DatabaseConfiguration>
    ): Flow<ExportStatus> {
        if (secureExportGenerator == null) {
            val generator = SecureExportGenerator(
                context,
                developerLogger,
                eventLogger,
                diskSpace,
                cgmCore.config.runtimeInfo,
                cgmCore.config.whiteboxProvider.cryptoProvider,
                coroutineScope,
                cgmCore.certificateManager
            )
            secureExportGenerator = generator
            secureExportJobs.add(coroutineScope.launch {
                generator.statusFlow.collect(SecureExportStatusCollector(this@CgmOrchestrator))
            })
            secureExportJobs.add(coroutineScope.launch {
                generator.export(exportConfiguration, databaseConfigurations)
            })
        }
        return secureExportStatusPublisher
    }

    /**
     * Sets up the cloud services of [networkConfig]. The secure networking stack they all post through
     * (SecureNetworkManager: signed-message wire format) is not in the first commit, so no provider can be built yet
     * and the cloud services stay unset; this is logged.
     */
    fun initializeNetworking(networkConfig: NetworkConfiguration, txDelegate: IBulkDataManagerTxDelegate) {
        bulkDataTxDelegate = txDelegate
        if (secureNetworkingProvider == null) {
            developerLogger.e(CgmCore.TAG, "")
        }
    }
}
