/*
 * A reusable no-op edit handler that takes a FoodInfoState and ignores it.
 */
package com.meldano.feature.lifelog.presentation.composable

import com.meldano.feature.lifelog.presentation.model.FoodInfoState

internal object FoodImagePagerEditIgnore : (FoodInfoState) -> Unit {
    override fun invoke(p1: FoodInfoState) = Unit
}
