/*
 * Function object that forwards each invocation to the wrapped change callback.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.record

private class ImageTakenDateTooltipChange(private val onChange: () -> Unit) : () -> Unit {
    override fun invoke() {
        onChange()
    }
}
