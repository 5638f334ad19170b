/*
 * Shows a short toast reading Record on the given context each time it is invoked.
 */
package com.meldano.shared_feature.lifelog.ui.common

import android.content.Context
import android.widget.Toast

internal class PghdFeedItemPreviewToast(
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        Toast.makeText(context, "Record", Toast.LENGTH_SHORT).show()
    }
}
