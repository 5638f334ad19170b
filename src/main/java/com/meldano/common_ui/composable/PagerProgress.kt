/*
 * Draws a rounded pill that shows pager position as the current page, a slash, then the total. For
 * example, currentPage 3 with totalPage 10 renders "3/10". Both numbers are shown exactly as
 * given, with no offset applied.
 */
package com.meldano.common_ui.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.design_system.theme.VCTheme

/**
 * Pager의 현재 페이지와 전체 페이지 수를 "현재/전체" 형태로 표시합니다
 *
 * @param currentPage : Pager State의 현재 페이지 정보
 * @param totalPage : Pager의 전체 가용 페이지 정보
 */
@Composable
fun PagerProgress(modifier: Modifier = Modifier, currentPage: Int, totalPage: Int) {
    // The caller's modifier comes first, then wrapContentSize so the pill hugs its text. The
    // background is drawn before the padding, so the padding sits inside the rounded fill.
    Row(
        modifier = modifier
            .wrapContentSize()
            .background(VCTheme.colors.onSurface0, RoundedCornerShape(12.dp))
            .padding(horizontal = 8.dp, vertical = 2.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The current page gets the bold style and the stronger surface color.
        Text(
            text = "$currentPage",
            color = VCTheme.colors.surface,
            style = VCTheme.typo.bodyB
        )
        // The slash is part of this text, which uses a dimmer color and regular weight.
        Text(
            text = "/$totalPage",
            color = VCTheme.colors.onSurface70,
            style = VCTheme.typo.body
        )
    }

}
