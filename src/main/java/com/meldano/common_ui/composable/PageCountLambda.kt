/*
 * Counts pages as tabStateList.size when showTab is set, otherwise always 1; an empty list with
 * tabs shown gives 0.
 */
package com.meldano.common_ui.composable

import com.meldano.common_ui.composable.model.TabState

internal class PageCountLambda(private val showTab: Boolean, private val tabStateList: List<TabState>) :
    () -> Int {

    override fun invoke(): Int = if (showTab) tabStateList.size else 1
}
