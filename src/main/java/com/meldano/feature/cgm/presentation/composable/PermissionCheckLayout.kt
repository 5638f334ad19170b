/*
 * Renders a scrollable permission guide under an animated toolbar, with one card per
 * PermissionCheckArg in a two-column FlowRow followed by a description text. PermissionCheckLayout
 * builds each card's icon, title and text from the arg's type. CheckPermissionItem draws the card
 * and passes taps on only while the permission is not granted. Card heights are evened out through
 * remembered state: each card reports its measured height via onSizeChanged, and on the next
 * composition that state becomes the defaultMinSize of the cards in its row. Several text pieces
 * depend on Build.VERSION.SDK_INT.
 */
package com.meldano.feature.cgm.presentation.composable

import android.os.Build
import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredWidthIn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.meldano.common_ui.R
import com.meldano.common_ui.composable.AnimatedToolbarLazyColumn
import com.meldano.common_ui.composable.permission.PermissionIcon
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.widget.NavigationButton
import com.meldano.common_ui.util.noRippleClickable
import com.meldano.feature.cgm.presentation.model.CgmPermission
import kotlin.comparisons.maxOf

/**
 * Card for one permission; weight(1f) gives each card an equal share of its row, so two cards
 * split the width evenly, and the 120dp required minimum width applies to the content inside the
 * 16dp padding.
 */
@Composable
private fun RowScope.CheckPermissionItem(
    modifier: Modifier = Modifier,
    @DrawableRes imageRes: Int,
    title: String,
    content: AnnotatedString,
    isGranted: Boolean,
    onClick: () -> Unit,
) {
    Column(
        modifier = modifier
            .weight(1f)
            .background(
                color = VCTheme.colors.surface99,
                shape = RoundedCornerShape(20.dp)
            )
            .padding(16.dp)
            .noRippleClickable {
                // Taps on a card that is already granted are ignored, so onClick fires only while
                // the permission is still missing.
                if (!isGranted) {
                    onClick()
                }
            }
            .requiredWidthIn(min = 120.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        PermissionIcon(imageRes = imageRes, isGranted = isGranted)
        Spacer(modifier = Modifier.height(12.dp))
        // The title stays dimmed in onSurface40 until the permission is granted, then switches to
        // onSurface0.
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = title,
            style = VCTheme.typo.bodyB,
            color = if (isGranted) VCTheme.colors.onSurface0 else VCTheme.colors.onSurface40,
        )
        Spacer(modifier = Modifier.height(4.dp))
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = content,
            style = VCTheme.typo.footnote,
            color = VCTheme.colors.onSurface40,
        )
    }
}

/**
 * Back presses go to onBackClick; tapping a card that is not granted calls onItemClick first and
 * then that card's own onClick.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun PermissionCheckLayout(
    modifier: Modifier = Modifier,
    onBackClick: () -> Unit,
    onItemClick: () -> Unit,
    args: List<PermissionCheckArg>,
) {
    // Used to convert the pixel sizes reported by onSizeChanged into Dp for the height state
    // below.
    val density = LocalDensity.current
    val listState = rememberLazyListState()

    AnimatedToolbarLazyColumn(
        modifier = modifier.fillMaxSize(),
        listState = listState,
        navigationButton = NavigationButton.Back,
        onNavigationClick = { onBackClick() },
        title = stringResource(R.string.permission_guide_to_connect_sensor),
    ) {
        // The whole page sits in one lazy item, so the remembered height state below lives in that
        // item's composition.
        item {
            Column(
                modifier = Modifier.padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Holds the measured heights of the first four cards by position; starting at 0dp
                // means no minimum is applied before the first measurement.
                val itemHeightList = remember {
                    mutableStateListOf<Dp>(0.dp, 0.dp, 0.dp, 0.dp)
                }
                // Tallest card height seen so far, used as the minimum for cards after the fourth.
                var itemMinHeight by remember {
                    mutableStateOf(0.dp)
                }
                // Counts every onSizeChanged callback across all cards, not per card, so it also
                // grows when a card resizes after its minimum height is raised.
                var measureCount by remember {
                    mutableIntStateOf(0)
                }

                Spacer(modifier = Modifier.height(24.dp))

                FlowRow(
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    maxItemsInEachRow = 2,
                ) {
                    args.forEachIndexed { index, arg ->
                        CheckPermissionItem(
                            modifier = Modifier
                                .onSizeChanged { size ->
                                    // Only the first four measurements feed the per-row heights;
                                    // the largest height ever seen is kept for the remaining items.
                                    measureCount++
                                    if (measureCount <= 4) {
                                        // Writing into the snapshot list triggers recomposition,
                                        // which is how the other card in the row picks up the new
                                        // minimum.
                                        itemHeightList[index] = with(density) {
                                            size.height.toDp()
                                        }
                                    }
                                    if (itemMinHeight < with(density) { size.height.toDp() }) {
                                        itemMinHeight = with(density) { size.height.toDp() }
                                    }
                                }
                                .defaultMinSize(
                                    minHeight = when (index) {
                                        // Cards 0 and 1 form the first row because
                                        // maxItemsInEachRow is 2; if card 0 measures 140dp and
                                        // card 1 measures 180dp, both get a 180dp minimum so the
                                        // row lines up.
                                        0, 1 -> {
                                            maxOf(itemHeightList[0], itemHeightList[1])
                                        }
                                        2, 3 -> {
                                            maxOf(itemHeightList[2], itemHeightList[3])
                                        }
                                        else -> {
                                            // Cards after the fourth have no per-row pairing, so
                                            // each gets the tallest height recorded among all
                                            // cards.
                                            itemMinHeight
                                        }
                                    },
                                ),
                            imageRes = arg.type.imageRes,
                            title = stringResource(id = arg.type.title),
                            content = if (arg.type == CgmPermission.BLUETOOTH) {
                                // Only the Bluetooth card gets extra text after its base content,
                                // chosen by API level, with the emphasized part in onSurface0
                                // against the onSurface40 body color.
                                buildAnnotatedString {
                                    append(stringResource(id = arg.type.content))
                                    when {
                                        // API levels 29 and 30 get the always-important emphasis
                                        // followed by a plain postfix string.
                                        Build.VERSION.SDK_INT == 29 || Build.VERSION.SDK_INT == 30 -> {
                                            withStyle(
                                                style = SpanStyle(color = VCTheme.colors.onSurface0),
                                            ) {
                                                append(stringResource(id = R.string.bluetooth_permission_always_important))
                                            }
                                            append(stringResource(id = R.string.bluetooth_permission_postfix))
                                        }
                                        // Below API 29 only the important emphasis is added; API
                                        // 31 and above fall to the empty branch and show the base
                                        // text alone.
                                        Build.VERSION.SDK_INT < 29 -> {
                                            withStyle(
                                                style = SpanStyle(color = VCTheme.colors.onSurface0),
                                            ) {
                                                append(stringResource(id = R.string.bluetooth_permission_important))
                                            }
                                        }
                                        else -> {}
                                    }
                                }
                            } else {
                                // Other permissions show their content string with no added
                                // styling.
                                buildAnnotatedString {
                                    append(stringResource(id = arg.type.content))
                                }
                            },
                            isGranted = arg.isGranted,
                            onClick = {
                                onItemClick()
                                arg.onClick()
                            },
                        )
                    }
                }

                Spacer(modifier = Modifier.height(24.dp))

                Text(
                    modifier = Modifier
                        .fillMaxWidth(),
                    text = buildAnnotatedString {
                        append(stringResource(id = R.string.permission_page_description_1))
                        // The middle paragraph is added only below Android S (API 31); the
                        // paragraphs before and after it appear on every version.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                            append(stringResource(id = R.string.permission_page_description_2))
                        }
                        append(stringResource(id = R.string.permission_page_description_3))
                    },
                    color = VCTheme.colors.onSurface40,
                )

                Spacer(modifier = Modifier.height(48.dp))
            }
        }
    }
}
