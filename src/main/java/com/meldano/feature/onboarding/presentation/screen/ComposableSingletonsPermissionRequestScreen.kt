/*
 * Builds one composable list-item body for the onboarding permission explanation. It shows an
 * intro text, then two rounded, outlined cards whose rows are drawn by PermissionItem from
 * common_ui icon and string resources. The first card has one row. The second card has a fixed
 * sequence of rows, where Build.VERSION.SDK_INT, read during composition, picks one subject text
 * and hides some rows. The second card ends with a divider and an indented footnote. The lambda's
 * receiver type means it can only be invoked from a LazyItemScope, and all colors and text styles
 * come from VCTheme.
 */
package com.meldano.feature.onboarding.presentation.screen

import android.os.Build
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.theme.VCTheme

object ComposableSingletonsPermissionRequestScreen {

    // Content of the permission request list item.
    internal val lambda1: @Composable LazyItemScope.() -> Unit = {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The intro text sits 4dp below the column's top, with only the outer column's 16dp
            // horizontal padding at its sides.
            Text(
                text = stringResource(R.string.permission_title_description),
                modifier = Modifier.padding(
                    top = 4.dp,
                ),
                color = VCTheme.colors.onSurface40,
                style = VCTheme.typo.body,
            )

            Spacer(
                modifier = Modifier
                    .height(48.dp),
            )

            // The first card's background and border use the same 20dp RoundedCornerShape, so the
            // fill and the 1dp outline follow the same corners; changing one shape without the
            // other would let the fill show past the outline.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        color = VCTheme.colors.surface99,
                        shape = RoundedCornerShape(20.dp),
                    )
                    .border(
                        width = 1.dp,
                        color = VCTheme.colors.secondaryLine,
                        shape = RoundedCornerShape(20.dp),
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Card headings carry their own 20dp padding on every side because the card column
                // itself has none.
                Text(
                    text = stringResource(R.string.permission_item_title_1),
                    modifier = Modifier.padding(
                        all = 20.dp,
                    ),
                    color = VCTheme.colors.onSurface0,
                    style = VCTheme.typo.bodyB,
                )

                // This card holds only the notification row.
                PermissionItem(
                    icon = com.meldano.common_ui.R.drawable.ic_24_notification,
                    subject = com.meldano.common_ui.R.string.permission_item_subject_1,
                    description = com.meldano.common_ui.R.string.permission_item_description_1,
                )
            }

            Spacer(
                modifier = Modifier
                    .height(12.dp),
            )

            // The second card copies the first card's shape, fill and border exactly, so restyling
            // one card means restyling both.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        color = VCTheme.colors.surface99,
                        shape = RoundedCornerShape(20.dp),
                    )
                    .border(
                        width = 1.dp,
                        color = VCTheme.colors.secondaryLine,
                        shape = RoundedCornerShape(20.dp),
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = stringResource(R.string.permission_item_title_2),
                    modifier = Modifier.padding(
                        all = 20.dp,
                    ),
                    color = VCTheme.colors.onSurface0,
                    style = VCTheme.typo.bodyB,
                )
                // The rows below appear in the written order, and the conditional ones are simply
                // left out, so on some API levels the list gets shorter but is never reordered.
                PermissionItem(
                    icon = com.meldano.common_ui.R.drawable.ic_24_camera,
                    subject = com.meldano.common_ui.R.string.permission_item_subject_2,
                    description = com.meldano.common_ui.R.string.permission_item_description_2,
                )

                // The Bluetooth row keeps the same icon and description on every API level but
                // swaps its subject: below Build.VERSION_CODES.S (API 31) it uses subject_3, and
                // from S onward subject_7.
                PermissionItem(
                    icon = com.meldano.common_ui.R.drawable.ic_24_bluetooth,
                    subject = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                        com.meldano.common_ui.R.string.permission_item_subject_3
                    } else {
                        com.meldano.common_ui.R.string.permission_item_subject_7
                    },
                    description = com.meldano.common_ui.R.string.permission_item_description_3,
                )

                PermissionItem(
                    icon = com.meldano.common_ui.R
                        .drawable.ic_24_mic,
                    subject = com.meldano.common_ui.R.string.permission_item_mic,
                    description = com.meldano.common_ui.R
                        .string.permission_item_mic_description,
                )

                // The location row with subject_4 appears only below API 31.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                    PermissionItem(
                        icon = com.meldano.common_ui.R.drawable.ic_24_location,
                        subject = com.meldano.common_ui.R.string.permission_item_subject_4,
                        description = com.meldano.common_ui.R.string.permission_item_description_4,
                    )
                }

                // This second location row appears only on API 29 or 30, and both fall inside the
                // check above. On API 30 both subject_4 and subject_8 rows show, on API 28 only
                // subject_4 shows, and on API 31 or later neither shows.
                if (Build.VERSION.SDK_INT == 29 || Build.VERSION.SDK_INT == 30) {
                    PermissionItem(
                        icon = com.meldano.common_ui.R.drawable.ic_24_location,
                        subject = com.meldano.common_ui.R.string.permission_item_subject_8,
                        description = com.meldano.common_ui.R.string.permission_item_description_8,
                    )
                }

                // The workout and battery rows are unconditional and close the row list.
                PermissionItem(
                    icon = com.meldano.common_ui.R.drawable.ic_24_workout_aerobic,
                    subject = com.meldano.common_ui.R.string.permission_item_subject_5,
                    description = com.meldano.common_ui.R.string.permission_item_description_5,
                )

                PermissionItem(
                    icon = com.meldano.common_ui.R.drawable.ic_24_battery,
                    subject = com.meldano.common_ui.R.string.permission_item_subject_6,
                    description = com.meldano.common_ui.R.string.permission_item_description_6,
                )

                // The divider is inset 20dp on each side, matching the 20dp padding of the heading
                // and the footnote.
                Divider(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            horizontal = 20.dp,
                        ),
                    thickness = 1.dp,
                    color = VCTheme.colors.secondaryLine,
                )

                // Every ordinary space becomes U+00A0, so line wrapping can no longer happen at
                // those spaces; other characters in the resource string stay unchanged.
                val textWithNonBreakingSpaces = stringResource(R.string.permission_item_description_7).replace( ' ' , '\u00A0')
                val hangingIndentParagraphStyle = ParagraphStyle(
                    textIndent = TextIndent(
                        firstLine = 8.sp ,
                        restLine = 16.sp
                    )
                )
                // No range is given, so the paragraph style covers the whole string.
                val annotatedStringWithStyle = AnnotatedString(textWithNonBreakingSpaces ,
                    paragraphStyle = hangingIndentParagraphStyle)

                // The footnote uses the muted onSurface40 color, the same as the intro text at the
                // top.
                Text(
                    text = annotatedStringWithStyle,
                    modifier = Modifier.padding(
                        all = 20.dp,
                    ),
                    color = VCTheme.colors.onSurface40,
                    style = VCTheme.typo.footnote,
                )
            }
            // A 100dp trailing gap ends the item below the second card.
            Spacer(
                modifier = Modifier
                    .height(100.dp),
            )
        }
    }
}
