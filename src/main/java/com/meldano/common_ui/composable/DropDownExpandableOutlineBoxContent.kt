/*
 * Holds a composable lambda and renders it each time the instance is invoked.
 */
package com.meldano.common_ui.composable

import androidx.compose.runtime.Composable

class DropDownExpandableOutlineBoxContent(
    private val content: @Composable () -> Unit
) {

    @Composable
    operator fun invoke() = content()
}
