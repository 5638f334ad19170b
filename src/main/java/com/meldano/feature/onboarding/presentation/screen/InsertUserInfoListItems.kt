/*
 * Builds the content lambda for the onboarding lazy list, adding six items whose call order sets
 * their on-screen order, with a padded spacer last.
 */
package com.meldano.feature.onboarding.presentation.screen

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

internal fun InsertUserInfoListItems(topPadding: Dp): LazyListScope.() -> Unit =
    {
        item(content = InsertUserInfoLambda3)
        item(content = InsertUserInfoBirthDateItem)
        item(content = InsertUserInfoGenderItem)
        item(content = InsertUserInfoHeightItem)
        item(content = InsertUserInfoWeightItem)
        item {
            // The trailing space grows with the caller's padding; for example, a topPadding of
            // 16.dp gives 40.dp.
            Spacer(modifier = Modifier.height(24.dp + topPadding))
        }
    }
