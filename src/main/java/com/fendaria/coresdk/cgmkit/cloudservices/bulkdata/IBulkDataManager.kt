package com.fendaria.coresdk.cgmkit.cloudservices.bulkdata

import android.content.Context

import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.datamodels.external.InventoryAccessory
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.datamodels.external.InventoryConnection
import com.fendaria.coresdk.cgmkit.cloudservices.bulkdata.models.SlimDeviceSettings

import kotlinx.coroutines.flow.Flow

interface IBulkDataManager : IBulkDataCollector {
    /** Updates inventory. */
    suspend fun updateInventory(
        softwareNumber: String,
        appVersion: String,
        accessories: List<InventoryAccessory> = ArrayList(),
        connections: List<InventoryConnection>? = null
    )

    /** Updates deviceSettings. */
    suspend fun updateDeviceSettings(slimDeviceSettings: SlimDeviceSettings)

    /** Updates the currently connected transmitter ID. */
    suspend fun updateTransmitterID(transmitterId: String)

    /** The currently assigned transmitterId */
    var transmitterId: String

    /** Observe this flow to get the BulkDataResult when the data is uploaded to the BulkDataApi. */
    val uploadReceiptFlow: Flow<BulkDataResult>

    /** This function performs an upload now. */
    suspend fun uploadNow(): BulkDataResult

    /**
     * This function performs an asynchronous upload
     * @param forceBulkdataByForeground bypass the upload frequency check
     * */
    suspend fun uploadBulkDataIfRequired(forceBulkdataByForeground: Boolean = false)

    /**
     * This function will ask the lower layer to set the next upload frequency
     * according to the parameter (i.e. 60000*30 to wake up every half an hour).
     *
     * @param requestedUploadFrequencyMillis the frequency that we need the next upload to occur.
     * @return whether the value was accepted and set.
     * */
    suspend fun setNextUploadFrequency(requestedUploadFrequencyMillis: Long): Boolean

    /**
     * This function signals that application is about to be terminated.
     * @param context Android application context
     * **/
    fun applicationWillTerminate(context: Context)
}
