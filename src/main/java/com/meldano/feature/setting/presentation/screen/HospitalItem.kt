/*
 * Renders the hospital-connection settings row and marks it registered when account info reports a
 * connected hospital. A tap does not navigate directly but asks the view model to emit hospital
 * account info.
 */
package com.meldano.feature.setting.presentation.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.meldano.common_ui.R
import com.meldano.common_ui.composable.MenuItem
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.feature.setting.presentation.viewmodel.ManageUserInfoViewModel

/**
 * 병원 연동 아이템
 * 병원 연동을 요청하는 버튼
 */
internal class HospitalItem(
    private val viewModel: ManageUserInfoViewModel
) {
    @Composable
    fun LazyItemScope.Content() {
        // The click passes true to emitAccountInfoForHospital. What that flag changes is decided
        // inside the view model.
        MenuItem(
            title = stringResource(R.string.connect_hospital_title),
            subInfo = if (viewModel.getAccountInfo().hasConnectedHospital) {
                stringResource(R.string.already_registered)
            } else {
                null
            },
            subInfoTextColor = VCTheme.colors.onSurface40,
            titleColor = VCTheme.colors.onSurface0,
            onClick = { viewModel.emitAccountInfoForHospital(true) }
        )
    }
}
