/*
 * Provides a fling behavior that caps the fling speed at 5000 in either direction. It then plays a
 * spline decay from that velocity, scrolling by each frame's change in value, and stops once a
 * scroll falls short. maxScrollFlingBehavior keeps one instance per decay spec.
 */
package com.meldano.foundation.chart.common

import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.animation.core.animateDecay
import androidx.compose.animation.rememberSplineBasedDecay
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

private const val flingBehaviorVelocity = 5000f

private class ScrollSpeedFlingBehavior(
    private val flingDecay: DecayAnimationSpec<Float>,
) : FlingBehavior {
    override suspend fun ScrollScope.performFling(initialVelocity: Float): Float {
        // Clamps to ±5000: 8000 becomes 5000 and -8000 becomes -5000, while 0 takes the else
        // branch and stays 0.
        val velocity = if (initialVelocity > 0) {
            min(initialVelocity, flingBehaviorVelocity)
        } else {
            max(initialVelocity, -flingBehaviorVelocity)
        }

        // Speeds of 1 or less skip the animation and are returned unchanged as unconsumed
        // velocity.
        if (abs(velocity) > 1f) {
            var lastValue = 0f
            var velocityLeft = velocity

            AnimationState(
                initialValue = 0f,
                initialVelocity = velocity,
            ).animateDecay(
                animationSpec = flingDecay,
            ) {
                val delta = this.value - lastValue
                val consumed = scrollBy(delta)
                lastValue = value
                velocityLeft = this.velocity

                // avoid rounding errors and stop if anything is unconsumed
                if (abs(delta - consumed) > 0.5f) {
                    cancelAnimation()
                }
            }

            // Returns the decay velocity from the last frame as the remaining velocity; it is
            // nonzero when the animation was cancelled because scrolling fell short.
            return velocityLeft
        }

        return velocity
    }
}

@Composable
fun maxScrollFlingBehavior(): FlingBehavior {
    val flingSpec = rememberSplineBasedDecay<Float>()
    return remember(flingSpec) {
        ScrollSpeedFlingBehavior(flingSpec)
    }
}
