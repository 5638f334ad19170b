/*
 * Draws a tappable outlined banner (a title plus a trailing arrow) and a wrapper that shows it for
 * one of two nudge kinds. OrderAndRecommendBanner picks the title and description string resources
 * from its flags. A tap logs an analytics event and sets local state that shows GuideBottomSheet.
 * Dismissing or confirming the sheet clears that state. The previews render
 * RecordMealWarningBanner with overflowing titles.
 */
package com.meldano.feature.lifelog.presentation.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.R
import com.meldano.common_ui.composable.OutlinedBox
import com.meldano.common_ui.composable.bottomsheet.GuideBottomSheet
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.theme.VirtualCareTheme
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackWithReceiver

import kotlinx.collections.immutable.persistentListOf

@Composable
fun OrderAndRecommendBanner(
    isIntakeOrderBanner: Boolean,
    isRecommendBanner: Boolean,
    nickname: String,
    modifier: Modifier = Modifier
) {
    // With both flags false nothing is composed, and the remembered sheet state leaves the
    // composition, so it starts as false again when a banner reappears.
    if (isIntakeOrderBanner || isRecommendBanner) {
        // The intake-order flag wins when both are true: true/true gives intake_order_title,
        // intake_order_desc and analytics type "order".
        val titleRes = if (isIntakeOrderBanner) R.string.intake_order_title else R.string.recommend_title
        val descRes = if (isIntakeOrderBanner) R.string.intake_order_desc else R.string.recommend_desc
        // A plain remember keeps this across recompositions but not across configuration changes.
        var showBottomSheet by remember {
            mutableStateOf(false)
        }
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = modifier
        ) {
            RecordMealWarningBanner(
                title = stringResource(titleRes),
                highlight = true,
                onClick = remember(isIntakeOrderBanner) {{
                    AnalyticsEventType.record_food_nudge.trackWithReceiver(mapOf("type" to if (isIntakeOrderBanner) "order" else "analysis"))
                    showBottomSheet = true
                }}
            )
            Spacer(Modifier.height(16.dp))
        }

        // The sheet reuses titleRes, and nickname fills the first format argument of the
        // description string.
        if (showBottomSheet) {
            GuideBottomSheet(
                iconRes = com.meldano.feature.lifelog.presentation.R.drawable.img_48_food_warn,
                title = stringResource(titleRes),
                summary = stringResource(descRes, nickname),
                details = persistentListOf(),
                onDismiss = { showBottomSheet = false },
                onConfirm = { showBottomSheet = false }
            )
        }
    }
}

@Composable
fun RecordMealWarningBanner(
    title: String,
    highlight: Boolean = false,
    onClick: () -> Unit = {},
) {
    OutlinedBox(
        onClick = onClick,
        containerColor = Color.Transparent,
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // weight(1f, fill = false) lets a long title shrink to leave room for the arrow
            // without stretching a short one. Text beyond two lines ends in an ellipsis.
            Text(
                text = title,
                modifier = Modifier.weight(1f, fill = false),
                style = VCTheme.typo.subhead,
                color = VCTheme.colors.onSurface0,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )

            Spacer(Modifier.width(4.dp))

            // A null contentDescription marks the arrow as decorative, so accessibility services
            // skip it.
            Icon(
                painter = painterResource(id = R.drawable.ic_16_arr_right),
                contentDescription = null,
                modifier = Modifier.size(8.dp, 16.dp),
                tint = VCTheme.colors.onSurface0,
            )
        }
    }
}

@Preview
@Composable
private fun RecordMealWarningBannerPreview() {
    VirtualCareTheme {
        // The explicit newlines make a three-line title, which the two-line limit cuts down.
        RecordMealWarningBanner(
            title = "혈당 100% 음식으로 ~!!!!!!!\n 혈당을 관리를 못하고 있어요\n 혈당을 관리를 못하고 있어요",
            highlight = true
        )
    }
}

@Preview
@Composable
private fun RecordMealWarningBannerMaxLinePreview() {
    VirtualCareTheme {
        // One long unbroken title checks wrapping and the ellipsis.
        RecordMealWarningBanner(
            title = "혈당 100% 음식으로 마구 채우면 혈당 100% 음식으로 마구 채우면 혈당 100% 음식으로 마구 채우면 혈당 100% 음식으로 마구 채우면 혈당 100% 음식으로 마구 채우면 ~!!!!!!!",
        )
    }
}
