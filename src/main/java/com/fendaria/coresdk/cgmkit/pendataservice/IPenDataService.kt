/*
 * Declares an injectable, mostly suspending contract for pen data: single and batch writes of
 * settings, events and doses that report success as a Boolean, settings lookups, and two calls
 * returning a Result whose failure side is SecureNetworkingResult.Error.
 */
package com.fendaria.coresdk.cgmkit.pendataservice

import com.fendaria.cgmfoundation.dexfoundation.Injectable
import com.fendaria.cgmfoundation.systemstate.Result
import com.fendaria.coresdk.cgmkit.cloudcomms.cloudcore.securenetworking.SecureNetworkingResult
import com.fendaria.coresdk.cgmkit.pendataservice.enums.PenManufacturer
import com.fendaria.coresdk.cgmkit.pendataservice.models.PenDose
import com.fendaria.coresdk.cgmkit.pendataservice.models.PenEvent
import com.fendaria.coresdk.cgmkit.pendataservice.models.PenSettings
import com.fendaria.coresdk.cgmkit.pendataservice.models.PenSettingsResponse
import com.fendaria.coresdk.cgmkit.pendataservice.models.RecallResponse

interface IPenDataService : Injectable {

    suspend fun saveOrUpdatePenSettings(settings: PenSettings): Boolean

    suspend fun saveAndUpdatePenEvent(penEvent: PenEvent): Boolean

    /**
     * One Boolean covers the whole list, so a false result does not identify which events failed.
     */
    suspend fun saveAndUpdatePenEvents(penEventsList: List<PenEvent>): Boolean

    suspend fun saveAndUpdatePenDose(penDoses: PenDose): Boolean

    suspend fun saveAndUpdatePenDoses(penDosesList: List<PenDose>): Boolean

    suspend fun retrievePenSettings(penDeviceId: String): Result<PenSettingsResponse, SecureNetworkingResult.Error>

    suspend fun checkPenRecallStatus(
        deviceId: String,
        manufacturer: PenManufacturer
    ): Result<RecallResponse, SecureNetworkingResult.Error>

    /**
     * The String overload may return null; the PenManufacturer overload below returns a list
     * instead.
     */
    suspend fun fetchPenSettings(byPenName: String): PenSettings?

    suspend fun fetchPenSettings(manufacturer: PenManufacturer): List<PenSettings>

    /**
     * The only non-suspending member, so it can be called outside a coroutine, and it returns
     * nothing to confirm it worked.
     */
    fun acknowledgePenEvents()

    suspend fun forgetPen(deviceId: String): Boolean

    suspend fun forgetPens(forPenManufacturer: PenManufacturer): Boolean

    suspend fun fetchPenSettingsByDeviceId(deviceId: String): PenSettings
}
