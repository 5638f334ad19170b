package com.meldano.common_ui.composable

/**
 * default empty lambda on [ExpandableOutlinedBox].
 */
private object ExpandableOutlinedBoxEmpty : () -> Unit {
    /**
     * As an object, one shared instance serves every default use.
     */
    override fun invoke() {
        // Do nothing.
    }
}
