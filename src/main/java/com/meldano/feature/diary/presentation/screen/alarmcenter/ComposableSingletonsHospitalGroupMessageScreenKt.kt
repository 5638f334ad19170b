/*
 * Holds two prebuilt lazy-list item lambdas: one shows a network error message and the other a
 * loading spinner, each centered in a full-width row painted with the theme background. Both
 * ignore their LazyItemScope argument and capture no state, so one shared instance of each can
 * serve any list that needs an error or loading row.
 */
package com.meldano.feature.diary.presentation.screen.alarmcenter

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.meldano.common_ui.R
import com.meldano.common_ui.composable.NetworkError
import com.meldano.common_ui.composable.PAGE_NON_CONTENT_HEIGHT
import com.meldano.common_ui.composable.ProgressIndicator
import com.meldano.common_ui.design_system.theme.VCTheme

internal object `ComposableSingletons$HospitalGroupMessageScreenKt` {

    /**
     * Shared list item: full-width network error placeholder.
     */
    @Suppress("UNCHECKED_CAST")
    internal val lambda_1: Function3<LazyItemScope, Composer, Int, Unit> = composableLambdaInstance(
        -1192636678,
        false
    ) @Composable { _: LazyItemScope ->
        Row(
            Modifier
                .fillMaxWidth()
                .background(VCTheme.colors.background),
            Arrangement.Center,
            Alignment.CenterVertically
        ) {
            // Always shows the generic unknown-error string whatever the actual failure was, and
            // PAGE_NON_CONTENT_HEIGHT gives this row the same height as the loading row.
            NetworkError(
                Modifier.height(PAGE_NON_CONTENT_HEIGHT),
                stringResource(R.string.unknown_error)
            )
        }
    } as Function3<LazyItemScope, Composer, Int, Unit>

    /**
     * Shared list item: full-width loading indicator.
     */
    @Suppress("UNCHECKED_CAST")
    internal val lambda_2: Function3<LazyItemScope, Composer, Int, Unit> = composableLambdaInstance(
        1169617407,
        false
    ) @Composable { _: LazyItemScope ->
        Row(
            Modifier
                .fillMaxWidth()
                .background(VCTheme.colors.background),
            Arrangement.Center,
            Alignment.CenterVertically
        ) {
            // The indicator fills the width as well as taking PAGE_NON_CONTENT_HEIGHT, while the
            // error view sets only a height. Because both rows share that height, switching
            // between loading and error does not change the item's size.
            ProgressIndicator(
                Modifier
                    .fillMaxWidth()
                    .height(PAGE_NON_CONTENT_HEIGHT),
            )
        }
    } as Function3<LazyItemScope, Composer, Int, Unit>
}
