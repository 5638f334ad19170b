/*
 * Draws a permission's icon, tinted by whether it is granted, with a small check badge laid over
 * its bottom-left corner and shifted right by 18dp. Both previews show the not-granted state.
 */
package com.meldano.common_ui.composable.permission

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.theme.VirtualCareTheme
import com.meldano.common_ui.util.DayNightPreview

@DayNightPreview
@Composable
fun PermissionBatteryIconPreview() {
    VirtualCareTheme(true) {
        PermissionIcon(imageRes = R.drawable.ic_24_battery, isGranted = false)
    }
}

@DayNightPreview
@Composable
fun PermissionAlarmIconPreview() {
    VirtualCareTheme(true) {
        PermissionIcon(imageRes = R.drawable.ic_24_alarm_profile, isGranted = false)
    }
}

@Composable
fun PermissionIcon(@DrawableRes imageRes: Int, isGranted: Boolean) {
    // Read here, during composition, because the drawBehind lambda below runs at draw time. It
    // fills the disk that separates the badge from the main icon.
    val backgroundColor = VCTheme.colors.surface99
    // With BottomStart alignment, both images start at the bottom-left corner. Only the badge's
    // offset and padding move it away from there.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        contentAlignment = Alignment.BottomStart
    ) {
        /* 메인 아이콘 */
        Image(
            painter = painterResource(id = imageRes),
            contentDescription = null,
            colorFilter = if (isGranted)
                ColorFilter.tint(VCTheme.colors.onSurface0)
            else
                ColorFilter.tint(VCTheme.colors.onSurface60)
        )

        /* 체크 아이콘 */
        Image(
            painter = painterResource(id = R.drawable.ic_16_check_on),
            contentDescription = null,
            modifier = Modifier
                .offset(x = 18.dp)
                .padding(bottom = 1.dp)
                .drawBehind {
                    // The radius is half the badge's smaller side plus one pixel. For a 32px badge
                    // that gives 16 + 1 = 17px, so the disk reaches just past the badge edge and
                    // outlines it against the main icon.
                    drawCircle(
                        color = backgroundColor,
                        radius = size.minDimension / 2 + 1f
                    )
                },
            colorFilter = if (isGranted)
                ColorFilter.tint(VCTheme.colors.primaryContainer)
            else
                ColorFilter.tint(VCTheme.colors.onSurface70)
        )
    }
}
