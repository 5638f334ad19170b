/*
 * Covers the invitation lifecycle: creating an invitation, looking invitations up by code, hiding
 * or deleting them, and checking a user's sharing status. It also covers accepting an invitation
 * and approving or denying a sharing. Every method forwards its arguments unchanged to the
 * injected InvitationRemoteDataSource and returns its ApiResponse. No ordering between the calls
 * is checked here, so any required sequence is left to callers and the server.
 */
package com.meldano.feature.friend.data.repository

import com.meldano.feature.friend.data.dto.AcceptInvitationRequest
import com.meldano.feature.friend.data.dto.AcceptedInvitationResponse
import com.meldano.feature.friend.data.dto.CheckSharingStatusResponse
import com.meldano.feature.friend.data.dto.CreateInvitationResponse
import com.meldano.feature.friend.data.dto.InvitationAcceptResponse
import com.meldano.feature.friend.data.dto.InvitationForPickerRequest
import com.meldano.feature.friend.data.dto.InvitationResponse
import com.meldano.feature.friend.data.dto.InvitationsResponse
import com.meldano.feature.friend.data.dto.KakaoIdType
import com.meldano.feature.friend.data.dto.SharingDataSetting
import com.meldano.feature.friend.data.remote.InvitationRemoteDataSource
import com.meldano.foundation.retrofit2.response.ApiResponse
import javax.inject.Inject
import retrofit2.http.Path

class InvitationRepository @Inject constructor(
    private val remoteDataSource: InvitationRemoteDataSource
) {

    suspend fun getInvitation(code: String): ApiResponse<InvitationResponse> = remoteDataSource.getInvitation(code)

    suspend fun getInvitations(): ApiResponse<InvitationsResponse> = remoteDataSource.getInvitations()

    suspend fun hideInvitation(@Path("invitationCode") code: String): ApiResponse<Unit> =
        remoteDataSource.hideInvitation(code)

    /**
     * There are two creation paths and both return CreateInvitationResponse: this one takes
     * sharing settings directly, while createInvitationForPicker takes an
     * InvitationForPickerRequest.
     */
    suspend fun createInvitation(request: SharingDataSetting): ApiResponse<CreateInvitationResponse> =
        remoteDataSource.createInvitation(request)

    suspend fun createInvitationForPicker(request: InvitationForPickerRequest): ApiResponse<CreateInvitationResponse> =
        remoteDataSource.createInvitationForPicker(request)

    /**
     * idType tells how id is to be read, and both go to the data source together without any check
     * here that they match.
     */
    suspend fun checkSharingStatus(idType: KakaoIdType, id: String): ApiResponse<CheckSharingStatusResponse> =
        remoteDataSource.checkSharingStatus(idType, id)

    suspend fun deleteInvitation(code: String): ApiResponse<Unit> = remoteDataSource.deleteInvitation(code)

    suspend fun getAcceptedInvitation(code: String): ApiResponse<AcceptedInvitationResponse> =
        remoteDataSource.getAcceptedInvitation(code)

    /**
     * Unlike acceptSharing and rejectSharing, which take only the code and return Unit, this call
     * sends an AcceptInvitationRequest and gets back an InvitationAcceptResponse.
     */
    suspend fun acceptInvitation(code: String, request: AcceptInvitationRequest): ApiResponse<InvitationAcceptResponse> =
        remoteDataSource.acceptInvitation(code, request)

    suspend fun acceptSharing(code: String): ApiResponse<Unit> = remoteDataSource.acceptSharing(code)

    suspend fun rejectSharing(code: String): ApiResponse<Unit> = remoteDataSource.rejectSharing(code)
}
