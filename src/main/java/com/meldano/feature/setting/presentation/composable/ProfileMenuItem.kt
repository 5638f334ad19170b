/*
 * Draws a profile block for a settings screen: a tappable row with a circular avatar loaded
 * asynchronously, the name and account text and an optional arrow. Below that row, only when a
 * point value is given, it adds a divider and a second tappable row showing the formatted value.
 * ProfileFallbackItem is a separate row with a fixed person icon and a message string. Two
 * previews render each variant inside VirtualCareTheme. The two composables share no state, only
 * theme values and resources, so the caller decides which one to show.
 */
package com.meldano.feature.setting.presentation.composable

import android.icu.text.DecimalFormat
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.theme.VirtualCareTheme
import com.meldano.common_ui.design_system.widget.VCAsyncImage
import com.meldano.common_ui.util.noRippleClickable

/**
 * Both click callbacks only fire from their own rows. onClickPastaPoint is nullable and called
 * with a safe call, so leaving it null makes the point row a tap that does nothing. The row itself
 * only appears when pastaPoint is not null.
 */
@Composable
fun ProfileMenuItem(
    modifier: Modifier = Modifier,
    profileImageUrl: String?,
    name: String,
    account: String,
    showRightArrow: Boolean = true,
    pastaPoint: Int? = null,
    onClickManageUserInfo: () -> Unit = {},
    onClickPastaPoint: (() -> Unit)? = null
) {

    // The caller's modifier is applied before the 16dp horizontal padding, so both rows and the
    // divider between them share the same inset.
    Column(
        modifier = modifier
            .padding(horizontal = 16.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // heightIn sets only a minimum of 104dp, so the row can grow taller if its content needs
        // it. The whole row, avatar and arrow included, calls onClickManageUserInfo.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 104.dp)
                .noRippleClickable {
                    onClickManageUserInfo()
                },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The circular background is drawn before the clip, so the theme background shows
            // through any transparent parts of the image. The grey ColorPainter fills the circle
            // while loading, and Crop fills the 72dp square before clipping.
            VCAsyncImage(
                model = profileImageUrl,
                contentDescription = "프로필",
                modifier = Modifier
                    .size(72.dp)
                    .background(
                        color = VCTheme.colors.background,
                        shape = CircleShape
                    )
                    .clip(CircleShape),
                placeholder = ColorPainter(Color(0xffe7e7e7)),
                contentScale = ContentScale.Crop,
            )

            Spacer(modifier = Modifier.width(16.dp))

            // The weight gives this column all the width left after the avatar, the spacers and
            // the arrow, which keeps the arrow at the row's end.
            Column(
                modifier = Modifier
                    .weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = name,
                    color = VCTheme.colors.onSurface0,
                    style = VCTheme.typo.bodyB
                )

                Spacer(modifier = Modifier.height(4.dp))

                Text(
                    text = account,
                    color = VCTheme.colors.onSurface40,
                    style = VCTheme.typo.caption1,
                )
            }

            Spacer(modifier = Modifier.width(16.dp))

            // Hiding the arrow removes only the icon; the 16dp spacer before it remains.
            if (showRightArrow) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_16_arr_right),
                    contentDescription = null,
                    tint = VCTheme.colors.onSurface40
                )
            }
        }

        // Only null hides the divider and the point row; a value of 0 still shows them.
        if (pastaPoint != null) {
            HorizontalDivider(
                modifier = Modifier
                    .height(height = 1.dp),
                color = VCTheme.colors.secondaryLine
            )

            // Padding comes before the click modifier here, so the 16dp vertical padding lies
            // outside the tappable area.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 16.dp)
                    .noRippleClickable {
                        onClickPastaPoint?.invoke()
                    },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_24_point),
                    contentDescription = null,
                    modifier = Modifier
                        .size(24.dp)
                )

                Spacer(modifier = Modifier.width(8.dp))

                // This label and the value text both have weight 1f, so they split the leftover
                // width equally.
                Text(
                    modifier = Modifier
                        .weight(1f),
                    text = stringResource(id = R.string.pasta_point),
                    color = VCTheme.colors.onSurface0,
                    style = VCTheme.typo.body
                )

                Spacer(modifier = Modifier.width(8.dp))

                // The value is grouped by thousands with the pattern "#,###" before it is passed
                // as the argument of the format string resource, so 1234567 becomes 1,234,567 when
                // the locale uses commas. End alignment puts the value next to the trailing arrow.
                Text(
                    modifier = Modifier
                        .weight(1f),
                    text = stringResource(
                        id = R.string.pasta_point_format,
                        DecimalFormat("#,###").format(pastaPoint)
                    ),
                    textAlign = TextAlign.End,
                    color = VCTheme.colors.onSurface40,
                    style = VCTheme.typo.body
                )
                Spacer(modifier = Modifier.width(8.dp))

                // This arrow does not depend on showRightArrow.
                Icon(
                    painter = painterResource(id = R.drawable.ic_16_arr_right),
                    contentDescription = null,
                    tint = VCTheme.colors.onSurface40
                )
            }
        }
    }
}

/**
 * Only the required arguments are passed, so this preview shows the arrow and leaves out the point
 * section.
 */
@Preview
@Composable
fun PreviewProfileMenuItem() {
    VirtualCareTheme {
        ProfileMenuItem(
            profileImageUrl = "[MyBirth]홍길동",
            name = "홍길동",
            account = "sample001"
        )
    }
}

/**
 * The fallback row takes no parameters and has no click handler. Its 104dp minimum height matches
 * the main row, and it adds no horizontal padding of its own, unlike ProfileMenuItem.
 * ContentScale.None keeps the icon at its own size, centred in the 72dp circle, and the tint
 * recolours it.
 */
@Composable
fun ProfileFallbackItem() {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = 104.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_40_person),
            contentDescription = "프로필",
            modifier = Modifier
                .background(
                    color = VCTheme.colors.surface90,
                    shape = CircleShape
                )
                .size(72.dp),

            contentScale = ContentScale.None,
            colorFilter = ColorFilter.tint(VCTheme.colors.onSurface70)
        )

        Spacer(modifier = Modifier.width(16.dp))

        // The weighted message takes the spare width, which pushes the arrow to the end.
        Text(
            modifier = Modifier
                .weight(1f),
            text = stringResource(R.string.can_not_load_user_info),
            color = VCTheme.colors.onSurface40,
            style = VCTheme.typo.subhead
        )

        Spacer(modifier = Modifier.width(16.dp))

        Icon(
            painter = painterResource(id = R.drawable.ic_16_arr_right),
            contentDescription = null,
            tint = VCTheme.colors.onSurface40
        )
    }
}

/**
 * Renders the fallback row inside the app theme.
 */
@Preview
@Composable
fun FallbackPreview() {
    VirtualCareTheme {
        ProfileFallbackItem()
    }
}
