/*
 * Holds ready-made composable lambdas, each kept in a nested object named after the composable it
 * shows: a tinted icon, a column of meal thumbnails, analysis values shown as a row and as a
 * single item, and two empty bodies. Nothing is shared between the nested objects. Each value is
 * built once, when its enclosing object is first initialized, and every later caller gets that
 * same lambda instance.
 */
package com.meldano.shared_feature.lifelog.ui.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.shared_feature.lifelog.data.model.MealGroupType
import com.meldano.shared_feature.lifelog.ui.model.AnalysisModel

import kotlinx.collections.immutable.persistentListOf

@Suppress("unused")
internal object ComposableSingletons {

    internal object GlucoseLineChartKt {
        /**
         * The null contentDescription leaves the icon with no text for accessibility services. The
         * tint is read from VCTheme while composing, so it follows whichever theme surrounds the
         * call site.
         */
        internal val lambda_1: @Composable () -> Unit = {
            Icon(
                painter = painterResource(R.drawable.ic_16_now),
                contentDescription = null,
                tint = VCTheme.colors.onSurface40
            )
        }
    }

    internal object MealThumbnailKt {
        /**
         * spacedBy(8.dp) puts 8 dp between neighbouring thumbnails only, with none before the
         * first or after the last.
         */
        internal val lambda_1: @Composable () -> Unit = {
            Column(
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // Only this thumbnail gets an image. The following ones pass null and each use a
                // different MealGroupType, so BREAKFAST is shown both with and without an image.
                MealThumbnail(
                    foodImage = "https://images.example/image/pghd-foodshot/2023-10-26/6e3b9f4a-2cbb-4e4a-b460-566a24313cfd.jpeg",
                    mealGroupType = MealGroupType.BREAKFAST
                )
                MealThumbnail(
                    foodImage = null,
                    mealGroupType = MealGroupType.BREAKFAST
                )
                MealThumbnail(
                    foodImage = null,
                    mealGroupType = MealGroupType.LUNCH
                )
                MealThumbnail(
                    foodImage = null,
                    mealGroupType = MealGroupType.DINNER
                )
                MealThumbnail(
                    foodImage = null,
                    mealGroupType = MealGroupType.SNACK
                )
                MealThumbnail(
                    foodImage = null,
                    mealGroupType = MealGroupType.UNCLASSIFIED
                )
            }
        }
    }

    internal object BloodGlucoseInfoBoxKt {
        /**
         * The body emits no UI, so invoking it adds nothing to the composition.
         */
        internal val lambda_1: @Composable () -> Unit = {
            // no op
        }
    }


    internal object AnalysisItemKt {
        /**
         * The values are passed as strings together with a separate unit. The first two entries
         * share graphSafety10 and the third uses onSurface0. The row draws its dividers 9 dp tall.
         */
        internal val lambda_1: @Composable () -> Unit = {
            val items = persistentListOf(
                AnalysisModel(
                    title = "식전",
                    value = "98",
                    unit = "mg/dL",
                    valueColor = VCTheme.colors.graphSafety10
                ),
                AnalysisModel(
                    title = "식후 최고점",
                    value = "198",
                    unit = "mg/dL",
                    valueColor = VCTheme.colors.graphSafety10
                ),
                AnalysisModel(
                    title = "식사량",
                    value = "393",
                    unit = "kcal",
                    valueColor = VCTheme.colors.onSurface0
                )
            )

            AnalysisItemRow(
                list = items,
                dividerHeight = 9.dp,
            )
        }

        /**
         * Modifier.size(62.dp) bounds the Row to a 62 by 62 dp box. The single AnalysisItem takes
         * its color directly, without wrapping it in an AnalysisModel.
         */
        internal val lambda_2: @Composable () -> Unit = {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
                modifier = Modifier.size(size = 62.dp)
            ) {
                AnalysisItem(
                    title = "식전",
                    value = "98",
                    unit = "mg/dL",
                    color = VCTheme.colors.graphSafety10
                )
            }
        }
    }

    internal object PghdAfterMealWalkFeedKt {
        /**
         * The ColumnScope receiver means this lambda can only be invoked inside a Column's
         * content, where its empty body adds nothing.
         */
        internal val lambda_1: @Composable ColumnScope.() -> Unit = {
            // no op
        }
    }
}
