/*
 * Fetches a medication catalog file through the GCS service and parses it from JSON, returning
 * either a catalog or a refresh status, never both. A hash kept in internal key settings goes out
 * with each request. After a successful parse, the file's hashCode value is saved there for the
 * next call. A missing service or a failed fetch both yield FAILED_TO_DOWNLOAD.
 */
package com.fendaria.coresdk.cgmkit.cloudcomms.medication

import com.fendaria.cgmfoundation.dexfoundation.InjectedValues
import com.fendaria.cgmfoundation.systemstate.Result
import com.fendaria.coresdk.cgmkit.cloudservices.gcs.GcsService
import com.fendaria.coresdk.cgmkit.cloudservices.gcs.IGcsService
import com.fendaria.coresdk.cgmkit.devutils.InternalKey
import com.fendaria.coresdk.cgmkit.systemservice.IInternalKeysSettingsService
import com.fendaria.coresdk.cgmkit.systemservice.medicationdataservice.enums.MedicationCatalogRefreshStatus
import com.fendaria.coresdk.cgmkit.systemservice.medicationdataservice.models.MedicationCatalog
import com.fendaria.coresdk.cgmkit.utils.JsonHelper

class MedicationDataManager {

    /**
     * Null when nothing is injected or the value is not a GcsService; getLatestCatalog then
     * reaches its final elvis and reports FAILED_TO_DOWNLOAD.
     */
    private val gcsService = InjectedValues.getValueOrNull(IGcsService::class) as? GcsService

    private val settingsService: IInternalKeysSettingsService by lazy {
        InjectedValues.get(IInternalKeysSettingsService::class)
    }

    suspend fun getLatestCatalog(filePath: String): Pair<MedicationCatalog?, MedicationCatalogRefreshStatus?> {
        // Hash of the last successfully decoded catalog, sent along with the file request
        var hash = ""
        // With no stored hash, the empty string is sent.
        settingsService.getKeyValueWithNoFilter(InternalKey.MDM_MD5_HASH.rawKey)?.let {
            hash = it
        }

        return gcsService?.getFile(filePath, hash)?.run {
            when (this) {
                is Result.Success -> {
                    value?.let { file ->
                        try {
                            val catalog: MedicationCatalog =
                                JsonHelper.gsonWithNoAdapters.fromJson(file.data, MedicationCatalog::class.java)
                            // Saved only after parsing succeeds, so a file that fails to parse
                            // leaves the previous hash in settings.
                            settingsService.setKeyValueWithNoFilter(InternalKey.MDM_MD5_HASH.rawKey, file.hashCode)
                            Pair(catalog, null)
                        } catch (ex: Exception) {
                            // This is also reached if saving the hash throws, since that call sits
                            // inside the try.
                            Pair(null, MedicationCatalogRefreshStatus.DECODING_FAILED)
                        }
                    } ?: run {
                        // A Success whose value is null is reported as no update rather than as an
                        // error.
                        Pair(null, MedicationCatalogRefreshStatus.NO_UPDATES_AVAILABLE)
                    }
                }
                is Result.Failure -> {
                    Pair(null, MedicationCatalogRefreshStatus.FAILED_TO_DOWNLOAD)
                }
            }
        } ?: Pair(null, MedicationCatalogRefreshStatus.FAILED_TO_DOWNLOAD)
    }
}
