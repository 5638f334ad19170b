/*
 * Shows the confirmation screen after a Mallya cap connects: an image, a title and a centred
 * description, followed by a full-width confirm button. The screen holds no state. The only way
 * forward is the onComplete callback, which the caller supplies and the button fires.
 */
package com.meldano.feature.smartcap.presentation.screen.connection.mallya

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.theme.VirtualCareTheme
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.widget.VCButton

@Composable
internal fun MallyaCapConnectSuccessContent(
    onComplete: () -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier,
    ) {
        // This spacer and the one below split the column's leftover height in the ratio 1 : 1.5,
        // which places the content a little above centre. For example, 250dp of free space gives
        // 100dp above and 150dp below.
        Spacer(modifier = Modifier.weight(1f))

        // The content description reuses the title string rather than a separate one.
        Image(
            painter = painterResource(id = R.drawable.mallya_connect_success),
            contentDescription = stringResource(id = R.string.success_mallya_connection),
        )

        Text(
            text = stringResource(id = R.string.success_mallya_connection),
            modifier = Modifier.padding(top = 12.dp),
            color = VCTheme.colors.onSurface0,
            style = VCTheme.typo.title1B,
        )

        // The 16dp side padding and centre alignment keep the description tidy if it wraps onto
        // several lines.
        Text(
            text = stringResource(id = R.string.success_mallya_connection_desc),
            modifier = Modifier.padding(start = 16.dp, top = 4.dp, end = 16.dp),
            color = VCTheme.colors.onSurface40,
            textAlign = TextAlign.Center,
            style = VCTheme.typo.body,
        )

        Spacer(modifier = Modifier.weight(1.5f))

        // The 16dp padding is applied after fillMaxWidth, so the button spans the width minus 16dp
        // on each side.
        VCButton(
            text = stringResource(id = R.string.confirm),
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            onClick = onComplete,
        )
    }
}

@Preview(widthDp = 320)
@Composable
fun ConnectedMallyaCapContentPreview() {
    VirtualCareTheme {
        // The no-op onComplete means tapping confirm in the preview does nothing.
        MallyaCapConnectSuccessContent(onComplete = {})
    }
}
