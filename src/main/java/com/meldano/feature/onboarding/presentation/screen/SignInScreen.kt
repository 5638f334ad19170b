/*
 * Renders the sign-in screen: a logo and two Kakao login actions, driven by the view model's
 * streams. SignInScreen collects signInState and signedInUserExist as lifecycle-aware state. An
 * error state shows a toast, and a success state navigates to the diary. The needToSignUp and
 * toastMessage flows are collected as one-shot events for as long as their effects stay active.
 * While signInState is Loading, both login triggers ignore clicks, and the first button shows a
 * spinner instead of its icon and label.
 */
package com.meldano.feature.onboarding.presentation.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.meldano.common_ui.R
import com.meldano.common_ui.SingleToast
import com.meldano.common_ui.UiState
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.widget.dialog.VCAlertDialog
import com.meldano.common_ui.util.singleClickable
import com.meldano.feature.onboarding.presentation.viewmodel.AuthViewModel
import com.meldano.feature.onboarding.presentation.viewmodel.LoginType

@Composable
fun SignInScreen(
    viewModel: AuthViewModel = hiltViewModel(),
    navigateToDiary: () -> Unit,
    navigateToInsertUserInfoScreen: () -> Unit,
) {
    val signInState = viewModel.signInState.collectAsStateWithLifecycle()
    val signedInUserExist = viewModel.signedInUserExist.collectAsStateWithLifecycle()
    val context = LocalContext.current

    // Keyed on the state value, so the effect restarts only when the new value is unequal to the
    // previous one. Recomposition alone never repeats a toast or a navigation.
    LaunchedEffect(signInState.value) {
        when (signInState.value) {
            is UiState.Error -> {
                (signInState.value as UiState.Error).message?.let {
                    SingleToast.show(context, it)
                }
            }

            is UiState.Success -> {
                // Nothing here resets signInState after navigating. The effect fires once per
                // distinct Success value it observes.
                navigateToDiary()
            }

            else -> {}
        }
    }

    // Keyed on the flow instance, so collection continues until the screen leaves composition or
    // the view model returns a different flow. Every emission navigates, whatever its value.
    LaunchedEffect(viewModel.needToSignUp) {
        viewModel.needToSignUp.collect {
            navigateToInsertUserInfoScreen()
        }
    }

    // Each emitted message becomes a toast. Repeated identical messages each show again, because
    // this is a flow collection rather than a state key.
    LaunchedEffect(viewModel.toastMessage) {
        viewModel.toastMessage.collect {
            SingleToast.show(context, it)
        }
    }
    // The dialog stays on screen as long as the triple is non-null. Its third element is the body
    // text. Its first two elements are passed to signInWithKakao when the user confirms.
    signedInUserExist.value?.let {
        VCAlertDialog(
            title = stringResource(R.string.exclusive_login),
            text = it.third,
            confirmButtonText = stringResource(R.string.login),
            dismissButtonText = stringResource(R.string.cancel),
            onDismissRequest = {
                viewModel.resetState()
            },
            onConfirmButtonClick = { viewModel.signInWithKakao(it.first, it.second) }
        )
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFFFEE500)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Two equal-weight spacers split the free height evenly, so the logo sits centred in the
        // space above the buttons.
        Spacer(modifier = Modifier.weight(1f))
        Image(
            painter = painterResource(id = com.meldano.feature.onboarding.presentation.R.drawable.auth_splash_icon),
            contentDescription = "App Icon"
        )
        Spacer(modifier = Modifier.weight(1f))

        var isInitial by remember { mutableStateOf(true) }
        LaunchedEffect(Unit) { isInitial = false }

        // IntrinsicSize.Max sizes the button to its content, so the button shrinks to the spinner
        // while loading. Clip comes after border and before singleClickable so the click feedback
        // stays inside the rounded corners. Padding comes after the click modifier, so the padded
        // area is also tappable.
        Row(
            modifier = Modifier
                .width(IntrinsicSize.Max)
                .background(Color(0xFFFEE500), RoundedCornerShape(6.dp))
                .border(1.dp, VCTheme.colors.secondarySurface50, RoundedCornerShape(6.dp))
                .clip(RoundedCornerShape(6.dp))
                .singleClickable {
                    // Drops taps while a login is already in flight, so a second login cannot
                    // start on top of the first.
                    if (signInState.value is UiState.Loading) return@singleClickable
                    viewModel.login(context, LoginType.KAKAOTALK)
                }
                .padding(horizontal = 14.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            if(signInState.value is UiState.Loading) {
                CircularProgressIndicator(
                    modifier = Modifier.size(24.dp),
                    color = VCTheme.colors.primary,
                    strokeWidth = 3.dp,
                )
            } else {
                Image(
                    painter = painterResource(id = com.meldano.feature.onboarding.presentation.R.drawable.ic_24_share_talk),
                    contentDescription = "Kakao icon"
                )
                Spacer(modifier = Modifier.width(7.dp))
                Text(
                    text = stringResource(R.string.kakaotalk_login),
                    color = Color(0xFF191D23),
                    style = VCTheme.typo.bodyB
                )
            }
        }

        Spacer(modifier = Modifier.height(16.dp))

        // Intrinsic max width makes the full-width divider match the text width, so the divider
        // reads as an underline.
        Column(
            modifier = Modifier
                .width(IntrinsicSize.Max)
                .singleClickable {
                    // Same in-flight guard as the KakaoTalk button, but requests the account-based
                    // login type.
                    if (signInState.value is UiState.Loading) return@singleClickable
                    viewModel.login(context, LoginType.KAKAOACCOUNT)
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.kakao_account_login), color = VCTheme.colors.onPrimaryContainer,
                style = VCTheme.typo.subhead
            )
            HorizontalDivider(
                modifier = Modifier.fillMaxWidth(),
                thickness = 1.dp,
                color = VCTheme.colors.onPrimaryContainer
            )
        }
        // Fixed bottom margin keeps the account link clear of the screen edge.
        Spacer(modifier = Modifier.height(48.dp))
    }
}
