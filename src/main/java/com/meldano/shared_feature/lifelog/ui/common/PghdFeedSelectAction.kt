/*
 * Wraps onSelected so that invoking this callback just forwards to it.
 */
package com.meldano.shared_feature.lifelog.ui.common

internal class PghdFeedSelectAction(
    private val onSelected: () -> Unit,
) : () -> Unit {
    override fun invoke() = onSelected()
}
