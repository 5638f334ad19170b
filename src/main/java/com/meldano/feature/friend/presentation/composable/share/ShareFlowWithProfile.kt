/*
 * Draws a sender-to-receiver pair: two circular avatars with names under them, joined by an arrow
 * tinted in the primary colour. ShareFlowWithProfile calls ProfileInfo twice. The sender gets a
 * primary-colour ring, and the receiver may be null. ProfileInfo picks the avatar styling and name
 * from whether the profile is null. A null profile shows a tinted follow icon inside a thin
 * outline and a default label. A known profile loads its image URL, with the empty-profile
 * drawable standing in until it loads or when it is missing.
 */
package com.meldano.feature.friend.presentation.composable.share

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.widget.VCAsyncImage
import com.meldano.feature.friend.presentation.R as FriendR
import com.meldano.feature.friend.presentation.model.ProfileState

/**
 * The receiver defaults to null, so without one the right side shows the follow-style placeholder
 * slot rather than nothing.
 */
@Composable
fun ShareFlowWithProfile(
    senderProfile: ProfileState,
    receiverProfile: ProfileState? = null
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        ProfileInfo(senderProfile, true)
        // The Row aligns children to the top, so the fixed top padding is what lowers the arrow
        // from the row's top edge to sit beside the avatars rather than at their top.
        Icon(
            painter = painterResource(FriendR.drawable.send_flow_arrow),
            contentDescription = null,
            modifier = Modifier.padding(start = 15.dp, top = 41.dp, end = 15.dp),
            tint = VCTheme.colors.primary
        )
        ProfileInfo(receiverProfile)
    }
}

/**
 * The outer box is a fixed 90dp while the image defaults to 80dp, leaving a 5dp gap on each side
 * between the optional 2dp ring and the photo.
 */
@Composable
fun ProfileInfo(
    profile: ProfileState?,
    visibleBorder: Boolean = false,
    size: Dp = 80.dp,
    space: Dp = 3.dp,
    textStyle: TextStyle = VCTheme.typo.footnote
) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Box(
            modifier = Modifier
                .size(90.dp)
                .then(
                    if (visibleBorder)
                        Modifier.border(2.dp, VCTheme.colors.primary, CircleShape)
                    else
                        Modifier
                ),
            contentAlignment = Alignment.Center
        ) {
            // The same painter serves as placeholder, error and fallback, so a loading, failed or
            // absent image all look alike.
            val placeholder = painterResource(
                if (profile == null) FriendR.drawable.ic_36_follow else FriendR.drawable.ic_72_emptyprofile
            )

            // Inside keeps the small placeholder drawable at its own size when there is no URL,
            // while Crop fills the circle for a real photo. The tint applies only to the
            // null-profile icon.
            VCAsyncImage(
                model = profile?.imageUrl,
                modifier = Modifier
                    .size(size)
                    .clip(CircleShape)
                    .then(
                        if (profile == null)
                            Modifier.border(1.dp, VCTheme.colors.secondaryLine, CircleShape)
                        else
                            Modifier.background(VCTheme.colors.surface90)
                    ),
                contentScale = if (profile?.imageUrl == null) ContentScale.Inside else ContentScale.Crop,
                colorFilter = if (profile == null) ColorFilter.tint(VCTheme.colors.primary) else null,
                placeholder = placeholder,
                error = placeholder,
                fallback = placeholder,
            )
        }
        Spacer(Modifier.height(space))
        // Names longer than 100dp are cut to one line with an ellipsis.
        Text(
            // A known profile without a nickname shows an empty name; no profile shows the default label.
            text = profile?.let { it.nickname ?: "" } ?: stringResource(R.string.friend),
            modifier = Modifier.widthIn(max = 100.dp),
            color = VCTheme.colors.onSurface0,
            style = textStyle,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}
