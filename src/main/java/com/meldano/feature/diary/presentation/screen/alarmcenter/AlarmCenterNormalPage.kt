/*
 * Renders the alarm center's list of normal alarms as outlined cards and asks for more data when
 * the user scrolls deep into the list. AlarmCenterNormalPage takes a nullable list and shows an
 * empty-state item when it is null or empty. Otherwise it shows a LazyColumn keyed by item id,
 * drawing each row with AlarmCenterNormalItem and passing the page-wide target range. Each card
 * sorts its alarm type into glucose, social, social-glucose and community groups, and these flags
 * decide the title content, the icon size and tint, and the left indent of the lower rows. Refresh
 * comes from derived scroll state fed into a LaunchedEffect that calls onRefresh.
 */
package com.meldano.feature.diary.presentation.screen.alarmcenter

import com.meldano.global.domain.cgm.model.DisplayGlucose.Companion.toDisplayGlucose
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.meldano.common_ui.R
import com.meldano.common_ui.composable.PAGE_NON_CONTENT_HEIGHT
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.widget.VCAsyncImage
import com.meldano.common_ui.util.singleClickable
import com.meldano.common_ui.util.composable.toDp
import com.meldano.feature.diary.presentation.model.AlarmState
import com.meldano.global.data.alarm.model.AlarmType
import com.meldano.global.data.model.GlucoseTargetRange
import com.meldano.global.domain.cgm.model.DisplayGlucose

/**
 * Draws one alarm card as three or four stacked rows: title with icon or avatar, message, an
 * optional glucose reading for social glucose alarms, and the timestamp.
 */
@Composable
private fun AlarmCenterNormalItem(
    normal: AlarmState.Normal,
    range: GlucoseTargetRange,
    onClickAlarmCard: () -> Unit,
) {
    // The tint is chosen from the main icon resource, not from the alarm type, so check and time
    // icons share primary and any other icon falls back to onSurface0. It is only applied when the
    // alarm is neither social nor community.
    val mainIconColor =
        when (normal.alarmType.mainIcon) {
            R.drawable.ic_24_check,
            R.drawable.ic_24_time,
            -> VCTheme.colors.primary
            R.drawable.ic_24_warning -> VCTheme.colors.error
            R.drawable.ic_24_error -> VCTheme.colors.primaryContainer
            else -> VCTheme.colors.onSurface0
        }
    // When true, the title shows the glucose reading instead of normal.title; if glucoseValue is
    // null, the title is then empty. PGHD_MEAL_RECORD counts here too.
    val isGlucose =
        normal.alarmType == AlarmType.GLUCOSE_LOW_EMERGENCY ||
            normal.alarmType == AlarmType.GLUCOSE_LOW_EMERGENCY_CONTINUITY ||
            normal.alarmType == AlarmType.GLUCOSE_LOW ||
            normal.alarmType == AlarmType.GLUCOSE_LOW_CONTINUITY ||
            normal.alarmType == AlarmType.GLUCOSE_HIGH ||
            normal.alarmType == AlarmType.GLUCOSE_HIGH_CONTINUITY ||
            normal.alarmType == AlarmType.GLUCOSE_HIGH_EMERGENCY ||
            normal.alarmType == AlarmType.GLUCOSE_HIGH_EMERGENCY_CONTINUITY ||
            normal.alarmType == AlarmType.GLUCOSE_LOW_SOON ||
            normal.alarmType == AlarmType.PGHD_MEAL_RECORD
    // These types also count as social through isSocial, so they get the 32dp icon and the wider
    // indent, and their reading goes in a separate row under the message while the title stays
    // normal.title.
    val isSocialGlucose =
        normal.alarmType == AlarmType.SOCIAL_GLUCOSE_HIGH ||
            normal.alarmType == AlarmType.SOCIAL_GLUCOSE_LOW ||
            normal.alarmType == AlarmType.SOCIAL_GLUCOSE_TOO_LOW ||
            normal.alarmType == AlarmType.SOCIAL_GLUCOSE_LOW_SOON
    val isSocial =
        normal.alarmType == AlarmType.SOCIAL_INVITATION_ACCEPTED ||
            normal.alarmType == AlarmType.SOCIAL_INVITATION_COMPLETED ||
            normal.alarmType == AlarmType.SOCIAL_INVITATION_CONFIRM ||
            normal.alarmType == AlarmType.SOCIAL_CHEERING ||
            normal.alarmType == AlarmType.SOCIAL_DISCONNECT_SHARE ||
            normal.alarmType == AlarmType.SOCIAL_UPDATE_SHARE_SETTING ||
            normal.alarmType == AlarmType.SOCIAL_MUTUALLY_INVITED ||
            isSocialGlucose
    // Community types only lose the icon tint; their icon stays 24dp and their indent stays 52dp.
    val isCommunity =
        normal.alarmType == AlarmType.COMMUNITY_LIKE ||
            normal.alarmType == AlarmType.COMMUNITY_COMMENT ||
            normal.alarmType == AlarmType.COMMUNITY_LIKE_MULTI ||
            normal.alarmType == AlarmType.COMMUNITY_COMMENT_MULTI
    // A null glucoseValue leaves glucose null, which makes glucoseColor fall back to onSurface0
    // and glucoseTitle stay empty.
    val glucose = normal.glucoseValue?.let { it.toDisplayGlucose() }
    // A target range stored on the alarm wins over the page-wide range passed in.
    val glucoseColor = glucose?.getGlucoseColor(normal.glucoseTargetRange ?: range)
        ?: VCTheme.colors.onSurface0
    // Appends one character at a time so that digits are bold and every other character is normal
    // weight, all in the glucose color; for "120mg/dL", "120" is bold and "mg/dL" is not. A null
    // displayUnit adds nothing.
    val glucoseTitle = buildAnnotatedString {
        glucose?.also { g ->
            g.getDisplayValue(LocalContext.current, true)
                .plus(g.displayUnit ?: "")
                .forEach {
                    withStyle(style = SpanStyle(
                        color = glucoseColor,
                        fontWeight = if (it.isDigit()) FontWeight.Bold else FontWeight.Normal
                    )) {
                        append(it)
                    }
                }
        }
    }
    // A title that is not about glucose is drawn as a single bold span in onSurface0.
    val titleText = if (isGlucose) glucoseTitle else buildAnnotatedString {
        withStyle(style = SpanStyle(color = VCTheme.colors.onSurface0, fontWeight = FontWeight.Bold)) {
            append(normal.title)
        }
    }
    // Measures with the same style, line limit and overflow as the title Text so the width matches
    // what is drawn. The Text has 12dp start padding and the arrow is offset by width + 16dp,
    // which leaves a 4dp gap after the text.
    val titleTextWidth = rememberTextMeasurer().measure(
        titleText,
        style = VCTheme.typo.bodyB,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
    ).size.width.toFloat().toDp()
    // Resolved whenever the trend type has a drawable, and shared by the title row and the social
    // glucose row.
    var trendIcon: Painter? = null
    normal.glucoseTrendType?.drawableRes?.let {
        trendIcon = painterResource(id = it)
    }

    // singleClickable comes before padding, so the click area includes the 16dp side margins and
    // the 12dp bottom margin.
    OutlinedCard(
        modifier = Modifier
            .fillMaxWidth()
            .singleClickable(onClick = onClickAlarmCard)
            .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 12.dp),
        border = BorderStroke(1.dp, VCTheme.colors.secondaryLine),
        colors = CardDefaults.cardColors(containerColor = VCTheme.colors.surface99),
    ) {
        Column(verticalArrangement = Arrangement.Center) {
            // title
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                // A non-blank image URL wins over the type icon. The same grey painter serves as
                // placeholder and error, so a failed load looks the same as a load in progress.
                if (!normal.imageUrl.isNullOrBlank()) {
                    val placeholderMissing = ColorPainter(VCTheme.colors.onSurface40)
                    VCAsyncImage(
                        model = normal.imageUrl,
                        contentDescription = null,
                        modifier = Modifier
                            .padding(start = 16.dp, top = 17.dp)
                            .size(32.dp)
                            .clip(CircleShape),
                        contentScale = ContentScale.Crop,
                        placeholder = placeholderMissing,
                        error = placeholderMissing,
                    )
                } else {
                    // Social icons are 32dp to match the avatar size. Social and community icons
                    // keep their own colors; all others are tinted with mainIconColor.
                    Image(
                        painter = painterResource(id = normal.alarmType.mainIcon),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(start = 16.dp, top = 17.dp)
                            .size(if (isSocial) 32.dp else 24.dp),
                        colorFilter = if (isSocial || isCommunity) null else ColorFilter.tint(mainIconColor),
                    )
                }

                // Stacks the trend arrow over the title, both starting at the left edge, with the
                // arrow pushed right by the measured title width.
                Box(contentAlignment = Alignment.CenterStart) {
                    Text(
                        modifier = Modifier.padding(start = 12.dp, end = 16.dp, top = 16.dp),
                        text = titleText,
                        style = VCTheme.typo.bodyB,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                    // The arrow appears in the title only for glucose alarms whose reading has
                    // visibleTrend set and whose trend type has a drawable.
                    if (isGlucose && glucose?.visibleTrend == true) {
                        trendIcon?.let {
                            Image(
                                painter = it,
                                contentDescription = null,
                                modifier = Modifier
                                    .padding(start = titleTextWidth + 16.dp, top = 17.dp)
                                    .size(24.dp),
                                colorFilter = ColorFilter.tint(glucoseColor),
                            )
                        }
                    }
                }
            }

            // message
            val startPadding = if (normal.imageUrl.isNullOrBlank().not()) 44.dp + 16.dp else if (isSocial) 44.dp + 16.dp else 52.dp
            // startPadding lines the lower rows up under the title text: 16dp start + 24dp icon +
            // 12dp gap = 52dp, or 16 + 32 + 12 = 60dp for an avatar or social icon.
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                // The message has no line limit, so it wraps to any height.
                Text(
                    modifier = Modifier.padding(start = startPadding, end = 16.dp),
                    text = normal.message,
                    color = VCTheme.colors.onSurface0,
                    style = VCTheme.typo.body,

                    )
            }

            // glucose
            if (isSocialGlucose) {
                // Here the arrow follows the reading through normal Row layout, so it needs no
                // measured offset.
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    Text(
                        modifier = Modifier.padding(start = startPadding),
                        text = glucoseTitle,
                        style = VCTheme.typo.bodyB,
                    )
                    if (glucose?.visibleTrend == true) {
                        trendIcon?.let {
                            Image(
                                painter = it,
                                contentDescription = null,
                                modifier = Modifier
                                    .padding(start = 4.dp, top = 1.dp, end = 16.dp)
                                    .size(24.dp),
                                colorFilter = ColorFilter.tint(glucoseColor),
                            )
                        }
                    }
                }
            }

            // timestamp
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                // createdAt is shown exactly as given. The 16dp bottom padding closes the card's
                // inner spacing.
                Text(
                    modifier = Modifier.padding(start = startPadding, end = 16.dp, top = 2.dp, bottom = 16.dp),
                    text = normal.createdAt,
                    color = VCTheme.colors.onSurface40,
                    style = VCTheme.typo.caption1,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
    }
}

/**
 * Shows either the empty-state item or the scrollable card list, and reports taps and near-end
 * scrolling to the caller.
 */
@Composable
fun AlarmCenterNormalPage(
    list: List<AlarmState.Normal>?,
    glucoseTargetRange: GlucoseTargetRange,
    onSelected: (AlarmState.Normal) -> Unit,
    onRefresh: () -> Unit,
) {

    val state = rememberLazyListState()
    // derivedStateOf recomposes readers only when the boolean changes, not on every scroll frame.
    // With 10 items and last visible index 7, 7 / 10 * 100 = 70, so this is true while a scroll is
    // in progress. With 0 items, -1 / 0 gives negative infinity, which converts to Int.MIN_VALUE,
    // so it stays false.
    val isRefresh by remember {
        derivedStateOf {
            val lastItemIndex = state.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1
            val percent = (lastItemIndex.toFloat() / state.layoutInfo.totalItemsCount * 100).toInt()
            (percent >= 70) && state.isScrollInProgress
        }
    }
    // Keyed on the boolean, so onRefresh runs once per change from false to true, not on every
    // scroll frame; it runs again only after scrolling stops or moves above 70% and then returns.
    LaunchedEffect(isRefresh) {
        if (isRefresh) onRefresh()
    }

    // A null list and an empty list both show the empty-state item at the fixed page height.
    if (list.isNullOrEmpty()) {
        AlarmCenterNoRecordItem(
            modifier = Modifier
                .fillMaxWidth()
                .height(PAGE_NON_CONTENT_HEIGHT)
        )

    } else {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = state,
            contentPadding = PaddingValues(vertical = 12.dp)
        ) {
            // Keying by id keeps each item's state with its alarm when the list changes. Ids must
            // be unique, because LazyColumn rejects duplicate keys.
            items(items = list, key = { item -> item.id }) { item ->
                AlarmCenterNormalItem(
                    normal = item,
                    range = glucoseTargetRange,
                    onClickAlarmCard = {
                        onSelected(item)
                    },
                )
            }
        }
    }
}
