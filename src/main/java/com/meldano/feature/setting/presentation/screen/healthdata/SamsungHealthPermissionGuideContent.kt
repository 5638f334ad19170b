/*
 * Builds the Samsung Health permission guide as three illustrations with two description texts
 * between them, read from top to bottom. The lambda emits its children with no container of its
 * own, so the caller's layout scope decides how they are stacked. Each image is scaled to fill its
 * width, and that width is capped at 420dp.
 */
package com.meldano.feature.setting.presentation.screen.healthdata

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.feature.setting.presentation.R

/**
 * contentDescription is null on every image, so accessibility services skip them and only the
 * texts are read aloud. With ContentScale.FillWidth, each image keeps its aspect ratio while
 * filling a width of up to 420dp. The first description comes from stringResource, but the second
 * goes through highlightedString. The top and bottom padding put 12dp above the first image and
 * 20dp below the last one.
 */
internal var samsungHealthPermissionGuideContent: @Composable () -> Unit = {
    val painter = painterResource(R.drawable.setting_ic_samsung_health_img_1)
    Image(
        painter = painter,
        contentDescription = null,
        modifier = Modifier
            .widthIn(max = 420.dp)
            .padding(start = 20.dp, end = 20.dp, top = 12.dp),
        contentScale = ContentScale.FillWidth,
    )

    Text(
        text = stringResource(id = com.meldano.common_ui.R.string.connect_samsung_health_permission_description2),
        modifier = Modifier.padding(20.dp),
        color = VCTheme.colors.onSurface40,
        style = VCTheme.typo.subhead
    )

    val painter2 = painterResource(R.drawable.setting_ic_samsung_health_img_2)
    Image(
        painter = painter2,
        contentDescription = null,
        modifier = Modifier
            .widthIn(max = 420.dp)
            .padding(horizontal = 20.dp),
        contentScale = ContentScale.FillWidth,
    )

    Text(
        text = highlightedString(resId = com.meldano.common_ui.R.string.connect_samsung_health_permission_description3),
        modifier = Modifier.padding(20.dp),
        color = VCTheme.colors.onSurface40,
        style = VCTheme.typo.subhead
    )

    val painter3 = painterResource(R.drawable.setting_ic_samsung_health_img_3)
    Image(
        painter = painter3,
        contentDescription = null,
        modifier = Modifier
            .widthIn(max = 420.dp)
            .padding(start = 20.dp, end = 20.dp, top = 0.dp, bottom = 20.dp),
        contentScale = ContentScale.FillWidth,
    )
}
