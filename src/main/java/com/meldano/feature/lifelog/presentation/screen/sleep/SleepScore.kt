/*
 * Maps each sleep rating to an unselected and a selected drawable plus a label string, and turns a
 * stored name back into a rating.
 */
package com.meldano.feature.lifelog.presentation.screen.sleep

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.meldano.common_ui.R

enum class SleepScore(
    @DrawableRes val unselectedResource: Int,
    @DrawableRes val selectedResource: Int,
    @StringRes val description: Int
) {
    GOOD(
        unselectedResource = R.drawable.img_48_choonsik_good_off,
        selectedResource = R.drawable.img_48_choonsik_good,
        description = R.string.sleep_score_good
    ),
    NORMAL(
        unselectedResource = R.drawable.img_48_choonsik_normal_off,
        selectedResource = R.drawable.img_48_choonsik_normal,
        description = R.string.sleep_score_normal
    ),
    BAD(
        unselectedResource = R.drawable.img_48_choonsik_bad_off,
        selectedResource = R.drawable.img_48_choonsik_bad,
        description = R.string.sleep_score_bad
    );

    companion object {
        fun get(score: String): SleepScore {
            // Matches the exact, case-sensitive constant name, so an unknown, empty or differently
            // cased string such as "good" falls back to NORMAL rather than failing.
            return entries.find { it.name == score } ?: NORMAL
        }
    }
}
