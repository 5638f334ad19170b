package com.meldano.common_ui.composable

/**
 * default empty lambda on [OutlinedBoxWithCategory].
 */
private object OutlinedBoxWithCategoryEmpty : () -> Unit {
    /**
     * One shared instance whose call has no side effects.
     */
    override fun invoke() {
        // Do nothing.
    }
}
