/*
 * Shows a five-step sensor-attachment tutorial as a horizontal pager in which each page plays a
 * video and shows a step counter, a text and an optional warning card. A floating button bar below
 * the pager drives the pager through a coroutine scope: the first page offers only Next, and later
 * pages offer Previous and Next. On the last page the positive button calls navigateToScanQRCode
 * instead of scrolling. The title bar's trailing text calls navigateToScanQRCode from any page.
 * The pager page index is used directly to index pageInfo, so the list must hold exactly totalPage
 * entries.
 */
package com.meldano.feature.cgm.presentation.screen.fendaria

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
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
import com.meldano.feature.cgm.presentation.model.WarningInfo

import kotlinx.coroutines.launch

/**
 * The callers own navigation: onBackClick is wired to the title bar's back button, and
 * navigateToScanQRCode is reached from both the last page and the title bar.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ConnectFendariaCgmTutorialScreen(
	onBackClick: () -> Unit,
	navigateToScanQRCode: () -> Unit,
) {
	// The pager's page count and the "/5" counter text both read this value, so it must equal
	// pageInfo.size or pageInfo[page] would throw for the extra pages.
	val totalPage = 5
	val firstPageIdx = 0
	val pagerState = rememberPagerState(pageCount = {
		totalPage
	})
	// animateScrollToPage is a suspend function, so the click handlers launch it in this
	// composition-bound scope rather than calling it directly.
	val coroutineScope = rememberCoroutineScope()

	// The list is rebuilt on every recomposition because stringResource and VCTheme colors need
	// composable context; only the entries at index 1 and 2 carry a warning.
	val pageInfo = listOf(
		CgmTutorialPageInfo(
			videoRes = R.raw.fendaria_tutorial_1,
			content = stringResource(R.string.fendaria_tutorial_1),
		), CgmTutorialPageInfo(
			videoRes = R.raw.fendaria_tutorial_2,
			content = stringResource(R.string.fendaria_tutorial_2),
			warning = WarningInfo(
				warningDrawableRes = R.drawable.warning_sensor,
				warning = stringResource(R.string.warning),
				warningDetail = stringResource(R.string.applicator_warning_1),
				backgroundColor = VCTheme.colors.surface99,
			),
		), CgmTutorialPageInfo(
			videoRes = R.raw.fendaria_tutorial_3,
			content = stringResource(R.string.fendaria_tutorial_3),
			warning = WarningInfo(
				warningDrawableRes = R.drawable.warning_sensor_attachment,
				warning = stringResource(R.string.warning),
				warningDetail = stringResource(R.string.applicator_warning_2),
				backgroundColor = Color(0xFF38342A),
			),
		), CgmTutorialPageInfo(
			videoRes = R.raw.fendaria_tutorial_4,
			content = stringResource(R.string.fendaria_tutorial_4),
		), CgmTutorialPageInfo(
			videoRes = R.raw.fendaria_tutorial_5,
			content = stringResource(R.string.fendaria_tutorial_5),
		)
	)

	FloatingTransparentGradientBackgroundLayout(
		floatingContent = {
			if (pagerState.currentPage == firstPageIdx) {
				// No Previous button is offered on page 0, so the only move from here is to page
				// 1.
				VCButton(
					text = stringResource(R.string.next),
					modifier = Modifier.fillMaxWidth(),
					size = ButtonSize.Large,
					style = ButtonStyle.Filled,
					onClick = {
						coroutineScope.launch {
							pagerState.animateScrollToPage(firstPageIdx + 1)
						}
					},
				)
			} else {
				VCDualButton(
					modifier = Modifier.fillMaxWidth(),
					negativeText = stringResource(R.string.previous),
					positiveText = stringResource(
						when {
							// With totalPage 5, page index 4 swaps the label to the completion
							// text, and every earlier page keeps Next.
							pagerState.currentPage == totalPage - 1 -> R.string.attachment_complete
							else -> R.string.next
						}
					),
					onNegativeClick = {
						coroutineScope.launch {
							// This branch only runs when currentPage is not 0, so the target is
							// never below 0.
							pagerState.animateScrollToPage(pagerState.currentPage - 1)
						}
					},
					onPositiveClick = {
						when {
							// The last page leaves the tutorial instead of scrolling past the end
							// of the pager.
							pagerState.currentPage == totalPage - 1 -> navigateToScanQRCode()
							else -> {
								coroutineScope.launch {
									// Page 4 is handled above, so this target is at most 4 and
									// stays within the page count.
									pagerState.animateScrollToPage(
										pagerState.currentPage + 1
									)
								}
							}
						}
					},
				)
			}
		},
		content = { paddingValues ->
			Column(
				modifier = Modifier.fillMaxSize(),
				verticalArrangement = Arrangement.Top,
				horizontalAlignment = Alignment.Start
			) {
				// The trailing "complete" text skips any remaining steps by calling
				// navigateToScanQRCode from whichever page is showing.
				TitleBar(
					navigationButton = NavigationButton.Back,
					onNavigationClick = onBackClick,
					title = stringResource(R.string.attach_sensor),
					trailingButtons = {
						Text(
							text = stringResource(R.string.complete),
							modifier = Modifier.noRippleClickable { navigateToScanQRCode() },
							color = VCTheme.colors.onSurface0,
							style = VCTheme.typo.body,
						)
					}
				)
				HorizontalPager(
					modifier = Modifier.fillMaxSize(),
					state = pagerState,
					pageContent = { page ->
						val playEnabled by remember {
							// derivedStateOf makes the page recompose only when the boolean result
							// changes, not on every scroll-offset change of pagerState.
							derivedStateOf {
								pagerState.isCompleteTransition(page)
							}
						}
						Column(
							modifier = Modifier
								.fillMaxSize()
								.padding(horizontal = 16.dp)
								.verticalScroll(rememberScrollState()),
							verticalArrangement = Arrangement.Top,
							horizontalAlignment = Alignment.CenterHorizontally
						) {
							// The video frame is capped at 420dp wide and kept at 16:9, and the
							// rounded clip trims the player's corners.
							Box(
								modifier = Modifier
									.widthIn(max = 420.dp)
									.aspectRatio(16f / 9f)
									.clip(RoundedCornerShape(20.dp)),
								contentAlignment = Alignment.TopStart
							) {
								VCVideoPlayer(
									res = pageInfo[page].videoRes,
									videoPlayEnabled = playEnabled,
								)
							}
							Spacer(modifier = Modifier.height(16.dp))
							Column(
								modifier = Modifier
									.fillMaxWidth()
									.wrapContentHeight(),
								verticalArrangement = Arrangement.Top,
								horizontalAlignment = Alignment.Start
							) {
								Row(
									modifier = Modifier
										.wrapContentSize()
										.background(
											VCTheme.colors.onSurface0,
											RoundedCornerShape(12.dp)
										)
										.padding(
											horizontal = 8.dp, vertical = 2.dp
										),
									horizontalArrangement = Arrangement.Start,
									verticalAlignment = Alignment.Top
								) {
									// The counter is 1-based: page index 2 shows a bold "3"
									// followed by "/5".
									Text(
										text = "${page + 1}",
										color = VCTheme.colors.surface,
										style = VCTheme.typo.bodyB,
									)
									Text(
										text = "/$totalPage",
										color = VCTheme.colors.surface,
										style = VCTheme.typo.body
									)
								}
								Spacer(modifier = Modifier.height(16.dp))
								Text(
									text = pageInfo[page].content,
									color = VCTheme.colors.onSurface0,
									style = VCTheme.typo.body,
									textAlign = TextAlign.Start
								)
								// Pages without a warning end right after the text; pages with one
								// get the card plus 24dp of trailing space.
								pageInfo[page].warning?.let {
									Warning(
										info = it,
										modifier = Modifier.align(
											Alignment.CenterHorizontally
										)
									)
									Spacer(modifier = Modifier.height(24.dp))
								}
							}
						}
					},

					)
			}
		},
	)
}

/**
 * Renders the warning card at double font scale in a 240dp-wide frame, where the one-line ellipsis
 * on the title comes into play.
 */
@Preview(
	fontScale = 2f,
	widthDp = 240,
)
@Composable
fun PreviewWarning() {
	Warning(
		WarningInfo(
			warningDrawableRes = R.drawable.warning_sensor_attachment,
			warning = stringResource(R.string.warning),
			warningDetail = stringResource(R.string.applicator_warning_1),
			backgroundColor = Color(0xFF38342A),
		)
	)
}

/**
 * Stacks a rounded banner over a detail text: the banner layers an illustration anchored to the
 * end beneath a row holding a warning icon and title. The caller passes a modifier to centre the
 * card within its column.
 */
@Composable
private fun Warning(info: WarningInfo, modifier: Modifier = Modifier) {
	Column(
		modifier = modifier
			.fillMaxWidth()
			.padding(top = 24.dp),
		verticalArrangement = Arrangement.Top,
		horizontalAlignment = Alignment.Start,
	) {
		// Height follows from width through the fixed ratio (false means width constraints are
		// matched first). The background is drawn with the same rounded shape used for the clip,
		// and the 16dp start padding insets the children.
		Box(
			modifier = Modifier
				.widthIn(max = 420.dp)
				.aspectRatio(2.523077f, false)
				.background(info.backgroundColor, RoundedCornerShape(20.dp))
				.clip(RoundedCornerShape(20.dp))
				.padding(start = 16.dp)
				.align(Alignment.CenterHorizontally),
			contentAlignment = Alignment.TopStart
		) {
			// FillHeight scales the illustration to the banner's height, and CenterEnd pins it to
			// the right edge.
			Image(
				painterResource(info.warningDrawableRes),
				contentDescription = null,
				modifier = Modifier
					.fillMaxHeight()
					.fillMaxWidth()
					.align(Alignment.CenterEnd),
				alignment = Alignment.CenterEnd,
				contentScale = ContentScale.FillHeight
			)
			// Drawn after the image, so the icon and title sit on top of the illustration,
			// vertically centred at the start.
			Row(
				modifier = Modifier
					.fillMaxWidth()
					.align(Alignment.CenterStart),
				horizontalArrangement = Arrangement.Start,
				verticalAlignment = Alignment.CenterVertically
			) {
				Image(
					painter = painterResource(R.drawable.ic_24_warning),
					contentDescription = "경고"
				)
				Spacer(modifier = Modifier.width(4.dp))
				// The title is limited to 45% of the width available to it and a single ellipsized
				// line, leaving the rest of the banner to the illustration.
				Text(
					text = info.warning,
					modifier = Modifier.fillMaxWidth(0.45f),
					color = VCTheme.colors.onSurface0,
					style = VCTheme.typo.body,
					overflow = TextOverflow.Ellipsis,
					maxLines = 1
				)
			}
		}
		// The detail text sits outside the banner, 16dp below it, and wraps freely.
		Text(
			text = info.warningDetail,
			modifier = Modifier.padding(top = 16.dp),
			color = VCTheme.colors.onSurface0,
			style = VCTheme.typo.body
		)
	}
}
