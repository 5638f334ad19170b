/*
 * Holds composable lambdas as fields of a singleton so the sample screen in lambda8 can reuse
 * them. lambda8 stacks two PreciseCountdownTimer calls 20 dp apart, each given a duration, a time
 * unit, a shared finish callback and a content block. That block receives the remaining value plus
 * start, pause and resume actions, wires them to buttons labelled by lambda2 to lambda7, and shows
 * the remaining value through lambda1.
 */
package com.meldano.common_ui.util

import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.util.concurrent.TimeUnit

// Sample content showing two countdown timers, each with start, pause and resume buttons
internal object CountdownTimerLambdas {
    /**
     * Shows the remaining value as its raw Long digits with no unit or formatting, so 20 renders
     * as "20".
     */
    @JvmField
    val lambda1: @Composable (Long) -> Unit = { remaining ->
        Text(
            text = remaining.toString(),
            fontSize = 30.sp
        )
    }

    /**
     * Label for the first timer's start button; lambda5 to lambda7 repeat these three labels for
     * the second timer.
     */
    @JvmField
    val lambda2: @Composable RowScope.() -> Unit = {
        Text(text = "startTimer")
    }

    @JvmField
    val lambda3: @Composable RowScope.() -> Unit = {
        Text(text = "pauseTimer")
    }

    @JvmField
    val lambda4: @Composable RowScope.() -> Unit = {
        Text(text = "resumeTimer")
    }

    @JvmField
    val lambda5: @Composable RowScope.() -> Unit = {
        Text(text = "startTimer")
    }

    @JvmField
    val lambda6: @Composable RowScope.() -> Unit = {
        Text(text = "pauseTimer")
    }

    @JvmField
    val lambda7: @Composable RowScope.() -> Unit = {
        Text(text = "resumeTimer")
    }

    /**
     * Reads LocalContext during composition because the toast callback runs later, outside
     * composition, and needs the captured context.
     */
    @JvmField
    val lambda8: @Composable () -> Unit = {
        val context = LocalContext.current
        val onFinished = {
            Toast.makeText(context, "Times Up!", Toast.LENGTH_SHORT).show()
        }
        val remainingTimeText = lambda1
        Column(verticalArrangement = Arrangement.spacedBy(20.dp)) {
            // Duration is 20 in SECONDS; the second timer uses 30000 in MILLISECONDS, which is
            // also a span of 30 seconds.
            PreciseCountdownTimer(
                duration = 20L,
                timeUnit = TimeUnit.SECONDS,
                onTimesUp = onFinished
            ) { remaining, startTimer, pauseTimer, resumeTimer ->
                Column {
                    remainingTimeText(remaining)
                    // Each button only forwards to the action the timer supplies, so repeated or
                    // out-of-order presses behave however PreciseCountdownTimer handles them.
                    Button(onClick = { startTimer() }, content = lambda2)
                    Button(onClick = { pauseTimer() }, content = lambda3)
                    Button(onClick = { resumeTimer() }, content = lambda4)
                }
            }

            // Shares the same onFinished, so whichever timer calls onTimesUp shows the same toast.
            PreciseCountdownTimer(
                duration = 30000L,
                timeUnit = TimeUnit.MILLISECONDS,
                onTimesUp = onFinished
            ) { remaining, startTimer, pauseTimer, resumeTimer ->
                Column {
                    // Passes this timer's remaining value to lambda1 unchanged.
                    remainingTimeText(remaining)
                    Button(onClick = { startTimer() }, content = lambda5)
                    Button(onClick = { pauseTimer() }, content = lambda6)
                    Button(onClick = { resumeTimer() }, content = lambda7)
                }
            }
        }
    }
}
