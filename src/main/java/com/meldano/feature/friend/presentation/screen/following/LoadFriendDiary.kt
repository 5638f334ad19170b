/*
 * Zero-argument callback that asks the friend diary view model to load.
 */
package com.meldano.feature.friend.presentation.screen.following

internal class LoadFriendDiary(
    private val viewModel: FriendDiaryViewModel
) : () -> Unit {

    override fun invoke() {
        viewModel.load()
    }
}
