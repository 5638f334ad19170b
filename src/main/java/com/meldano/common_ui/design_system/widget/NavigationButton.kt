/*
 * Navigation button kinds, each paired with its drawable icon; None has none.
 */
package com.meldano.common_ui.design_system.widget

import androidx.annotation.DrawableRes
import com.meldano.common_ui.R

enum class NavigationButton(
    @DrawableRes val icon: Int?
){
    None(null), Back(R.drawable.ic_24_back), Close(R.drawable.ic_24_close)
}
