/*
 * Shows the glucose monitor model as a text field in a lazy list item, after a 16dp gap. The
 * field's value is always the string resource passed in, and its change callback ignores input, so
 * nothing here updates it.
 */
package com.meldano.feature.lifelog.presentation.screen.bgm

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.meldano.common_ui.R
import com.meldano.common_ui.composable.OutlinedTextField

internal class BgmModelLabelItem(
    private val bgmModelStringResId: Int,
) {

    /**
     * Declared as an extension on LazyItemScope, so it can be called only inside a lazy list item
     * block.
     */
    @Composable
    operator fun LazyItemScope.invoke() {
        Spacer(modifier = Modifier.height(16.dp))
        OutlinedTextField(
            label = stringResource(id = R.string.glucose_monitor),
            value = stringResource(id = bgmModelStringResId),
            contentPadding = PaddingValues(horizontal = 16.dp),
            enabled = true,
            onValueChange = {},
        )
    }
}
