/*
 * Holds one shared lambda that wraps the empty SelectShareDataModal content, exposed through an
 * unchecked cast as a (Composer, Int) function.
 */
package com.meldano.feature.friend.presentation.composable.share

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

internal object `ComposableSingletons$SelectShareDataModalKt` {
    @Suppress("UNCHECKED_CAST")
    internal val lambda_1: (Composer, Int) -> Unit =
        composableLambdaInstance(-1894019834, false, SelectShareDataModalEmptyContent.content) as (Composer, Int) -> Unit
}
