/*
 * Forwards medication record operations to the lifelog services without transforming requests or
 * responses. Creating and editing a record go through the upload service, because they send an
 * optional image part plus a prebuilt request body. Type lookup, temporary records, loads, deletes
 * and favorites use the plain service.
 */
package com.meldano.feature.lifelog.data.remote

import com.meldano.feature.lifelog.data.dto.FavoriteMedicationRecordResponse
import com.meldano.feature.lifelog.data.dto.MedicationRecordResponse
import com.meldano.feature.lifelog.data.dto.MedicationTypeResponse
import com.meldano.feature.lifelog.data.service.PghdService
import com.meldano.feature.lifelog.data.service.PghdUploadService
import com.meldano.foundation.retrofit2.response.ApiResponse
import javax.inject.Inject
import okhttp3.MultipartBody
import okhttp3.RequestBody

class MedicationRemoteDataSource @Inject constructor(
    private val pghdService: PghdService,
    private val uploadService: PghdUploadService,
) {
    suspend fun loadTypes(): ApiResponse<MedicationTypeResponse> {
        return pghdService.loadMedicationTypes()
    }

    /**
     * The image part may be null to record without a picture. The request is already a
     * RequestBody, so serializing the fields is the caller's job.
     */
    suspend fun record(
        image: MultipartBody.Part?,
        request: RequestBody,
    ): ApiResponse<MedicationRecordResponse> {
        return uploadService.recordMedication(image, request)
    }

    suspend fun recordTemp(recordId: Long): ApiResponse<Unit> {
        return pghdService.recordTempMedication(recordId)
    }

    /**
     * Editing sends the record id with the same optional image and body shape as record, so the
     * same rules apply.
     */
    suspend fun modify(
        id: Long,
        image: MultipartBody.Part?,
        request: RequestBody,
    ): ApiResponse<MedicationRecordResponse> {
        return uploadService.modifyMedication(id, image, request)
    }

    suspend fun deleteTemp(recordId: Long): ApiResponse<Unit> {
        return pghdService.deleteTempMedication(recordId)
    }

    suspend fun load(id: Long): ApiResponse<MedicationRecordResponse> {
        return pghdService.loadMedication(id)
    }

    suspend fun loadFriend(id: Long, sharingId: Long): ApiResponse<MedicationRecordResponse> {
        return pghdService.loadFriendMedication(id, sharingId)
    }

    /**
     * The service receives feedId first and the medication id second, the reverse of this method's
     * own parameters.
     */
    suspend fun loadCommunityMedication(id: Long, feedId: Long): ApiResponse<MedicationRecordResponse> {
        return pghdService.loadCommunityMedication(feedId, id)
    }

    suspend fun delete(id: Long): ApiResponse<Unit> {
        return pghdService.deleteMedication(id)
    }

    suspend fun loadFavoriteMedication(id: Long): ApiResponse<FavoriteMedicationRecordResponse> {
        return pghdService.loadFavoriteMedication(id)
    }
}
