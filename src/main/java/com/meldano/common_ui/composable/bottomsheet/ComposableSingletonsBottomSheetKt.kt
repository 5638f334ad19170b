/*
 * Supplies a sample BottomSheet through two composable lambdas. lambda_2 builds the sheet with a
 * title, a positive and negative button whose clicks do nothing, and a dismiss handler that does
 * nothing, then hands it lambda_1 as content. lambda_1 is read each time lambda_2 composes, so
 * reassigning it changes what the sheet shows.
 */
package com.meldano.common_ui.composable.bottomsheet

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.theme.VCTheme

internal object ComposableSingletonsBottomSheetKt {
    @JvmField
    var lambda_1: @Composable ColumnScope.() -> Unit = {
        Column(
            modifier = Modifier.padding(horizontal = 24.dp, vertical = 16.dp).fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // With a null contentDescription, accessibility services treat the image as decorative
            // and skip it.
            Image(
                painter = painterResource(R.drawable.img_96_pasta),
                contentDescription = null,
            )
            // Sets a 12 dp gap between the image and the text.
            Spacer(modifier = Modifier.height(12.dp))
            // The embedded newline makes the same sentence render on two lines, which gives the
            // sheet's content some height.
            Text(
                text = "This is scrollable content.\nThis is scrollable content.",
                style = VCTheme.typo.body,
                color = VCTheme.colors.onSurface0
            )
        }
    }

    /**
     * Passes lambda_1 by reference rather than wrapping it, so BottomSheet invokes it in its own
     * ColumnScope.
     */
    @JvmField
    var lambda_2: @Composable () -> Unit = {
        BottomSheet(
            title = "Bottom Sheet Title",
            button = BottomSheetModalButton(
                positiveButton = ButtonInfo(text = "Positive", onClick = {}),
                negativeButton = ButtonInfo(text = "Negative", onClick = {})
            ),
            onDismissRequest = {},
            content = lambda_1
        )
    }
}
