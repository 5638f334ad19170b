/*
 * Declares the Retrofit endpoints for invitations, most of them keyed by an invitation code in the
 * path: reading, hiding, deleting and accepting an invitation, and approving or denying it through
 * the confirm paths. A v1 endpoint creates an invitation from sharing settings and a v2 endpoint
 * creates one from a picker request. Another v2 endpoint checks a user's sharing status by query
 * parameters.
 */
package com.meldano.feature.friend.data.serivce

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
import com.meldano.foundation.retrofit2.response.ApiResponse
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface InvitationService {

    /**
     * The code fills the path segment, and Retrofit URL-encodes path values by default, so a code
     * containing a slash is sent as %2F rather than as an extra segment.
     */
    @GET("social/v1/invitation/{invitationCode}")
    suspend fun getInvitation(@Path("invitationCode") code: String): ApiResponse<InvitationResponse>

    @GET("social/v1/invitation/inviters")
    suspend fun getInvitations(): ApiResponse<InvitationsResponse>

    @PUT("social/v1/invitation/{invitationCode}/hide")
    suspend fun hideInvitation(@Path("invitationCode") code: String): ApiResponse<Unit>

    @POST("social/v1/invitation/init")
    suspend fun createInvitation(@Body request: SharingDataSetting): ApiResponse<CreateInvitationResponse>

    @POST("social/v2/invitation/init")
    suspend fun createInvitationForPicker(
        @Body request: InvitationForPickerRequest
    ): ApiResponse<CreateInvitationResponse>

    /**
     * idType is turned into the userIdType query text by Retrofit's string conversion, which falls
     * back to toString() when no converter handles the type.
     */
    @GET("social/v2/invitation/check/user")
    suspend fun checkSharingStatus(
        @Query("userIdType") idType: KakaoIdType,
        @Query("targetId") id: String
    ): ApiResponse<CheckSharingStatusResponse>

    @DELETE("social/v1/invitation/{invitationCode}")
    suspend fun deleteInvitation(@Path("invitationCode") code: String): ApiResponse<Unit>

    /**
     * The GET and the PUT below share the acceptance path: the GET reads the accepted invitation,
     * and the PUT submits an acceptance with a body.
     */
    @GET("social/v1/invitation/{invitationCode}/acceptance")
    suspend fun getAcceptedInvitation(
        @Path("invitationCode") code: String
    ): ApiResponse<AcceptedInvitationResponse>

    @PUT("social/v1/invitation/{invitationCode}/acceptance")
    suspend fun acceptInvitation(
        @Path("invitationCode") code: String,
        @Body request: AcceptInvitationRequest
    ): ApiResponse<InvitationAcceptResponse>

    /**
     * Approval and denial differ only in the last path segment, and neither sends a body.
     */
    @PUT("social/v1/invitation/{invitationCode}/confirm/approval")
    suspend fun acceptSharing(@Path("invitationCode") code: String): ApiResponse<Unit>

    @PUT("social/v1/invitation/{invitationCode}/confirm/denial")
    suspend fun rejectSharing(@Path("invitationCode") code: String): ApiResponse<Unit>
}
