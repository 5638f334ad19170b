package com.fendaria.coresdk.cgmkit.systemservice.medicationdataservice.enums

import com.fendaria.coresdk.cgmkit.cloudcomms.medication.MedicationDataManager
import com.fendaria.coresdk.cgmkit.dexlog.IDeveloperLogger
import com.fendaria.coresdk.cgmkit.systemservice.medicationdataservice.models.MedicationCatalog
import com.fendaria.coresdk.cgmkit.utils.JsonHelper
import com.google.gson.JsonSyntaxException

sealed class MedicationCatalogSource private constructor()
{
    internal val TAG: String = ""

    /**
     * Cloud file path from which the medication catalog is downloaded.
     */
    data class GcsFilePath(val filePath: String) : MedicationCatalogSource()

    /**
     * The JSON data of the medication catalog itself.
     */
    data class Json(val data: String) : MedicationCatalogSource()

    /**
     * Attempt to use the source to acquire a medication catalog from the
     * MedicationDataManager, or directly from the JSON data itself.
     * @return the MedicationCatalog, or a MedicationCatalogRefreshStatus.DECODING_FAILED status.
     */
    internal suspend fun getCatalog(developerLogger: IDeveloperLogger): Pair<MedicationCatalog?, MedicationCatalogRefreshStatus?>
    {
        return when (this)
        {
            is GcsFilePath ->
            {
                val dataManager = MedicationDataManager()
                dataManager.getLatestCatalog(filePath)
            }
            is Json ->
            {
                try
                {
                    val catalog = JsonHelper.gsonWithNoAdapters.fromJson(data, MedicationCatalog::class.java)
                    Pair(catalog, null)
                }
                catch (exception: JsonSyntaxException)
                {
                    val exceptionStr = exception.stackTraceToString()
                    developerLogger.e(TAG, "" + exceptionStr)
                    Pair(null, MedicationCatalogRefreshStatus.DECODING_FAILED)
                }
            }
        }
    }
}
