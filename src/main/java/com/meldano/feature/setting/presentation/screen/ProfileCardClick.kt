/*
 * Click callback for the profile card that calls navigateToManageUserInfo.
 */
package com.meldano.feature.setting.presentation.screen

internal class ProfileCardClick(
    private val navigateToManageUserInfo: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        navigateToManageUserInfo()
    }
}
