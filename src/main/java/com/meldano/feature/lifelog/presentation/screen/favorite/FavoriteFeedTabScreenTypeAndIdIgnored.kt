/*
 * A shared callback that takes a favorite type and a feed id and ignores both.
 */
package com.meldano.feature.lifelog.presentation.screen.favorite

import com.meldano.feature.lifelog.presentation.model.FavoritePghdType

internal object FavoriteFeedTabScreenTypeAndIdIgnored : (FavoritePghdType, Long) -> Unit {
    override fun invoke(pghdType: FavoritePghdType, feedId: Long) = Unit
}
