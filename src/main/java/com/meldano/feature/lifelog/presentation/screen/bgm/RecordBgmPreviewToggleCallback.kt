/*
 * Toggle callback that ignores the checked state, for BGM previews.
 */
package com.meldano.feature.lifelog.presentation.screen.bgm

private object RecordBgmPreviewToggleCallback : Function1<Boolean, Unit> {
    override fun invoke(isChecked: Boolean) {
        // No-op for preview
    }
}
