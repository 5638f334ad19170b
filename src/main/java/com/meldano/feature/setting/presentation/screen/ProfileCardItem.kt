/*
 * Renders the profile lazy-list item from three observed states. A present user gives an inset,
 * rounded, clickable menu card with profile data and the wallet's point balance; a null user gives
 * a fixed box showing a fallback view on failure, or else a loading indicator.
 */
package com.meldano.feature.setting.presentation.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.widget.Loading
import com.meldano.common_ui.util.noRippleClickable
import com.meldano.feature.setting.data.dto.WalletDto
import com.meldano.feature.setting.presentation.composable.ProfileFallbackItem
import com.meldano.feature.setting.presentation.composable.ProfileMenuItem
import com.meldano.global.data.model.UserDto

internal class ProfileCardItem(
    private val cardModifier: Modifier,
    private val user: State<UserDto?>,
    private val navigateToManageUserInfo: () -> Unit,
    private val navigateToPastaPoint: () -> Unit,
    private val wallet: State<WalletDto?>,
    private val getUserFailed: State<Boolean>,
) : @Composable (LazyItemScope) -> Unit {

    @Composable
    override fun invoke(item: LazyItemScope) {
        Spacer(modifier = Modifier.height(12.dp))
        // Shadows the property with a snapshot of the state, so the null check smart-casts for the
        // rest of the branch.
        val user = user.value
        if (user != null) {
            // Padding comes before background, so the 20 dp rounded surface is inset 16 dp on each
            // side.
            val innerPadding = Modifier
                .padding(horizontal = 16.dp)
                .background(
                    color = VCTheme.colors.surface99,
                    shape = RoundedCornerShape(20.dp),
                )
            val onCardClick = remember(navigateToManageUserInfo) {
                ProfileCardClick(navigateToManageUserInfo)
            }
            // The click sits on the padded, backgrounded modifier, so only the inset card area
            // responds.
            val clickableModifier = innerPadding.noRippleClickable(onClick = onCardClick)
            // pastaPoint is null whenever the wallet state is empty, regardless of the user state.
            ProfileMenuItem(
                modifier = clickableModifier,
                profileImageUrl = user.profileImage,
                name = user.nickname,
                account = user.reveal.account,
                pastaPoint = wallet.value?.currentPastaPoint,
                onClickManageUserInfo = remember(navigateToManageUserInfo) { ProfileNicknameClick(navigateToManageUserInfo) },
                onClickPastaPoint = remember(navigateToPastaPoint) { PastaPointClick(navigateToPastaPoint) },
            )
        } else {
            // Uses cardModifier rather than the inset modifier, with a fixed 104 dp height and 16
            // dp padding.
            Box(
                modifier = cardModifier
                    .fillMaxWidth()
                    .height(104.dp)
                    .padding(16.dp),
                contentAlignment = Alignment.Center,
            ) {
                // Read only while user is null, so a failure flag has no effect once a user is
                // present.
                if (getUserFailed.value) {
                    ProfileFallbackItem()
                } else {
                    Loading()
                }
            }
        }
    }
}
