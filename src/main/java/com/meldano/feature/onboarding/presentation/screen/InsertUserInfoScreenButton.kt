/*
 * Supplies a fixed composable button for a ColumnScope slot.
 */
package com.meldano.feature.onboarding.presentation.screen

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.widget.VCButton

/* button */
@Suppress("ktlint:standard:function-naming")
object InsertUserInfoScreenButton
{
    // The button is always enabled but its click handler is empty, so pressing it does nothing.
    // Its label comes from the common_ui R.string.next resource.
    val button: @Composable ColumnScope.() -> Unit = {
        VCButton(
            text = stringResource(R.string.next),
            modifier = Modifier.fillMaxWidth(),
            enabled = true,
            onClick = {}
        )
    }
}
