/*
 * Delegates invitation and sharing-request calls to InvitationService, passing each argument
 * straight through and returning the service result unchanged. Most calls are keyed by a string
 * invitation code. checkSharingStatus looks up by a KakaoIdType and id instead, and the create
 * calls take request bodies.
 */
package com.meldano.feature.friend.data.remote

import com.meldano.feature.friend.data.dto.AcceptInvitationRequest
import com.meldano.feature.friend.data.dto.InvitationForPickerRequest
import com.meldano.feature.friend.data.dto.KakaoIdType
import com.meldano.feature.friend.data.dto.SharingDataSetting
import com.meldano.feature.friend.data.serivce.InvitationService

import javax.inject.Inject

import retrofit2.http.Path

class InvitationRemoteDataSource @Inject constructor(
    private val service: InvitationService,
) {

    /**
     * Unlike the other calls, arguments are passed positionally, so their order must match the
     * service signature.
     */
    suspend fun acceptInvitation(code: String, request: AcceptInvitationRequest) = service.acceptInvitation(code, request)

    suspend fun acceptSharing(code: String) = service.acceptSharing(code = code)

    suspend fun checkSharingStatus(idType: KakaoIdType, id: String) = service.checkSharingStatus(idType = idType, id = id)

    /**
     * The body is the same SharingDataSetting type used when modifying sharing data, so its JSON
     * always carries both dataSetting and alarmSetting.
     */
    suspend fun createInvitation(request: SharingDataSetting) = service.createInvitation(request = request)

    suspend fun createInvitationForPicker(request: InvitationForPickerRequest) = service.createInvitationForPicker(request)

    suspend fun deleteInvitation(code: String) = service.deleteInvitation(code = code)

    suspend fun getAcceptedInvitation(code: String) = service.getAcceptedInvitation(code = code)

    suspend fun getInvitation(code: String) = service.getInvitation(code = code)

    suspend fun getInvitations() = service.getInvitations()

    suspend fun hideInvitation(@Path("invitationCode") code: String) = service.hideInvitation(code = code)

    suspend fun rejectSharing(code: String) = service.rejectSharing(code = code)
}
