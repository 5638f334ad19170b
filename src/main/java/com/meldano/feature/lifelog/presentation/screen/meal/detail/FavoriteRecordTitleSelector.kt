/*
 * Maps a favorite record set to its title text, for any place that takes a selector function from
 * set to text.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.detail

import com.meldano.shared_feature.lifelog.data.model.FavoriteRecordSet

internal object FavoriteRecordTitleSelector : (FavoriteRecordSet) -> CharSequence {
    override fun invoke(it: FavoriteRecordSet): CharSequence = it.favoriteRecordTitle
}
