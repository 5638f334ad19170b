/*
 * Holds one shared lambda that wraps the sample SelectShareDataBox content as a composable lambda
 * instance, typed as a (Composer, Int) function.
 */
package com.meldano.feature.friend.presentation.composable.share

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

@Suppress("unused")
internal object `ComposableSingletons$SelectShareDataBoxKt` {
    @Suppress("UNCHECKED_CAST")
    internal val lambda_1: (Composer, Int) -> Unit =
        composableLambdaInstance(-1418228224, false, SelectShareDataBoxSampleContent.content) as (Composer, Int) -> Unit
}
