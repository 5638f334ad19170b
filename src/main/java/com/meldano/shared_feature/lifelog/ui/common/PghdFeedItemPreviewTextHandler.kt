/*
 * A one-string callback that discards its argument and does nothing.
 */
package com.meldano.shared_feature.lifelog.ui.common

internal object PghdFeedItemPreviewTextHandler : (String) -> Unit {
    override fun invoke(it: String) = Unit
}
