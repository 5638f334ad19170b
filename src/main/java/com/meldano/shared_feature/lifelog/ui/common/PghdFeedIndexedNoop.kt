/*
 * Callback taking a string and two longs that ignores them all.
 */
package com.meldano.shared_feature.lifelog.ui.common

internal object PghdFeedIndexedNoop : (String, Long, Long) -> Unit {
    override fun invoke(
        type: String,
        id: Long,
        time: Long,
    ) = Unit
}
