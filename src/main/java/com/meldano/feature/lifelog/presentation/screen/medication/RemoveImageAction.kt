/*
 * Returns a callback that removes the current image from the given image state.
 */
package com.meldano.feature.lifelog.presentation.screen.medication

import com.meldano.feature.lifelog.presentation.model.PghdImageState

internal fun removeImageAction(state: PghdImageState): () -> Unit = {
    state.removeImage()
}
