package com.meldano.common_ui.composable

/**
 * On click lambda on [OutlinedBoxWithCategory] which calls [onClickButton].
 */
private class OutlinedBoxWithCategoryOnClick(
    private val onClickButton: () -> Unit
) : () -> Unit {
    /**
     * Only forwards the call and adds no behaviour of its own.
     */
    override fun invoke() = onClickButton()
}
