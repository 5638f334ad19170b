/*
 * Renders one hospital group message in the alarm center as an outlined card. The card stacks a
 * sender line, an optional title, the message body with clickable links, and the send time. The
 * preview function wraps the item in the app theme and receives its read and unread samples from
 * HospitalGroupMessageProvider.
 */
package com.meldano.feature.diary.presentation.screen.alarmcenter

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.R
import com.meldano.common_ui.composable.ClickableLinkText
import com.meldano.common_ui.composable.OutlinedBox
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.theme.VirtualCareTheme
import com.meldano.common_ui.util.FontScalePreview
import com.meldano.feature.diary.presentation.model.AlarmState

@Composable
fun HospitalGroupMessageItem(
    message: AlarmState.HospitalGroupMessage,
) {
    // The outline's highlight follows message.unread, so read and unread messages differ only in
    // this state. The bottom padding is zero, which leaves any spacing below the card to the
    // surrounding layout.
    OutlinedBox(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 0.dp),
        cornerRadius = 24.dp,
        highlighted = message.unread,
    ) {
        Column {
            // The localized string is used as a format pattern, and String.format inserts
            // staffName into its placeholder.
            Text(
                text = stringResource(R.string.from_nickname).format(message.staffName),
                color = VCTheme.colors.onSurface40,
                style = VCTheme.typo.subhead,
            )
            // The title row and its top padding are skipped when the title is null, empty or
            // whitespace only, so the preview's "" title leaves no gap.
            if (message.title.isNullOrBlank().not()) {
                Text(
                    text = message.title,
                    modifier = Modifier.padding(top = 12.dp),
                    color = VCTheme.colors.onSurface0,
                    style = VCTheme.typo.title3B,
                )
            }
            // The body goes through ClickableLinkText instead of plain Text.
            ClickableLinkText(
                modifier = Modifier.padding(top = 12.dp),
                text = message.message,
            )
            // sendAt is shown exactly as it is stored, with no date formatting at this point.
            Text(
                text = message.sendAt,
                modifier = Modifier.padding(top = 12.dp),
                color = VCTheme.colors.onSurface40,
                style = VCTheme.typo.subhead,
            )
        }
    }
}


@FontScalePreview
@Composable
fun PreviewHospitalGroupMessageItem(
    @PreviewParameter(HospitalGroupMessageProvider::class)
    message: AlarmState.HospitalGroupMessage,
) {
    // The preview runs once for each value the provider emits, so both an unread (highlighted)
    // card and a read card are rendered.
    VirtualCareTheme {
        HospitalGroupMessageItem(message = message)
    }
}
