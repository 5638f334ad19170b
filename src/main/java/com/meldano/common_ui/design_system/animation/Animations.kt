/*
 * Animates a remembered Float toward targetValue while isActive is true and back to initialValue
 * when it turns false. It returns the current frame's value, so callers recompose as it changes.
 */
package com.meldano.common_ui.design_system.animation

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import kotlinx.coroutines.launch

@Composable
fun rotateAndCancelAnimation(
    isActive: Boolean,
    initialValue: Float,
    targetValue: Float,
    animationSpec: AnimationSpec<Float>? = null
): Float {
    val rotation = remember { Animatable(initialValue) }
    val scope = rememberCoroutineScope()

    // With no spec given, each move takes a 150 ms linear tween.
    val spec = animationSpec ?: tween(150, easing = LinearEasing)

    LaunchedEffect(isActive) {
        if (isActive) {
            // This launches in the remembered scope rather than the effect's own, so a flip of
            // isActive does not cancel it through the effect. A new animateTo on the same
            // Animatable still stops the running one.
            scope.launch {
                rotation.animateTo(targetValue, spec)
            }
        } else {
            scope.launch {
                rotation.animateTo(initialValue, spec)
            }
        }
    }

    return rotation.value
}
