/*
 * Saves new CGM readings to the local store and to a pending-sync table, then drains that table in
 * batches of 50 by posting each batch to the server. Each response decides what happens to the
 * batch: it is deleted, rows from another sensor are pruned from it, or the loop stops and leaves
 * it for a later call. Server data returned on success is mapped back to readings and handed to
 * the remote data source.
 */
package com.meldano.global.domain.cgm.usecase

import com.meldano.foundation.database.entity.SyncCgmEntity
import com.meldano.foundation.retrofit2.response.ApiResponse
import com.meldano.foundation.retrofit2.response.commonErrorCode
import com.meldano.foundation.retrofit2.response.httpStatusCode
import com.meldano.global.data.cgm.datasource.CgmLocalDataSource
import com.meldano.global.data.cgm.datasource.CgmRemoteDataSource
import com.meldano.global.data.cgm.model.CgmReading
import com.meldano.global.data.cgm.model.NOT_REGISTERED_SENSOR_ERROR
import com.meldano.global.data.cgm.model.dto.toCgmRequestBody
import javax.inject.Inject
import timber.log.Timber

/**
 * 배치로 서버에 업로드를 시도함
 * 제대로 업로드 됐으냐 안됐으냐만 판별함
 * 업로드 된 애들 제외 하고는 모두 재업로드 시도함
 * 업로드 완료 되면 room 에서 삭제
 */
class SyncCgmUseCase @Inject internal constructor(
    private val cgmLocalDataSource: CgmLocalDataSource,
    private val cgmRemoteDataSource: CgmRemoteDataSource,
    private val registerSensorUseCase: RegisterSensorUseCase,
) {

    private val tag = SyncCgmUseCase::class.java.simpleName
    private suspend fun insertCgmList(list: List<SyncCgmEntity>) =
        cgmRemoteDataSource.insertCgmList(list.map { it.toCgmRequestBody() })

    suspend fun sync(cgmReadings: List<CgmReading>) {
        cgmLocalDataSource.insertCgmDataList(cgmReadings)
        cgmLocalDataSource.insertSyncCgmDataList(cgmReadings)
        // Each pass either deletes rows from the pending table or breaks, so the loop ends once
        // the table drains or the server fails.
        while (cgmLocalDataSource.isNotEmptySyncCgmList()) {
            val latestList: List<SyncCgmEntity> = cgmLocalDataSource
                .getLatestSyncCgmList(50)
                .apply {
                    forEach { Timber.tag(tag).d("cgm to sync: $it") }
                }
            // Guards against the emptiness check and the fetch disagreeing, which would otherwise
            // repeat forever.
            if (latestList.isEmpty()) break
            val response = insertCgmList(latestList)
            val apiCode = response.commonErrorCode()
            val httpStatusCode = response.httpStatusCode()
            // Statuses 400 to 499 are handled like success, so the batch is deleted and never
            // resent; for example 422 deletes it, while 500 stops the loop and keeps it.
            val shouldRetry = httpStatusCode in 400..499
            // 404025: the server rejected the batch because of the sensor
            if (apiCode == NOT_REGISTERED_SENSOR_ERROR) {
                // Picks rows whose sensor id differs from the current sensor's id; with no current
                // sensor, each row's id is compared against null.
                val sensorMismatchCgmList = latestList.filter {
                    it.sensorId != registerSensorUseCase.getCurrentSensor()?.id
                }
                if (sensorMismatchCgmList.isEmpty()) {
                    // delete sync cgm list and try register sensor again
                    registerSensorUseCase()
                    // Only one retry per batch; a second failure outside 400 to 499 keeps the rows
                    // and stops syncing.
                    val retryResponse = insertCgmList(latestList)
                    if (retryResponse is ApiResponse.Success || retryResponse.httpStatusCode() in 400..499) {
                        cgmLocalDataSource.deleteSyncCgmList(latestList)
                    } else break
                } else {
                    // delete sensor mismatched cgm list and re-sync rest of the cgm list
                    cgmLocalDataSource.deleteSyncCgmList(sensorMismatchCgmList)
                }
            } else if (response is ApiResponse.Success || shouldRetry) {
                cgmLocalDataSource.deleteSyncCgmList(latestList)
                (response as? ApiResponse.Success)?.data?.let {
                    cgmRemoteDataSource.updateSyncedCgmReadings(it.map { reading ->
                        reading.toCgmReading()
                    })
                }
            } else break
        }
    }
}
