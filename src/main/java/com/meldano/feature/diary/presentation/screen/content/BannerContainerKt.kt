/*
 * Renders the diary's horizontal banner strip: a fixed image on the left, then one scrollable row
 * fed from three lists in order (sensor states, optional smart cap states, then general content).
 * Each item is matched by its subtype to a banner composable, and its click is sent to one of the
 * caller's callbacks or to the deep link handler. The scroll position lives in the caller-owned
 * LazyListState. A narrow gradient is drawn over the row's left edge so banners fade as they
 * scroll under it.
 */
@file:OptIn(com.google.accompanist.permissions.ExperimentalPermissionsApi::class)

package com.meldano.feature.diary.presentation.screen.content

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.feature.diary.presentation.screen.DiaryViewModel
import com.meldano.global.domain.model.ContentCarouselItem
import com.meldano.global.domain.model.ContentState

/**
 * Callers supply one click callback per banner kind. onStabilizationFinished may be null; that is
 * treated the same as an empty lambda.
 */
@Composable
fun BannerContainer(
    viewModel: DiaryViewModel,
    sensorStateList: List<ContentCarouselItem>,
    smartCapStateList: List<ContentCarouselItem>?,
    contentList: List<ContentCarouselItem>,
    scrollState: LazyListState,
    onConnectCgmBannerClick: () -> Unit,
    onStabilizationFinished: (() -> Unit)? = {},
    handleDeepLink: (String) -> Unit,
    onInitialCalibrationBannerClick: () -> Unit,
    onStabilizationFailedClick: () -> Unit,
    onSensorErrorClick: () -> Unit,
    onFendariaAuthExpiredClick: () -> Unit,
    onBriefIssueClick: () -> Unit,
    navigateToExternalDevices: () -> Unit,
) {
    // The theme's background color is used twice: behind the image and as the opaque start of the
    // fade gradient, so the two blend into the screen.
    val bgColor = VCTheme.colors
    // Keyed on the background color, so the brush is rebuilt only when that color changes (for
    // example on a theme switch), not on every recomposition.
    val gradientBrush = remember(bgColor.background) {
        // The gradient is opaque background at its left edge and transparent at its right, so
        // anything under it fades in from the left.
        Brush.horizontalGradient(
            colors = listOf(bgColor.background, Color.Transparent),
        )
    }
    // The row is inset 12dp from the start and sizes its height to its tallest child; the image
    // and the banner area sit side by side, aligned to the top.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 12.dp)
            .wrapContentHeight(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // The image is decorative: the null content description keeps it out of accessibility. It
        // has a fixed 42x48dp size and fits the drawable inside that box.
        Image(
            painter = painterResource(
                id = R.drawable.img_friends_tip,
            ),
            contentDescription = null,
            modifier = Modifier
                .size(width = 42.dp, height = 48.dp)
                .background(color = bgColor.background),
            contentScale = ContentScale.Fit,
        )
        // The Box stacks its children, so the Spacer declared after the LazyRow draws on top of
        // the row's left edge.
        Box(
            contentAlignment = Alignment.TopStart,
        ) {
            // The 12dp horizontal content padding equals the fade's 12dp width. At rest the first
            // banner therefore starts just past the gradient, and only content that scrolls left
            // passes under it. Banners are 8dp apart.
            LazyRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.CenterStart),
                state = scrollState,
                contentPadding = PaddingValues(horizontal = 12.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Items are emitted by count without keys, so each slot is identified by its index
                // in this list.
                items(sensorStateList.size) { index ->
                    val item = sensorStateList[index]
                    // Branches are tested top to bottom, so an item caught by an earlier subtype
                    // branch never reaches the generic ContentState branch. An item matching no
                    // branch emits nothing.
                    when (item) {
                        is ContentCarouselItem.StabilizingBannerState -> {
                            // A null onStabilizationFinished is replaced with an empty lambda, so
                            // StabilizingBanner always receives a callable.
                            StabilizingBanner(
                                state = item,
                                onStabilizationFinished = onStabilizationFinished ?: {},
                            )
                        }

                        is ContentCarouselItem.CalibrationBannerState -> {
                            BaseBanner(
                                contentState = item,
                                onClick = onInitialCalibrationBannerClick,
                            )
                        }

                        is ContentCarouselItem.DataLossBannerState -> {
                            // The data loss banner gets the deep link handler itself rather than a
                            // fixed click action.
                            DataLossBanner(
                                contentState = item,
                                handleDeepLink = handleDeepLink,
                            )
                        }

                        is ContentCarouselItem.StabilizationFailedState -> {
                            BaseBanner(
                                contentState = item,
                                onClick = onStabilizationFailedClick,
                            )
                        }

                        is ContentCarouselItem.SensorErrorState -> {
                            BaseBanner(
                                contentState = item,
                                onClick = onSensorErrorClick,
                            )
                        }

                        is ContentCarouselItem.FendariaAuthExpiredBanner -> {
                            BaseBanner(
                                contentState = item,
                                onClick = onFendariaAuthExpiredClick,
                            )
                        }

                        is ContentCarouselItem.BriefIssueBanner -> {
                            BaseBanner(
                                contentState = item,
                                onClick = onBriefIssueClick,
                            )
                        }

                        is ContentCarouselItem.BluetoothOffBanner -> {
                            // All three Bluetooth banner kinds share one composable, which takes
                            // the view model directly instead of a click callback.
                            BluetoothProblemBanner(
                                viewModel = viewModel,
                                state = item,
                            )
                        }

                        is ContentCarouselItem.MissingBluetoothPermissionsBanner -> {
                            BluetoothProblemBanner(
                                viewModel = viewModel,
                                state = item,
                            )
                        }

                        is ContentCarouselItem.MissingBluetoothLocationPermissionsBanner -> {
                            BluetoothProblemBanner(
                                viewModel = viewModel,
                                state = item,
                            )
                        }

                        is ContentState -> {
                            // The click does nothing when the item has no scheme. The match is a
                            // suffix check: any scheme ending in "select-cgm" goes to
                            // onConnectCgmBannerClick, whatever comes before it, and every other
                            // scheme goes to handleDeepLink.
                            BaseBanner(
                                contentState = item,
                                onClick = {
                                    item.scheme?.let { scheme ->
                                        // The CGM selection deep link is handled by the caller instead of the router
                                        if (scheme.endsWith("select-cgm")) {
                                            onConnectCgmBannerClick()
                                        } else {
                                            handleDeepLink(scheme)
                                        }
                                    }
                                },
                            )
                        }

                        else -> {}
                    }
                }
                // A null smart cap list adds no items. In a non-null list, only
                // SmartCapStatusContentState items draw a banner, and each one's click opens the
                // external devices screen.
                smartCapStateList?.let { smartCapList ->
                    items(smartCapList.size) { index ->
                        val item = smartCapList[index]
                        if (item is ContentCarouselItem.SmartCapStatusContentState) {
                            BaseBanner(
                                contentState = item,
                                onClick = navigateToExternalDevices,
                            )
                        }
                    }
                }
                // General content comes last. Unlike the sensor branch, there is no "select-cgm"
                // special case here: every non-null scheme goes straight to handleDeepLink.
                // limitMaxWidth is passed as true only for these banners. Items that are not
                // ContentState draw nothing.
                items(contentList.size) { index ->
                    val item = contentList[index]
                    if (item is ContentState) {
                        BaseBanner(
                            contentState = item,
                            onClick = {
                                item.scheme?.let { scheme ->
                                    handleDeepLink(scheme)
                                }
                            },
                            limitMaxWidth = true,
                        )
                    }
                }
            }
            // Fades banners out as they scroll under the left edge
            Spacer(
                modifier = Modifier
                    .width(12.dp)
                    .height(48.dp)
                    .background(gradientBrush)
                    .align(Alignment.CenterStart),
            )
        }
    }
}
