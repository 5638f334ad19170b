/*
 * Wraps a prebuilt ContentTransform as a transitionSpec for AnimatedContent over a Boolean, giving
 * the same transform for every state change.
 */
package com.meldano.feature.lifelog.presentation.screen.speech

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform

internal fun visibilityContentTransform(
    visibilityAnimationSpec: ContentTransform,
): AnimatedContentTransitionScope<Boolean>.() -> ContentTransform = {
    visibilityAnimationSpec
}
