/*
 * Renders favorite-feed cards in Compose: a tappable card with an image or fallback icon next to a
 * text column, and a selectable variant that ends in a check toggle instead. Both public items
 * wrap their row in an OutlinedBox with a 96dp minimum height and 16dp padding. Both hand the text
 * column to FavortieFeedContent, so edits there change both cards. Selection state is not held
 * here: SelectableBox reports the flipped value through onSelected, and the caller must pass it
 * back as isSelcted. Two previews draw sample data from FavoriteFeedItemPreviewProvider.
 */
package com.meldano.feature.lifelog.presentation.screen.favorite

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.R
import com.meldano.common_ui.composable.OutlinedBox
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.theme.VirtualCareTheme
import com.meldano.common_ui.design_system.widget.VCAsyncImage
import com.meldano.common_ui.util.dpToSp
import com.meldano.common_ui.util.fontScale
import com.meldano.common_ui.util.noRippleClickable
import com.meldano.feature.lifelog.data.dto.FavoriteFeed
import com.meldano.feature.lifelog.presentation.model.FavoritePghdType
import com.meldano.global.domain.toAnnotatedString

import kotlin.random.Random

/**
 * The card's onClick goes to OutlinedBox, while onRoutineClick fires only from the routine button
 * row. showRoutineButton is read only inside the showRoutine branch, so it has no effect when
 * showRoutine is false.
 */
@Composable
fun FavoriteFeedItem(
    feed: FavoriteFeed,
    @DrawableRes defaultIcon: Int,
    showRoutineButton: Boolean,
    showRoutine: Boolean,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = { },
    onRoutineClick: () -> Unit = { }
) {
    OutlinedBox(
        modifier.defaultMinSize(minHeight = 96.dp),
        onClick = onClick,
        padding = 16.dp
    ) {
        Row(
            modifier = Modifier.align(Alignment.Center),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            FavoriteFeedIcon(
                feed,
                defaultIcon,
                Modifier.padding(end = 12.dp)
            )
            // weight(1f) gives the text column all width left after the icon and its 12dp end
            // padding, so long titles and contents ellipsize instead of pushing the row wider.
            FavortieFeedContent(
                feed,
                showRoutine,
                showRoutineButton,
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .weight(1f),
                onRoutineClick = onRoutineClick
            )
        }
    }
}

@Composable
private fun FavoriteFeedIcon(
    feed: FavoriteFeed,
    defaultIcon: Int,
    modifier: Modifier = Modifier
) {
    // The leading element's size depends on the data: a 64dp cropped thumbnail with 8dp corners
    // when feed.image is set, otherwise a 44dp box holding defaultIcon on a circular surface90
    // background padded by 10dp.
    if (feed.image != null) {
        VCAsyncImage(
            modifier = modifier.size(64.dp).clip(RoundedCornerShape(8.dp)),
            contentScale = ContentScale.Crop,
            model = feed.image
        )
    } else {
        Box(
            modifier = modifier.size(44.dp),
            contentAlignment = Alignment.TopStart
        ) {
            Icon(
                painter = painterResource(defaultIcon),
                contentDescription = null,
                modifier = Modifier
                    .background(VCTheme.colors.surface90, CircleShape)
                    .padding(10.dp),
                tint = VCTheme.colors.onSurface0
            )
        }
    }
}

/**
 * Lays out up to three stacked lines: the title, the joined contents and, when showRoutine is
 * true, a routine row. The title and contents lines are each limited to one line and end in an
 * ellipsis.
 */
@Composable
private fun FavortieFeedContent(
    feed: FavoriteFeed,
    showRoutine: Boolean,
    showRoutineButton: Boolean,
    modifier: Modifier = Modifier,
    onRoutineClick: () -> Unit = { }
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = feed.title,
            color = VCTheme.colors.onSurface0,
            style = VCTheme.typo.body,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        Text(
            text = buildAnnotatedString {
                // Joins every content entry, converted with toAnnotatedString, using a muted "  |
                // " separator that is appended only between entries. Three entries give A | B | C
                // with two separators, one entry gives no separator, and empty contents give an
                // empty line.
                feed.contents.forEachIndexed { index, foodInfo ->
                    append(foodInfo.toAnnotatedString())
                    val spanStyle = SpanStyle(
                        color = VCTheme.colors.onSurface40,
                        fontSize = dpToSp(12.dp),
                        baselineShift = BaselineShift(if (fontScale <= 1f) 0.1f else 0.3f)
                    )
                    if (index != feed.contents.lastIndex) {
                        withStyle(spanStyle) { append("  |  ") }
                    }
                }
            },
            color = VCTheme.colors.onSurface0,
            style = VCTheme.typo.body,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        if (showRoutine) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // routineStr is null unless feed.isRoutine is true. The weighted Spacer in the
                // else branch takes the same room as the text, so the button stays at the trailing
                // edge whether or not a routine time is shown.
                val routineStr = feed.routineTimeStr.takeIf { feed.isRoutine }
                if (!routineStr.isNullOrEmpty()) {
                    Text(
                        modifier = Modifier.weight(1f),
                        text = routineStr,
                        color = VCTheme.colors.onSurface40,
                        style = VCTheme.typo.caption1,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                } else {
                    Spacer(Modifier.weight(1f))
                }
                // The label reads as modify when a routine exists and as setting otherwise, with a
                // 12dp gap separating it from the routine text or spacer.
                if (showRoutineButton) {
                    Spacer(Modifier.width(12.dp))
                    // The click is set on the whole inner row, so tapping either the label or the
                    // arrow calls onRoutineClick.
                    Row(
                        modifier = Modifier.noRippleClickable { onRoutineClick() },
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            modifier = Modifier.padding(end = 2.dp),
                            text = stringResource(
                                if (feed.isRoutine) R.string.favorite_feed_routine_modify
                                else R.string.favorite_feed_routine_setting
                            ),
                            color = VCTheme.colors.onSurface40,
                            style = VCTheme.typo.caption1
                        )
                        Icon(
                            painter = painterResource(R.drawable.ic_16_arr_right),
                            contentDescription = null,
                            tint = VCTheme.colors.onSurface40
                        )
                    }
                }
            }
        }
    }
}

/**
 * Renders one preview per value from FavoriteFeedItemPreviewProvider and uses the MEAL type's icon
 * as the fallback when the sample feed has no image.
 */
@Preview
@Composable
private fun FavoriteFeedItemPreview(
    @PreviewParameter(FavoriteFeedItemPreviewProvider::class) parameter: FavoriteFeedItemPreviewProvider.PreviewParam
) {
    VirtualCareTheme {
        FavoriteFeedItem(
            feed = parameter.feed,
            defaultIcon = FavoritePghdType.MEAL.iconId,
            showRoutineButton = parameter.showRoutineButton,
            showRoutine = parameter.showRoutine,
            modifier = Modifier.fillMaxWidth()
        )
    }
}

/**
 * OutlinedBox gets no onClick here, so the check box is the only element of the card that reacts
 * to a tap. The routine line is always shown, but its button is not.
 */
@Composable
fun SelectableFavoriteFeedItem(
    feed: FavoriteFeed,
    isSelcted: Boolean,
    onSelected: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    OutlinedBox(
        modifier.defaultMinSize(minHeight = 96.dp),
        padding = 16.dp
    ) {
        Row(
            modifier = Modifier.align(Alignment.Center),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            FavortieFeedContent(
                feed = feed,
                showRoutine = remember { true },
                showRoutineButton = remember { false },
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .weight(1f)
            )
            SelectableBox(
                modifier = Modifier.padding(start = 12.dp),
                isSelcted = isSelcted,
                onSelected = onSelected
            )
        }
    }
}

/**
 * Holds no state of its own. A tap sends the negation of the current isSelcted, and the icon
 * changes only after the caller updates isSelcted.
 */
@Composable
private fun SelectableBox(
    isSelcted: Boolean,
    onSelected: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier.noRippleClickable { onSelected.invoke(!isSelcted) },
        contentAlignment = Alignment.TopStart
    ) {
        // Picks the checked icon with the primary tint when selected, and the unchecked icon with
        // the muted onSurface40 tint otherwise.
        val (iconId, tint) = if (isSelcted) {
            R.drawable.ic_24_check_on to VCTheme.colors.primary
        } else {
            R.drawable.ic_24_check_off to VCTheme.colors.onSurface40
        }
        Icon(
            painter = painterResource(iconId),
            contentDescription = null,
            tint = tint
        )
    }
}

/**
 * limit = 2 renders only the first two provider values, and each render picks the selected state
 * at random, so the check icon can differ between refreshes.
 */
@Preview
@Composable
private fun SelectableFavoriteFeedItemPreview(
    @PreviewParameter(FavoriteFeedItemPreviewProvider::class, limit = 2) parameter: FavoriteFeedItemPreviewProvider.PreviewParam
) {
    VirtualCareTheme {
        SelectableFavoriteFeedItem(
            feed = parameter.feed,
            isSelcted = Random.Default.nextBoolean(),
            onSelected = { },
            modifier = Modifier.fillMaxWidth()
        )
    }
}
