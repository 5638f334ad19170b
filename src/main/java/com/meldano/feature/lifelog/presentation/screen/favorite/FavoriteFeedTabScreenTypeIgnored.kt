/*
 * A shared callback that accepts a favorite type and ignores it.
 */
package com.meldano.feature.lifelog.presentation.screen.favorite

import com.meldano.feature.lifelog.presentation.model.FavoritePghdType

internal object FavoriteFeedTabScreenTypeIgnored : (FavoritePghdType) -> Unit {
    override fun invoke(pghdType: FavoritePghdType) = Unit
}
