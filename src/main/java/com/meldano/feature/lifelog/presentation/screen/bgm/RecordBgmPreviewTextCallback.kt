/*
 * Text callback that discards the given string, for BGM previews.
 */
package com.meldano.feature.lifelog.presentation.screen.bgm

private object RecordBgmPreviewTextCallback : Function1<String, Unit> {
    override fun invoke(text: String) {
        // No-op for preview
    }
}
