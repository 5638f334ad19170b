/*
 * Shows the onboarding steps as a pager that users cannot swipe, with floating previous and next
 * buttons and a title bar, while the caller owns the step state. The screen never changes a step
 * itself; it calls the supplied callbacks, and the pager follows whatever `onboardingStep` comes
 * back. System back and the dual button both go through `prevStep` and `nextStep`. These read the
 * latest step through a `State` and call the connection-level callback when the user is on the
 * first or last page.
 */
package com.meldano.feature.smartcap.presentation.screen.connection.mallya

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.widget.NavigationButton
import com.meldano.common_ui.design_system.widget.TitleBar
import com.meldano.common_ui.design_system.widget.VCDualButton
import com.meldano.common_ui.design_system.widget.layout.FloatingTransparentGradientBackgroundLayout
import com.meldano.common_ui.composable.PagerProgress
import com.meldano.common_ui.util.noRippleClickable
import com.meldano.feature.smartcap.presentation.model.MallyaCapConnectionStep
import com.meldano.feature.smartcap.presentation.model.OnboardingStep
import com.meldano.feature.smartcap.presentation.screen.connection.mallya.onbaording.MallyaCapOnboardingStep1
import com.meldano.feature.smartcap.presentation.screen.connection.mallya.onbaording.MallyaCapOnboardingStep4
import com.meldano.feature.smartcap.presentation.screen.mallya.connection.onbaording.MallyaCapOnboardingStep2
import com.meldano.feature.smartcap.presentation.screen.mallya.connection.onbaording.MallyaCapOnboardingStep3

@Composable
fun MallyaCapOnboardingContent(
    onboardingStep: OnboardingStep,
    prevOnboardingStep: () -> Unit,
    nextOnboardingStep: () -> Unit,
    handleDeepLink: (deepLink: String) -> Unit,
    connectionStep: MallyaCapConnectionStep,
    prevConnectionStep: () -> Unit,
    nextConnectionStep: () -> Unit,
) {
    // Wrapping the step in `rememberUpdatedState` and passing the `State` itself means the click
    // and back lambdas read the step when they run. Without it, a lambda captured in an earlier
    // composition would decide using a stale step.
    val currentOnboardingStep = rememberUpdatedState(onboardingStep)
    // The back handler is enabled only while the connection step is `Onboarding`; in any other
    // step, system back is left to other handlers.
    val isOnboarding = rememberUpdatedState(connectionStep).value == MallyaCapConnectionStep.Onboarding
    BackHandler(isOnboarding) {
        prevStep(prevConnectionStep, prevOnboardingStep, currentOnboardingStep)
    }

    // The page count equals the number of `OnboardingStep` entries, so each page index is the
    // matching enum ordinal.
    val pagerState = rememberPagerState { OnboardingStep.entries.size }
    // This effect restarts whenever the step changes, which cancels any scroll already running and
    // animates to the new ordinal. For example, moving from `Step2` to `Step3` scrolls to page 2.
    LaunchedEffect(onboardingStep) {
        pagerState.animateScrollToPage(onboardingStep.ordinal)
    }

    FloatingTransparentGradientBackgroundLayout(
        modifier = Modifier.fillMaxSize(),
        floatingContent = {
            VCDualButton(
                modifier = Modifier.fillMaxWidth(),
                negativeText = stringResource(id = R.string.previous),
                positiveText = stringResource(id = R.string.next),
                onNegativeClick = { prevStep(prevConnectionStep, prevOnboardingStep, currentOnboardingStep) },
                onPositiveClick = { nextStep(nextConnectionStep, nextOnboardingStep, currentOnboardingStep) },
            )
        },
        content = { innerPadding ->
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The back arrow and the complete text call the connection-level callbacks
                // directly, whatever page is showing. They skip any remaining onboarding pages
                // instead of stepping back or forward one page.
                TitleBar(
                    navigationButton = NavigationButton.Back,
                    onNavigationClick = prevConnectionStep,
                    trailingButtons = {
                        Text(
                            text = stringResource(id = R.string.complete),
                            modifier = Modifier.noRippleClickable(onClick = nextConnectionStep),
                            color = VCTheme.colors.onSurface0,
                            style = VCTheme.typo.body,
                        )
                    }
                )
                // Swiping is disabled so the page can change only through `onboardingStep`, which
                // keeps the pager and the caller's state in step.
                HorizontalPager(
                    modifier = Modifier.fillMaxSize(),
                    state = pagerState,
                    userScrollEnabled = false,
                ) { index ->
                    val onboardingStep = OnboardingStep.entries[index]
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(horizontal = 16.dp)
                            .verticalScroll(state = rememberScrollState()),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // The progress count starts at one, so index 0 shows page 1 of N.
                        PagerProgress(
                            currentPage = index + 1,
                            totalPage = OnboardingStep.entries.size,
                        )
                        Spacer(modifier = Modifier.height(16.dp))
                        // Pages for any entry not matched here show only the progress bar and the
                        // spacers.
                        when (onboardingStep) {
                            OnboardingStep.Step1 -> MallyaCapOnboardingStep1(handleDeepLink)
                            OnboardingStep.Step2 -> MallyaCapOnboardingStep2()
                            OnboardingStep.Step3 -> MallyaCapOnboardingStep3()
                            OnboardingStep.Step4 -> MallyaCapOnboardingStep4()
                            else -> {}
                        }
                        Spacer(modifier = Modifier.height(48.dp))
                    }
                }
            }
        }
    )
}

/**
 * On the first step (ordinal 0), Previous leaves onboarding through `prevConnectionStep`; on any
 * later step it goes back one onboarding step.
 */
private fun prevStep(
    prevConnectionStep: () -> Unit,
    prevOnboardingStep: () -> Unit,
    state: State<OnboardingStep>,
) {
    if (state.value.ordinal == 0) {
        prevConnectionStep()
    } else {
        prevOnboardingStep()
    }
}

/**
 * On the last entry, Next hands off to `nextConnectionStep`; otherwise it advances one step. For
 * example, with four entries, ordinal 3 equals `lastIndex` and triggers the connection callback.
 */
private fun nextStep(
    nextConnectionStep: () -> Unit,
    nextOnboardingStep: () -> Unit,
    state: State<OnboardingStep>,
) {
    if (state.value.ordinal == OnboardingStep.entries.lastIndex) {
        nextConnectionStep()
    } else {
        nextOnboardingStep()
    }
}
