/*
 * Adapts the view model's group account-info emission into a plain () -> Unit callback.
 */
package com.meldano.feature.setting.presentation.screen

import com.meldano.feature.setting.presentation.viewmodel.ManageUserInfoViewModel

internal class EmitGroupAccountInfoAction(
    private val viewModel: ManageUserInfoViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.emitAccountInfoForGroup()
    }
}
