/*
 * Wraps a PghdImageState as a Uri callback, passing each received Uri straight to its setImage.
 */
package com.meldano.feature.lifelog.presentation.screen.insulin

import android.net.Uri

import com.meldano.feature.lifelog.presentation.model.PghdImageState

internal class SetImageReference(
    private val receiver: PghdImageState
) : (Uri) -> Unit {
    override fun invoke(uri: Uri) {
        receiver.setImage(uri)
    }
}
