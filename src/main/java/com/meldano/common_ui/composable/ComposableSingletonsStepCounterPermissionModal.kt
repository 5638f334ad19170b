/*
 * Holds composable content for a step-counter warning: a centred warning icon, then a title and a
 * description read from string resources, all coloured and styled through VCTheme. lambda_1 only
 * forwards its ColumnScope receiver to lambda_2, so both draw the same content.
 */
package com.meldano.common_ui.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.theme.VCTheme

internal object ComposableSingletonsStepCounterPermissionModal {
    /**
     * lambda_2 is read only when this body runs, not while the object is being initialised, so it
     * is fine that lambda_2 is declared below.
     */
    internal val lambda_1: @Composable ColumnScope.() -> Unit = {
        lambda_2(this)
    }

    /**
     * The inner full-width Column centres its children horizontally whatever alignment the
     * caller's ColumnScope uses.
     */
    internal val lambda_2: @Composable ColumnScope.() -> Unit = {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // With a null contentDescription, accessibility services skip the icon and the title
            // carries the meaning. The tint recolours the drawable with the theme error colour.
            Image(
                painter = painterResource(id = R.drawable.ic_24_warning),
                contentDescription = null,
                modifier = Modifier.size(72.dp),
                colorFilter = ColorFilter.tint(VCTheme.colors.error)
            )
            // The title has a 24dp top gap below the 72dp icon and 16dp side insets. Its bottom
            // padding is zero, so the description's top padding sets the next gap.
            Text(
                text = stringResource(id = R.string.step_counter_off_dialog_title),
                modifier = Modifier.padding(start = 16.dp, top = 24.dp, end = 16.dp, bottom = 0.dp),
                color = VCTheme.colors.onSurface0,
                textAlign = TextAlign.Center,
                style = VCTheme.typo.title3B
            )
            // The description sits 12dp under the title, with the same colour and centring but the
            // body style.
            Text(
                text = stringResource(id = R.string.step_counter_off_dialog_description),
                modifier = Modifier.padding(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 0.dp),
                color = VCTheme.colors.onSurface0,
                textAlign = TextAlign.Center,
                style = VCTheme.typo.body
            )
        }
    }
}
