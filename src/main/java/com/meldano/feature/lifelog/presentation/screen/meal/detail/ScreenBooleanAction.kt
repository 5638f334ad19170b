/*
 * No-op boolean callback, where the passed value is ignored.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.detail

internal object ScreenBooleanAction : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {}
}
