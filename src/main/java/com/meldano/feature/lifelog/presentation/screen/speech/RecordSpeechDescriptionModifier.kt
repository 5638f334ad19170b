/*
 * Builds the description area's modifier, keeping it at least 100 dp tall and, after each global
 * layout pass, writing its measured size and position into the caller's mutable states. The
 * callback lambda is remembered, so recomposition passes the same instance to
 * onGloballyPositioned.
 */
package com.meldano.feature.lifelog.presentation.screen.speech

import androidx.compose.foundation.layout.heightIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.dp

@Composable
internal fun Modifier.recordSpeechDescriptionModifier(
    descriptionHeight: MutableIntState,
    descriptionTop: MutableFloatState,
): Modifier = this
    .heightIn(min = 100.dp)
    .onGloballyPositioned(
        remember {
            { coordinates: LayoutCoordinates ->
                descriptionHeight.intValue = coordinates.size.height
                // Height is whole pixels from the measured size, while top is a float pixel offset
                // from the root layout's top edge.
                descriptionTop.floatValue = coordinates.boundsInRoot().top
            }
        },
    )
