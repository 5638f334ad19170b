/*
 * Forwards friend-sharing operations to FriendService with arguments unchanged and returns the
 * service results as they are, with no caching, mapping or error handling. Most calls are keyed by
 * sharingId, and the follower and following lists take a nullable cursorId.
 */
package com.meldano.feature.friend.data.remote

import com.meldano.feature.friend.data.dto.AlarmSetting
import com.meldano.feature.friend.data.dto.SharingDataSetting
import com.meldano.feature.friend.data.serivce.FriendService

import javax.inject.Inject

class FriendRemoteDataSource @Inject constructor(
    private val service: FriendService,
) {

    suspend fun disconnectFriend(sharingId: Long) = service.disconnectFriend(sharingId = sharingId)

    /**
     * cursorId is passed through even when null, so the service decides what a null cursor means.
     */
    suspend fun getFollowerFriends(cursorId: Long?) = service.getFollowerFriends(cursorId = cursorId)

    suspend fun getFollowingFriends(cursorId: Long?) = service.getFollowingFriends(cursorId = cursorId)

    suspend fun loadDiary(sharingId: Long, startedAt: String, endedAt: String) = service.loadDiary(sharingId = sharingId, startedAt = startedAt, endedAt = endedAt)

    suspend fun loadNotificationSetting(sharingId: Long) = service.loadNotificationSetting(sharingId = sharingId)

    suspend fun loadSharingDataSetting(sharingId: Long) = service.loadSharingDataSetting(sharingId = sharingId)

    /**
     * Only the alarm part is sent here. modifySharingData sends the full SharingDataSetting, which
     * carries both the data and alarm settings.
     */
    suspend fun modifyNotification(sharingId: Long, request: AlarmSetting) = service.modifyNotification(sharingId = sharingId, request = request)

    suspend fun modifySharingData(sharingId: Long, request: SharingDataSetting) = service.modifySharingData(sharingId = sharingId, request = request)
}
