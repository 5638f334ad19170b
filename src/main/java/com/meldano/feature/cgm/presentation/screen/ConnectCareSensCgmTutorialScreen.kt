/*
 * Presents a four-step sensor attachment tutorial, where each step is a looping-capable video clip
 * with caption text shown in a horizontal pager. The floating buttons and the pager share one
 * PagerState: the buttons launch coroutines that animate page changes, and the pager reads the
 * current page to decide which video may play. The floating buttons change with the page: page 0
 * shows a single Next button, and later pages show Previous and Next. On the last page the
 * positive button, like the title bar's Complete text on any page, logs the wear-confirm event and
 * hands off to the QR code scan callback.
 */
package com.meldano.feature.cgm.presentation.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.R
import com.meldano.common_ui.composable.VCVideoPlayer
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.widget.ButtonSize
import com.meldano.common_ui.design_system.widget.ButtonStyle
import com.meldano.common_ui.design_system.widget.NavigationButton
import com.meldano.common_ui.design_system.widget.TitleBar
import com.meldano.common_ui.design_system.widget.VCButton
import com.meldano.common_ui.design_system.widget.VCDualButton
import com.meldano.common_ui.design_system.widget.layout.FloatingTransparentGradientBackgroundLayout
import com.meldano.common_ui.util.isCompleteTransition
import com.meldano.common_ui.util.noRippleClickable
import com.meldano.feature.cgm.presentation.model.CgmTutorialPageInfo
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackWithReceiver

import kotlinx.coroutines.launch

@Composable
internal fun ConnectCareSensCgmTutorialScreen(
    onBackClick: () -> Unit,
    navigateToScanQRCode: () -> Unit,
) {
    // totalPage must match dataList.size, because the pager indexes dataList with every page index
    // from 0 to totalPage - 1. It also drives the last-page check and the "/4" counter text.
    val totalPage = 4
    val firstPageIdx = 0
    // The lambda supplies the page count, and the remembered state survives recomposition, so the
    // current page persists while buttons and pager rebuild.
    val pagerState = rememberPagerState {
        totalPage
    }
    // Page changes are suspend animations, so click handlers need this composition-scoped scope to
    // launch them. In-flight scrolls are cancelled when the screen leaves composition.
    val coroutineScope = rememberCoroutineScope()
    // The list is not remembered and is rebuilt on each recomposition. This is needed because
    // stringResource can only be called inside composition. Entry order defines page order.
    val dataList = listOf(
        CgmTutorialPageInfo(
            videoRes = R.raw.caresens_tutorial_1,
            content = stringResource(R.string.caresens_tutorial_1)
        ),
        CgmTutorialPageInfo(
            videoRes = R.raw.caresens_tutorial_2,
            content = stringResource(R.string.caresens_tutorial_2)
        ),
        CgmTutorialPageInfo(
            videoRes = R.raw.caresens_tutorial_3,
            content = stringResource(R.string.caresens_tutorial_3)
        ),
        CgmTutorialPageInfo(
            videoRes = R.raw.caresens_tutorial_4,
            content = stringResource(R.string.caresens_tutorial_4)
        )
    )

    // Logs the wear-confirm event before moving on to the QR code scan
    fun onClickNext(
        onClick: () -> Unit,
    ) {
        AnalyticsEventType.sensor_connect_wear_confirm.trackWithReceiver()
        onClick()
    }

    // floatingContent is recomposed whenever pagerState.currentPage changes, which swaps between
    // the single-button and dual-button layouts.
    FloatingTransparentGradientBackgroundLayout(
        floatingContent = {
            if (pagerState.currentPage == firstPageIdx) {
                VCButton(
                    text = stringResource(R.string.next),
                    modifier = Modifier.fillMaxWidth(),
                    size = ButtonSize.Large,
                    style = ButtonStyle.Filled
                ) {
                    coroutineScope.launch {
                        // Only reached on page 0, so this always targets page 1.
                        pagerState.animateScrollToPage(firstPageIdx + 1)
                    }
                }
            } else {
                // This branch runs only when currentPage is at least 1, so Previous can never
                // scroll below page 0.
                VCDualButton(
                    modifier = Modifier.fillMaxWidth(),
                    negativeText = stringResource(R.string.previous),
                    positiveText = if (pagerState.currentPage == totalPage - 1) stringResource(R.string.attachment_complete) else stringResource(
                        R.string.next
                    ),
                    onNegativeClick = {
                        coroutineScope.launch {
                            // currentPage is read inside the coroutine when it starts, not when
                            // the button was composed. For example, a tap on page 2 scrolls to
                            // page 1.
                            pagerState.animateScrollToPage(pagerState.currentPage - 1)
                        }
                    },
                    onPositiveClick = {
                        if (pagerState.currentPage == totalPage - 1) {
                            onClickNext(navigateToScanQRCode)
                        } else {
                            coroutineScope.launch {
                                pagerState.animateScrollToPage(pagerState.currentPage + 1)
                            }
                        }
                    }
                )
            }
        },
        content = {
            Column(
                modifier = Modifier.fillMaxSize()
            ) {
                // The back button calls onBackClick directly, with no analytics event, unlike the
                // Complete text.
                TitleBar(
                    navigationButton = NavigationButton.Back,
                    onNavigationClick = onBackClick,
                    title = stringResource(R.string.attach_sensor),
                    trailingButtons = {
                        Text(
                            text = stringResource(R.string.complete),
                            style = VCTheme.typo.body,
                            color = VCTheme.colors.onSurface0,
                            modifier = Modifier.noRippleClickable {
                                // Complete lets the user leave from any page, even page 0, through
                                // the same logging path as finishing the last page.
                                onClickNext(navigateToScanQRCode)
                            }
                        )
                    }
                )

                // Each page composes its own player and texts from dataList[idx], where idx runs
                // from 0 to totalPage - 1.
                HorizontalPager(
                    modifier = Modifier.fillMaxSize(),
                    state = pagerState
                ) { idx ->
                    val playEnabled by remember {
                        // Through derivedStateOf, this page recomposes only when
                        // isCompleteTransition(idx)'s result flips, not on every scroll offset
                        // frame. The remember has no key because pagerState and idx are fixed for
                        // this page slot.
                        derivedStateOf {
                            pagerState.isCompleteTransition(idx)
                        }
                    }

                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(horizontal = 16.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Width is capped at 420 dp and height follows the 16:9 ratio. At the cap
                        // that gives 420 × 9 / 16 ≈ 236 dp, with 20 dp rounded corners clipping
                        // the video.
                        Box(
                            modifier = Modifier
                                .widthIn(max = 420.dp)
                                .aspectRatio(16f / 9f)
                                .clip(RoundedCornerShape(20.dp)),
                            contentAlignment = Alignment.TopStart
                        ) {
                            // playEnabled is passed so that only the page meeting the transition
                            // check plays, while neighbouring pages kept by the pager stay paused.
                            VCVideoPlayer(
                                res = dataList[idx].videoRes,
                                videoPlayEnabled = playEnabled
                            )
                        }

                        Spacer(Modifier.height(16.dp))

                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .wrapContentHeight(),
                            horizontalAlignment = Alignment.Start,
                            verticalArrangement = Arrangement.Top
                        ) {
                            // Draws a pill-shaped badge that holds the step counter.
                            Row(
                                modifier = Modifier
                                    .wrapContentSize()
                                    .background(VCTheme.colors.onSurface0, RoundedCornerShape(12.dp))
                                    .padding(horizontal = 8.dp, vertical = 2.dp),
                                verticalAlignment = Alignment.Top,
                                horizontalArrangement = Arrangement.Start
                            ) {
                                // Converts the zero-based page index to the one-based step shown
                                // to the user, so idx 0 reads "1" followed by "/4".
                                Text(
                                    text = (idx + 1).toString(),
                                    color = VCTheme.colors.surface,
                                    style = VCTheme.typo.bodyB
                                )
                                // The total uses a lighter style than the bold current step number
                                // beside it.
                                Text(
                                    text = "/$totalPage",
                                    color = VCTheme.colors.surface,
                                    style = VCTheme.typo.body,
                                )
                            }

                            Spacer(Modifier.height(16.dp))

                            // Caption text comes from the same dataList entry as the video, so
                            // both always describe the same step.
                            Text(
                                text = dataList[idx].content,
                                color = VCTheme.colors.onSurface0,
                                style = VCTheme.typo.body,
                                textAlign = TextAlign.Start
                            )
                        }
                    }
                }
            }
        }
    )
}
