/*
 * Draws the sender's picture as a 72dp circle above a cheer message.
 */
package com.meldano.feature.friend.presentation.screen.cheer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.meldano.feature.friend.presentation.R
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.widget.VCAsyncImage

/** The sender's profile picture above a cheer message (the empty profile while loading or without one). */
@Composable
internal fun MessageCardWithProfileImage(profileUrl: String?) {
    // One painter serves as both placeholder and error image, so loading, failed and missing
    // pictures look the same.
    val emptyProfile = painterResource(R.drawable.ic_72_emptyprofile)
    // Crop fills the circle without distortion, and the background shows behind transparent parts.
    VCAsyncImage(
        modifier = Modifier.size(72.dp).clip(CircleShape).background(VCTheme.colors.background),
        model = profileUrl,
        contentScale = ContentScale.Crop,
        placeholder = emptyProfile,
        error = emptyProfile,
    )
}
