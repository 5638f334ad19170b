/*
 * Second click callback that does nothing, for BGM record previews.
 */
package com.meldano.feature.lifelog.presentation.screen.bgm

private object RecordBgmPreviewClickCallbackAlt : Function0<Unit> {
    override fun invoke() {
        // No-op for preview
    }
}
