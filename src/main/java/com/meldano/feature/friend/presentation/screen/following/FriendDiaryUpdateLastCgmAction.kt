/*
 * Returns a callback, typed to take an Instant, that calls the view model's updateLastCgmReading.
 */
package com.meldano.feature.friend.presentation.screen.following

import java.time.Instant

@Suppress("FunctionName")
fun FriendDiaryUpdateLastCgmAction(friendDiaryViewModel: FriendDiaryViewModel): (Instant) -> Unit {
    return {
        friendDiaryViewModel.updateLastCgmReading()
    }
}
