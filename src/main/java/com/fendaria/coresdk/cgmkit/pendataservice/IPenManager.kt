/*
 * Declares four suspending calls, each taking a request model and returning a Result that pairs a
 * response model with SecureNetworkingResult.Error, so callers handle both outcomes.
 */
package com.fendaria.coresdk.cgmkit.pendataservice

import com.fendaria.cgmfoundation.systemstate.Result
import com.fendaria.coresdk.cgmkit.cloudcomms.cloudcore.securenetworking.SecureNetworkingResult
import com.fendaria.coresdk.cgmkit.pendataservice.models.DeviceInfo
import com.fendaria.coresdk.cgmkit.pendataservice.models.PenDeviceSettingsRequest
import com.fendaria.coresdk.cgmkit.pendataservice.models.PenDoseResponse
import com.fendaria.coresdk.cgmkit.pendataservice.models.PenEventResponse
import com.fendaria.coresdk.cgmkit.pendataservice.models.PenRequest
import com.fendaria.coresdk.cgmkit.pendataservice.models.PenSettingsResponse
import com.fendaria.coresdk.cgmkit.pendataservice.models.RecallResponse

interface IPenManager {

    suspend fun getPenSettings(penDeviceSettingsRequest: PenDeviceSettingsRequest): Result<PenSettingsResponse, SecureNetworkingResult.Error>

    /**
     * Takes the same PenRequest input as getPenDoses; only the response model differs.
     */
    suspend fun getPenEvents(penRequest: PenRequest): Result<PenEventResponse, SecureNetworkingResult.Error>

    suspend fun getPenDoses(penRequest: PenRequest): Result<PenDoseResponse, SecureNetworkingResult.Error>

    /**
     * Takes a DeviceInfo bundling device id and manufacturer, which
     * IPenDataService.checkPenRecallStatus takes as two separate parameters.
     */
    suspend fun checkPenRecallStatus(deviceInfo: DeviceInfo): Result<RecallResponse, SecureNetworkingResult.Error>

}
