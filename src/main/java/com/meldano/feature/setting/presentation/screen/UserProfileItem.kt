/*
 * Draws the profile header of a lazy list. It adds top spacing, then a profile row built from the
 * user's image, nickname and account, then an inset divider.
 */
package com.meldano.feature.setting.presentation.screen

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.feature.setting.presentation.composable.ProfileMenuItem
import com.meldano.feature.setting.presentation.model.UserUiModel

/**
 * 사용자 프로필 아이템
 * 프로필 이미지, 닉네임, 사용자 ID를 표시
 */
internal class UserProfileItem(
    private val user: UserUiModel
) {
    @Composable
    fun LazyItemScope.Content() {
        // Adds 24dp of space above the profile row.
        Spacer(Modifier.height(24.dp))
        // No click handler is passed, and the right arrow is turned off.
        ProfileMenuItem(
            profileImageUrl = user.profileImage,
            name = user.nickname,
            account = user.reveal.account,
            showRightArrow = false
        )
        // The divider is 1dp tall and inset 16dp from the start edge.
        HorizontalDivider(
            modifier = Modifier
                .height(1.dp)
                .padding(start = 16.dp),
            color = VCTheme.colors.line
        )
    }
}
