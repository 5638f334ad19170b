/*
 * Renders one settings menu row for body information inside a lazy list. The row shows a
 * registered note only when the user model says body info is set, and hands taps straight to the
 * supplied navigation callback.
 */
package com.meldano.feature.setting.presentation.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.meldano.common_ui.R
import com.meldano.common_ui.composable.MenuItem
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.feature.setting.presentation.model.UserUiModel

/**
 * 신체 정보 아이템
 * 간편입력 정보를 설정하는 화면으로 이동
 */
internal class BodyInfoItem(
    private val user: UserUiModel,
    private val navigateToInsertUserInfoSimple: () -> Unit
) {
    /**
     * Declared on LazyItemScope, so callers need a lazy list item receiver in scope.
     */
    @Composable
    fun LazyItemScope.Content() {
        // When isSetBodyInfo is false, subInfo gets null instead of the registered text.
        MenuItem(
            title = stringResource(R.string.set_body_info),
            subInfo = if (user.isSetBodyInfo) stringResource(R.string.already_registered) else null,
            subInfoTextColor = VCTheme.colors.onSurface40,
            titleColor = VCTheme.colors.onSurface0,
            onClick = navigateToInsertUserInfoSimple
        )
    }
}
