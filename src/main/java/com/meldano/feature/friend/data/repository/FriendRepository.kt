/*
 * Gives one entry point for paging friend lists, reading a friend's diary, reading and changing
 * notification and shared-data settings, and ending a sharing. Each method is a single
 * pass-through to the injected FriendRemoteDataSource with nothing cached or transformed. Every
 * ApiResponse, success or failure, comes back as the data source returned it, and no call depends
 * on an earlier one.
 */
package com.meldano.feature.friend.data.repository

import com.meldano.feature.friend.data.dto.AlarmSetting
import com.meldano.feature.friend.data.dto.FollowerAlarmSetting
import com.meldano.feature.friend.data.dto.FriendDiaryResponse
import com.meldano.feature.friend.data.dto.FriendsResponse
import com.meldano.feature.friend.data.dto.SharingDataSetting
import com.meldano.feature.friend.data.remote.FriendRemoteDataSource
import com.meldano.foundation.retrofit2.response.ApiResponse
import javax.inject.Inject

class FriendRepository @Inject constructor(
    private val remoteDataSource: FriendRemoteDataSource
) {

    /**
     * The default null cursorId asks for the first page, and callers pass a cursor to continue
     * past it.
     */
    suspend fun getFollowerFriends(cursorId: Long? = null): ApiResponse<FriendsResponse> =
        remoteDataSource.getFollowerFriends(cursorId)

    suspend fun getFollowingFriends(cursorId: Long? = null): ApiResponse<FriendsResponse> =
        remoteDataSource.getFollowingFriends(cursorId)

    /**
     * startedAt and endedAt are plain strings with no format check here, so callers must already
     * format them the way the server expects.
     */
    suspend fun loadDiary(sharingId: Long, startedAt: String, endedAt: String): ApiResponse<FriendDiaryResponse> =
        remoteDataSource.loadDiary(sharingId, startedAt, endedAt)

    suspend fun loadNotificationSetting(sharingId: Long): ApiResponse<FollowerAlarmSetting> =
        remoteDataSource.loadNotificationSetting(sharingId)

    suspend fun modifyNotification(sharingId: Long, request: AlarmSetting): ApiResponse<Unit> =
        remoteDataSource.modifyNotification(sharingId, request)

    suspend fun loadSharingDataSetting(sharingId: Long): ApiResponse<SharingDataSetting> =
        remoteDataSource.loadSharingDataSetting(sharingId)

    suspend fun modifySharingData(sharingId: Long, request: SharingDataSetting): ApiResponse<Unit> =
        remoteDataSource.modifySharingData(sharingId, request)

    suspend fun disconnectFriend(sharingId: Long): ApiResponse<Unit> = remoteDataSource.disconnectFriend(sharingId)
}
