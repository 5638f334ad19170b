/*
 * Wraps navigateToManageUserInfo as a callback, the same target as ProfileCardClick.
 */
package com.meldano.feature.setting.presentation.screen

internal class ProfileNicknameClick(
    private val navigateToManageUserInfo: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        navigateToManageUserInfo()
    }
}
