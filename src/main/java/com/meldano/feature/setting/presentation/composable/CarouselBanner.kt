/*
 * Shows a horizontally scrolling row of fixed-width cards, each with an icon, a title and up to
 * three lines of body text, and reports which card was tapped. CarouselBanner turns each model
 * into a CarouselBannerItem, passing on only icon, title and body. It wraps each item's
 * argument-free click so the caller's onClick gets back the whole model, including its deepLink
 * and event fields. The two previews render sample data in night mode.
 */
package com.meldano.feature.setting.presentation.composable

import android.content.res.Configuration
import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.util.singleClickable
import com.meldano.feature.setting.presentation.model.CarouselBannerItemUiModel
import com.meldano.foundation.analytics.AnalyticsEventType

@Composable
fun CarouselBanner(
    banners: List<CarouselBannerItemUiModel>,
    onClick: (CarouselBannerItemUiModel) -> Unit = {},
) {
    // IntrinsicSize.Max sizes the row to its tallest child, and each card's fillMaxHeight then
    // stretches to that height, so all cards share one height.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Max)
            .horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // spacedBy also inserts 12dp after this spacer, so the first card starts 4 + 12 = 16dp
        // from the edge. With an empty list, only the two spacers remain: a 4 + 12 + 4 = 20dp row
        // with no height.
        Spacer(Modifier.width(4.dp))
        banners.forEach { banner ->
            CarouselBannerItem(
                icon = banner.icon,
                title = banner.title,
                body = banner.body,
            ) {
                // The whole model goes back to the caller, not just the fields shown on the card.
                onClick(banner)
            }
        }
        Spacer(Modifier.width(4.dp))
    }
}

@Composable
fun CarouselBannerItem(
    @DrawableRes icon: Int,
    title: String,
    body: String,
    onClick: () -> Unit = {},
) {
    // Modifier order matters here. The clip comes before singleClickable, so the click area
    // follows the 20dp rounded corners. Padding comes last, so the clickable area includes the
    // 16dp inset, leaving 88dp of the 120dp width for content.
    Column(
        modifier = Modifier
            .width(120.dp)
            .fillMaxHeight()
            .background(VCTheme.colors.surface99, RoundedCornerShape(20.dp))
            .clip(RoundedCornerShape(20.dp))
            .singleClickable { onClick() }
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // With a null contentDescription, accessibility services announce only the two texts.
        Icon(
            painter = painterResource(icon),
            contentDescription = null,
            tint = VCTheme.colors.onSurface0,
        )

        Spacer(Modifier.height(12.dp))

        Text(
            modifier = Modifier.fillMaxWidth(),
            text = title,
            color = VCTheme.colors.onSurface0,
            style = VCTheme.typo.footnoteB,
        )

        Spacer(Modifier.height(4.dp))

        // Only the body is capped at three lines; the title is not, so a long title can make every
        // card in the row taller.
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = body,
            color = VCTheme.colors.onSurface40,
            style = VCTheme.typo.footnote,
            maxLines = 3,
        )
    }
}

@Composable
@Preview(showBackground = true, uiMode = Configuration.UI_MODE_NIGHT_YES)
fun CarouselBannerPreview() {
    // The third title contains a line break, giving that card a two-line title, and the other
    // cards stretch to its height.
    CarouselBanner(
        banners = listOf(
            CarouselBannerItemUiModel(
                icon = R.drawable.ic_24_store,
                title = "파스타 몰",
                body = "센서 구매 하러 가기",
                deepLink = "https://web-external?url=https%3A%2F%2Fwww.daum.net%2F",
                event = AnalyticsEventType.more_shop,
            ),
            CarouselBannerItemUiModel(
                icon = R.drawable.ic_24_gift,
                title = "선물하기",
                body = "센서 선물하기",
                deepLink = "https://web-external?url=https%3A%2F%2Fwww.daum.net%2F",
                event = AnalyticsEventType.more_giftshop,
            ),
            CarouselBannerItemUiModel(
                icon = R.drawable.ic_24_documents_clip,
                title = "보험 급여\n위임 청구",
                body = "신청하기",
                deepLink = "https://web-external?url=https%3A%2F%2Fwww.daum.net%2F",
                event = AnalyticsEventType.more_insurance,
            ),
        ),
    )
}

@Composable
@Preview(showBackground = true, uiMode = Configuration.UI_MODE_NIGHT_YES)
fun CarouselBannerItemPreview() {
    // Previews one card on its own, without the row's height matching or a click handler.
    CarouselBannerItem(
        icon = R.drawable.ic_24_store,
        title = "보험 급여 위임 청구",
        body = "일이삼사오륙칠",
    )
}
