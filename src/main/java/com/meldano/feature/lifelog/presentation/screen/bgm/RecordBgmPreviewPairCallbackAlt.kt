/*
 * Second Float and String callback that ignores its arguments, for previews.
 */
package com.meldano.feature.lifelog.presentation.screen.bgm

private object RecordBgmPreviewPairCallbackAlt : Function2<Float, String, Unit> {
    override fun invoke(p1: Float, p2: String) {
        // No-op for preview
    }
}
