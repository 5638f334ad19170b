/*
 * Builds a scrollable empty-state screen with an optional back title bar and three bordered guide
 * cards. Each card pairs a description string with an illustration. The first card also holds a
 * share button and a request button, which pass taps to the caller's callbacks. FriendGuideBox
 * draws each card and places any caller-supplied content under the image. ShareButtonText takes
 * one boolean and uses it to choose the button's label, colours, and whether it is filled or
 * outlined.
 */
package com.meldano.feature.friend.presentation.screen.home

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.widget.NavigationButton
import com.meldano.common_ui.design_system.widget.TitleBar
import com.meldano.common_ui.util.singleClickable

/**
 * When onClose is null no title bar is shown. The title bar and the content are laid out one
 * after another from the top.
 */
@Composable
fun EmptyFriends(
    onShareClick: () -> Unit,
    onRequestClick: () -> Unit,
    onClose: (() -> Unit)?,

) {
    // The outer column scrolls, so the title, the three cards and the 106dp tail can be taller
    // than the screen without being clipped.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.Start
    ) {
        // The close callback is passed unchanged as the back button's handler.
        onClose?.let {
            TitleBar(
                navigationButton = NavigationButton.Back,
                onNavigationClick = it,
                backgroundColor = VCTheme.colors.background
            )
        }

        // The 16dp horizontal padding insets only the cards; the title bar sits outside this
        // column, so it keeps the full width.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            FriendTitle()
            Spacer(modifier = Modifier.height(24.dp))
            // A space of 46dp sets the gap between the description and the image. The content adds
            // the share and request buttons below the image, with 46dp above them and 24dp below.
            FriendGuideBox(
                description = R.string.friend_guide_description1,
                image = com.meldano.feature.friend.presentation.R.drawable.friend_guide1,
                space = 46.dp,
            ) {
                Spacer(modifier = Modifier.height(46.dp))
                ShareButtonText(isSharing = true, onClick = onShareClick)
                Spacer(modifier = Modifier.height(8.dp))
                ShareButtonText(isSharing = false, onClick = onRequestClick)
                Spacer(modifier = Modifier.height(24.dp))
            }
            Spacer(modifier = Modifier.height(16.dp))
            // The second card keeps the default 26dp text-to-image gap and gets an empty content
            // lambda, so it ends at the image. The image is inset 18dp on each side.
            FriendGuideBox(
                description = R.string.friend_guide_description2,
                image = com.meldano.feature.friend.presentation.R.drawable.friend_guide2,
                imageModifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 18.dp)
            ) {}
            Spacer(modifier = Modifier.height(16.dp))
            // The third card fixes the image height at 100dp and scales it with FillHeight, so the
            // image's width follows its aspect ratio. The 24dp start padding moves it in from the
            // card's left edge.
            FriendGuideBox(
                description = R.string.friend_guide_description3,
                image = com.meldano.feature.friend.presentation.R.drawable.friend_guide3,
                imageModifier = Modifier
                    .height(100.dp)
                    .padding(start = 24.dp),
                imageContentScale = ContentScale.FillHeight
            ) {}
            // This trailing space belongs to the scrollable content, so it adds 106dp below the
            // last card at the end of the scroll.
            Spacer(modifier = Modifier.height(106.dp))
        }
    }
}

/**
 * The border and background use the same 12dp rounded shape, so the fill and the outline follow
 * the same corners. The space parameter becomes the description's bottom padding, which sets the
 * gap above the image. The image has a null content description, so accessibility services skip
 * it. Content is drawn last inside the same column, so it sits on the card's background under the
 * image.
 */
@Composable
fun FriendGuideBox(
    @StringRes description: Int,
    @DrawableRes image: Int,
    space: Dp = 26.dp,
    imageModifier: Modifier = Modifier.fillMaxWidth(),
    imageContentScale: ContentScale = ContentScale.FillWidth,
    content: @Composable () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .border(
                color = VCTheme.colors.secondaryLine,
                width = 1.dp,
                shape = RoundedCornerShape(12.dp)
            )
            .background(
                color = VCTheme.colors.surface99,
                shape = RoundedCornerShape(12.dp)
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            modifier = Modifier.padding(
                start = 24.dp,
                top = 30.dp,
                end = 24.dp,
                bottom = space,
            ),
            text = stringResource(description),
            color = VCTheme.colors.onSurface0,
            style = VCTheme.typo.bodyB
        )

        Image(
            modifier = imageModifier,
            painter = painterResource(image),
            contentDescription = null,
            contentScale = imageContentScale
        )
        content()
    }
}

/**
 * Passing true gives the share label on a filled primary-container background. Passing false gives
 * the request label with a 1dp outline and onSurface0 text.
 */
@Composable
fun ShareButtonText(
    isSharing: Boolean,
    onClick: () -> Unit,
) {
    Text(
        text = stringResource(
            if (isSharing) {
                R.string.share_my_data_button
            } else {
                R.string.request_friend_data_button
            }
        ),
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp)
            .let {
                if (isSharing) {
                    it.background(
                        color = VCTheme.colors.primaryContainer,
                        shape = RoundedCornerShape(12.dp)
                    )
                } else {
                    it.border(
                        color = VCTheme.colors.secondaryLine,
                        width = 1.dp,
                        shape = RoundedCornerShape(12.dp)
                    )
                }
            }
            .singleClickable {
                onClick()
            }
            .padding(
                vertical = 8.dp
            ),
        color = if (isSharing) {
            VCTheme.colors.onPrimaryContainer
        } else {
            VCTheme.colors.onSurface0
        },
        textAlign = TextAlign.Center,
        style = VCTheme.typo.subhead
    )
}
