/*
 * Builds the diagnosis-type settings row. Its subtitle comes from the view model's account info,
 * with a not-set label as the fallback, and a tap calls the injected navigation callback.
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
 * 진단명 설정 아이템
 * 사용자의 진단명 정보를 표시하며 설정 화면으로 이동
 */
internal class DiagnosisTypeItem(
    private val viewModel: ManageUserInfoViewModel,
    private val navigateToDiagnosisTypeSetting: () -> Unit
) {
    /**
     * Reads account info through the view model each time this runs, rather than from a model
     * captured in the constructor.
     */
    @Composable
    fun LazyItemScope.Content() {
        // A null diagnosisTypeDisplayName falls back to the not-set string resource.
        MenuItem(
            title = stringResource(R.string.diagnosis_type_setting),
            subInfo = viewModel.getAccountInfo().diagnosisTypeDisplayName
                ?: stringResource(R.string.diagnosis_type_not_set),
            subInfoTextColor = VCTheme.colors.onSurface40,
            titleColor = VCTheme.colors.onSurface0,
            onClick = navigateToDiagnosisTypeSetting
        )
    }
}
