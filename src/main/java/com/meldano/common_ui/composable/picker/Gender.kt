/*
 * Gender options, each pairing a label resource with default height and weight.
 */
package com.meldano.common_ui.composable.picker

import com.meldano.common_ui.R

enum class Gender(val stringResource: Int, val height: Int, val weight: Int) {
    /**
     * Zero height and weight, unlike every other option.
     */
    UNSELECTED(R.string.unselected, 0, 0), // 초기값
    MALE(R.string.male, 175, 75),
    FEMALE(R.string.female, 165, 50),
    CHILD(R.string.child, 145, 40),
    NORESPONSE(R.string.no_response, 170, 65),
}
