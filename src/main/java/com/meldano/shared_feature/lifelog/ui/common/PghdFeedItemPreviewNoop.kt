/*
 * A parameterless callback that returns Unit and performs no action.
 */
package com.meldano.shared_feature.lifelog.ui.common

internal object PghdFeedItemPreviewNoop : () -> Unit {
    override fun invoke() = Unit
}
