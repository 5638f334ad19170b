/*
 * Renders the Korean-language medical device label screen of the settings feature with Jetpack
 * Compose, as a vertical list of title and description rows. LabelScreenContentKR stacks a header
 * line, fixed label rows, a tappable how-to row, and rows built at runtime from the view model's
 * version name and a build-time timestamp. The only outward action is the how-to row: it turns a
 * guide URL into an in-app browser deep link and hands it to the caller's handleUrl. The file
 * keeps no state of its own.
 */
package com.meldano.feature.setting.presentation.screen.label

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.util.noRippleClickable
import com.meldano.common_ui.webview.WebViewUrl
import com.meldano.feature.setting.presentation.BuildConfig
import com.meldano.feature.setting.presentation.viewmodel.LabelViewModel
import com.meldano.global.data.extension.millisToLocalDateTime
import com.meldano.global.domain.navigation.toInAppBrowserDeepLink

import java.time.ZoneId
import java.time.format.DateTimeFormatter

/**
 * Both texts take weight 1f, so they split the width left over after the arrow icon equally. The
 * second text is end-aligned, which keeps it next to the arrow.
 */
@Composable
private fun HowToItemCard(
    modifier: Modifier = Modifier,
    onClickCard: () -> Unit = {},
) {
    Row(
        modifier = modifier
            .padding(16.dp)
            .fillMaxWidth()
            .noRippleClickable(onClickCard),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            modifier = Modifier.weight(1f),
            text = "사용방법",
            color = VCTheme.colors.onSurface0,
            style = VCTheme.typo.body,
        )
        Text(
            modifier = Modifier.weight(1f),
            text = "바로가기",
            color = VCTheme.colors.onSurface0,
            style = VCTheme.typo.body,
            textAlign = TextAlign.End,
        )
        Icon(
            painter = painterResource(R.drawable.ic_16_arr_right),
            contentDescription = "사용방법",
            tint = VCTheme.colors.onSurface40,
        )
    }
}

/**
 * The three padding calls add up to 16dp on each side, 4dp on top and 24dp below, which separates
 * the header from the first row.
 */
@Composable
private fun LabelHeaderText() {
    Text(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .padding(top = 4.dp)
            .padding(bottom = 24.dp),
        text = "이 앱은 의료기기입니다.",
        color = VCTheme.colors.onSurface40,
        style = VCTheme.typo.body,
    )
}

/**
 * The caller's modifier comes before this row's own padding and click handling. Every call in this
 * file leaves onClickCard at its no-op default, so these rows react to taps with nothing.
 */
@Composable
private fun LabelItemCard(
    title: String,
    description: String,
    modifier: Modifier = Modifier,
    onClickCard: () -> Unit = {},
) {
    Row(
        modifier = modifier
            .padding(16.dp)
            .fillMaxWidth()
            .noRippleClickable(onClickCard),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weight 1f gives the column all of the row's width, so a long description wraps instead
        // of widening the row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = title,
                color = VCTheme.colors.onSurface0,
                style = VCTheme.typo.body,
            )

            Spacer(modifier = Modifier.height(4.dp))

            Text(
                text = description,
                color = VCTheme.colors.onSurface40,
                style = VCTheme.typo.footnote,
            )
        }
    }
}

@Composable
internal fun LabelScreenContentKR(
    handleUrl: (url: String) -> Unit,
    viewModel: LabelViewModel,
) {
    Column(
        modifier = Modifier.padding(bottom = 48.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        LabelHeaderText()

        LabelItemCard(
            title = "품목명",
            description = "2등급 유헬스케어 게이트웨이 소프트웨어",
        )

        LabelItemCard(
            title = "모델명",
            description = "KHC-PAS-001",
        )

        LabelItemCard(
            title = "제조사",
            description = "주식회사 샘플랩",
        )

        LabelItemCard(
            title = "제조사 주소",
            description = "샘플시 예시구 가상로 100 3층",
        )

        LabelItemCard(
            title = "허가번호",
            description = "제허 23-1080호",
        )

        // toInAppBrowserDeepLink returns a nullable value. When it yields null, let skips
        // handleUrl and the tap does nothing.
        HowToItemCard(
            onClickCard = { WebViewUrl.PASTA_GUIDE.url.toInAppBrowserDeepLink()?.let(handleUrl) },
        )

        // The version name is appended verbatim after the fixed prefix and "(10)". For example, a
        // version name of 1.2.0 produces the prefix followed by "(10)1.2.0". This row therefore
        // changes whenever appVersionName changes.
        LabelItemCard(
            title = "UDI",
            description = "(01)08809978770005(10)${viewModel.appVersionName}",
        )

        LabelItemCard(
            title = "버전",
            description = viewModel.appVersionName,
        )

        // The build timestamp is read as epoch milliseconds and converted in a fixed Asia/Seoul
        // zone. Because of that, the shown month does not depend on the device's time zone. The
        // "yyyy.MM" pattern keeps only a four-digit year, a dot and a two-digit month.
        LabelItemCard(
            title = "제조 년월",
            description = BuildConfig.BUILD_TIMESTAMP
                .millisToLocalDateTime(ZoneId.of("Asia/Seoul"))
                .format(DateTimeFormatter.ofPattern("yyyy.MM")),
        )
    }
}
