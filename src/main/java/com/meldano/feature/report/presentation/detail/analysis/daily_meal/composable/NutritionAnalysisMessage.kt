/*
 * Draws typed nutrition messages inside a RoundedBox with rounded 16 dp corners.
 * NutritionAnalysisMessage adds one TypedMessage per pair to a column spaced 12 dp. Each
 * TypedMessage puts the type's icon beside a column of that type's styled lines. No state is held,
 * and messages and lines appear in the order of the input lists.
 */
package com.meldano.feature.report.presentation.detail.analysis.daily_meal.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.meldano.feature.report.presentation.detail.analysis.daily_meal.MessageType
import com.meldano.foundation.retrofit2.adapter.StyledString
import com.meldano.global.domain.toAnnotatedString

@Composable
fun NutritionAnalysisMessage(messages: List<Pair<MessageType, List<StyledString>>>) =
    RoundedBox(cornerRadiusDp = 16.dp) {
        Column(
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // Each pair is destructured into its type and lines, and an empty list leaves the box
            // with no rows.
            messages.forEach { (type, message) ->
                TypedMessage(type, message)
            }
        }
    }

@Composable
fun TypedMessage(type: MessageType, messages: List<StyledString>) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top,
    ) {
        Icon(
            painter = painterResource(type.drawableId),
            contentDescription = type.name,
            modifier = Modifier.size(24.dp),
            tint = Color.Unspecified,
        )

        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // Each StyledString is converted to an AnnotatedString and drawn as its own Text, 8 dp
            // apart.
            messages.forEach { message ->
                Text(text = message.toAnnotatedString())
            }
        }
    }
}
