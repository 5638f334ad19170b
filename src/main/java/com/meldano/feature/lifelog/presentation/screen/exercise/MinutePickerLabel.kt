/*
 * A stateless function object that turns an integer picker item into a display string, usable
 * where a label lambda is expected.
 */
package com.meldano.feature.lifelog.presentation.screen.exercise

import com.meldano.common_ui.composable.PickerItem

private object MinutePickerLabel : (PickerItem.Value<Int>) -> String {

    override fun invoke(item: PickerItem.Value<Int>): String {
        return ""
    }
}
