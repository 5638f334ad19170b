/*
 * Declares the Retrofit endpoints behind friend features: two paged lists of sharing partners and
 * a friend's diary over a date range. GET/PATCH pairs read and change viewer-side notification
 * settings and giver-side shared-data settings, and a DELETE ends a sharing.
 */
package com.meldano.feature.friend.data.serivce

import com.meldano.feature.friend.data.dto.AlarmSetting
import com.meldano.feature.friend.data.dto.FollowerAlarmSetting
import com.meldano.feature.friend.data.dto.FriendDiaryResponse
import com.meldano.feature.friend.data.dto.FriendsResponse
import com.meldano.feature.friend.data.dto.SharingDataSetting
import com.meldano.foundation.retrofit2.response.ApiResponse
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.Path
import retrofit2.http.Query

interface FriendService {

    @GET("social/v1/sharing/giver?size=20")
    suspend fun getFollowingFriends(@Query("cursorId") cursorId: Long?): ApiResponse<FriendsResponse>

    /**
     * Uses the same paging scheme as above, but getFollowerFriends reads the viewer list.
     */
    @GET("social/v1/sharing/viewer?size=20")
    suspend fun getFollowerFriends(@Query("cursorId") cursorId: Long?): ApiResponse<FriendsResponse>

    @GET("social/v2/sharing/diary/{sharingId}")
    suspend fun loadDiary(
        @Path("sharingId") sharingId: Long,
        @Query("startedAt") startedAt: String,
        @Query("endedAt") endedAt: String
    ): ApiResponse<FriendDiaryResponse>

    @GET("social/v1/sharing/setting/{sharingId}/by-viewer")
    suspend fun loadNotificationSetting(@Path("sharingId") sharingId: Long): ApiResponse<FollowerAlarmSetting>

    /**
     * Shares its path with the GET above, so a read and the matching write address the same
     * by-viewer setting of one sharing.
     */
    @PATCH("social/v1/sharing/setting/{sharingId}/by-viewer")
    suspend fun modifyNotification(
        @Path("sharingId") sharingId: Long,
        @Body request: AlarmSetting
    ): ApiResponse<Unit>

    @GET("social/v1/sharing/setting/{sharingId}/by-giver")
    suspend fun loadSharingDataSetting(@Path("sharingId") sharingId: Long): ApiResponse<SharingDataSetting>

    @PATCH("social/v1/sharing/setting/{sharingId}/by-giver")
    suspend fun modifySharingData(
        @Path("sharingId") sharingId: Long,
        @Body request: SharingDataSetting
    ): ApiResponse<Unit>

    @DELETE("social/v1/sharing/{sharingId}")
    suspend fun disconnectFriend(@Path("sharingId") sharingId: Long): ApiResponse<Unit>
}
