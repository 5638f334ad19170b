/*
 * Renders a guide sheet: a centered column with an icon, a bold title, a summary and a list of
 * detail lines, placed inside the shared BottomSheet with a single confirm button. The caller
 * supplies all the text. The hasDivider flag switches both the separator between summary and
 * details and the color of the detail lines. Two previews show the sheet with and without the
 * divider.
 */
package com.meldano.common_ui.composable.bottomsheet

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.theme.VirtualCareTheme
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/**
 * Both callbacks default to no-ops, so a caller that omits them gets a confirm button and a
 * dismiss request that do nothing here.
 */
@Composable
fun GuideBottomSheet(
    @DrawableRes iconRes: Int,
    title: String,
    summary: String,
    details: ImmutableList<String>,
    hasDivider: Boolean = false,
    onDismiss: () -> Unit = {},
    onConfirm: () -> Unit = {},
) {
    // The confirm label comes from the R.string.confirm resource, so it follows the device locale,
    // while title, summary and details are shown exactly as passed.
    BottomSheet(
        button = BottomSheetModalButton(
            ButtonInfo(
                text = stringResource(R.string.confirm),
                onClick = { onConfirm() }
            )
        ),
        onDismissRequest = { onDismiss() }
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A null contentDescription makes accessibility services treat the icon as decorative.
            Image(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier.size(48.dp)
            )
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = title,
                modifier = Modifier.fillMaxWidth(),
                color = VCTheme.colors.onSurface0,
                textAlign = TextAlign.Center,
                style = VCTheme.typo.title3B
            )
            Spacer(modifier = Modifier.height(12.dp))
            Text(
                text = summary,
                modifier = Modifier.padding(horizontal = 16.dp),
                color = VCTheme.colors.onSurface0,
                textAlign = TextAlign.Center,
                style = VCTheme.typo.body
            )
            // With the divider, its 20dp vertical padding plus the 1dp line takes 41dp of height;
            // without it, a 12dp spacer still separates the details from the summary.
            if (hasDivider) {
                HorizontalDivider(
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 20.dp),
                    thickness = 1.dp,
                    color = VCTheme.colors.secondaryLine
                )
            } else {
                Spacer(modifier = Modifier.height(12.dp))
            }
            // Keying by the string ties each Text's composition to its content rather than its
            // position, so reordering the list moves the existing Texts along with their strings.
            details.forEach { detail ->
                key(detail) {
                    // Each detail is its own centered Text with no spacing between entries, so
                    // they read as consecutive lines of one paragraph; they use onSurface0 when
                    // the divider is shown and the dimmer onSurface60 otherwise.
                    Text(
                        text = detail,
                        modifier = Modifier.padding(horizontal = 16.dp),
                        color = if (hasDivider) VCTheme.colors.onSurface0 else VCTheme.colors.onSurface60,
                        textAlign = TextAlign.Center,
                        style = VCTheme.typo.body
                    )
                }
            }
        }
    }
}

/**
 * Shows the no-divider layout with four detail entries and the default no-op callbacks.
 */
@Preview
@Composable
private fun IntakeOrderBottomSheetPreview() {
    VirtualCareTheme {
        GuideBottomSheet(
            iconRes = R.drawable.ic_after_meal_walk_guide_img,
            title = "식사 순서 가이드",
            summary = "적절한 식사 순서로 혈당 변화를 줄여보세요.\n지켜주세요!",
            details = persistentListOf(
                "혈당을 빠르게 올리는 탄수화물부터 먼저 먹으면",
                "혈당 변화가 커집니다.",
                "채소부터 먹으면 혈당이 급격하게 오르는 것을",
                "막아줘요.",
            )
        )
    }
}

/**
 * Shows the divider layout, where the two detail entries appear in onSurface0 below the line.
 */
@Preview
@Composable
private fun CgmDataLossBottomSheetPreview() {
    VirtualCareTheme {
        GuideBottomSheet(
            iconRes = R.drawable.img_96_warning,
            title = "데이터 유실",
            summary = "24시간 이상 데이터가 연결되지 않아,\n연속혈당 측정이 지속되지 않았어요.",
            details = persistentListOf(
                "스마트폰을 충전한 뒤 화면 꺼짐 상태로 두면",
                "데이터 연결이 원활해져요.",
            ),
            hasDivider = true
        )
    }
}
