/*
 * Holds one prebuilt composable lambda that draws a fixed 12dp vertical gap, created once so
 * callers reuse a single instance rather than building a new lambda on every composition.
 */
package com.meldano.feature.diary.presentation.screen.alarmcenter

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object `ComposableSingletons$AlarmCenterScreenKt` {

    /**
     * Shared composable lambda: a 12dp vertical spacer.
     */
    @Suppress("UNCHECKED_CAST")
    internal val lambda_1: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -1537315106,
        false
    ) @Composable {
        // Captures no state, so one untracked instance is enough and renders identically wherever
        // it is placed.
        Spacer(Modifier.height(12.dp))
    } as Function2<Composer, Int, Unit>
}
