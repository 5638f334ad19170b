/*
 * Wraps a PghdImageState as a no-argument callback that calls its removeImage on each invocation.
 */
package com.meldano.feature.lifelog.presentation.screen.insulin

import com.meldano.feature.lifelog.presentation.model.PghdImageState

internal class RemoveImageReference(
    private val receiver: PghdImageState
) : () -> Unit {
    override fun invoke() {
        receiver.removeImage()
    }
}
