/*
 * Returns a callback that passes each picked image Uri to the image state's setImage.
 */
package com.meldano.feature.lifelog.presentation.screen.medication

import android.net.Uri
import com.meldano.feature.lifelog.presentation.model.PghdImageState

internal fun setImageAction(state: PghdImageState): (Uri) -> Unit = { u ->
    state.setImage(u)
}
