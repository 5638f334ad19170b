/*
 * Supplies one preview per PghdAfterMealWalkFeedState entry, in declaration order, built once when
 * the provider is created.
 */
package com.meldano.shared_feature.lifelog.ui.common

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.meldano.shared_feature.lifelog.data.model.PghdAfterMealWalkFeedState

internal class PghdAfterMealWalkFeedProvider : PreviewParameterProvider<PghdAfterMealWalkFeedState> {
    override val values: Sequence<PghdAfterMealWalkFeedState> =
        PghdAfterMealWalkFeedState.entries.asSequence()
}
