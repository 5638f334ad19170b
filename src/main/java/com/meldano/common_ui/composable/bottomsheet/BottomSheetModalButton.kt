/*
 * Holds a required positive button and an optional negative one.
 */
package com.meldano.common_ui.composable.bottomsheet

data class BottomSheetModalButton(
    val positiveButton: ButtonInfo,
    val negativeButton: ButtonInfo? = null
)
