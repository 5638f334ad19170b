package com.meldano.common_ui.util

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.withFrameMillis
import androidx.compose.ui.tooling.preview.Preview
import com.meldano.common_ui.design_system.theme.VirtualCareTheme
import kotlinx.coroutines.delay
import java.util.concurrent.TimeUnit

/**
 * 도달 시간이 지난 경우 타이머 처리 함수
 *
 * @param targetTimeMillis 목표 시간 (epoch millis)
 * @param delayMillis 새로 계산하는 빈도 (default : 1000ms)
 **/
@Composable
fun CountdownTimer(
    targetTimeMillis: Long,
    delayMillis: Long = 1_000,
    content: @Composable (remainingMillis: Long) -> Unit,
) {
    // 처음 실행 시 현재 시간과 목표 시간을 비교한 값을 기본값으로 설정
    val remainingTime = remember(targetTimeMillis) {
        // Computed once per targetTimeMillis, so it is negative when the target has already
        // passed, and content then sees a negative value.
        mutableLongStateOf(targetTimeMillis - System.currentTimeMillis())
    }

    content(remainingTime.longValue)

    // 현재 남은 시간이 변경되면 LaunchedEffect 실행
    LaunchedEffect(remainingTime.longValue) {
        // 목표 시간 도달 시 실행 차단
        if (remainingTime.longValue >= 0) {
            // Each new remaining value is this effect's key, so every update relaunches it and the
            // tick repeats. Once the value drops below zero, nothing is written and the loop
            // stops.
            delay(delayMillis)
            // delay 이후 남은 시간을 다시 계산하여 remainingTime 변경
            remainingTime.longValue = targetTimeMillis - System.currentTimeMillis()
        }
    }
}

/**
 * 해당 Composable 시작 시 duration 시간부터 0까지 카운트다운하는 동안,
 * onTimesUp 콜백과 content 블록의 기능을 수행하는 타이머 Composable.
 *
 * @param duration 카운트다운의 총 시간 (timeUnit 단위)
 * @param timeUnit 카운트다운할 시간 단위
 * @param onTimesUp 카운트다운이 종료되었을 때 생기는 콜백
 * @param content 남은 시간, 타이머 재시작, 타이머 정지 기능 조작 시 연관된 기능을 처리하도록 Composable 구현 가능
 **/
@Composable
fun PreciseCountdownTimer(
    duration: Long,
    timeUnit: TimeUnit = TimeUnit.MILLISECONDS,
    onTimesUp: () -> Unit = {},
    content: @Composable (
        // 남은 시간 표시
        remainingTickTimes: Long,
        // 재시작
        restart: () -> Unit,
        // 일시 중지
        pause: () -> Unit,
        // 재개
        resume: () -> Unit
    ) -> Unit
) {
    // Only the flip matters. Each toggle changes the key and moves the timer back to Ready.
    var restartTrigger by remember { mutableStateOf(false) }
    // Starts disabled, so the countdown does not run until restart or resume is called.
    var timerEnabled by remember { mutableStateOf(false) }

    val remainingTickTimes =
        rememberCountdownTimerState(
            duration,
            timeUnit,
            timerEnabled,
            restartTrigger,
            onTimesUp
        )

    // restart, pause, resume 에 변화를 감지할 순 없기 때문에 해당 함수호출로 변경을 감지하도록 함.
    val restart = {
        timerEnabled = true
        restartTrigger = !restartTrigger
    }

    val pause = {
        timerEnabled = false
    }

    val resume = {
        timerEnabled = true
    }

    content(
        remainingTickTimes.value,
        restart,
        pause,
        resume
    )
}

@Composable
fun rememberCountdownTimerState(
    duration: Long,
    timeUnit: TimeUnit = TimeUnit.MILLISECONDS,
    enabled: Boolean = true,
    // 재시작을 위한 목적으로 true, false 반복하면 재시작으로 간주
    key: Any? = Unit,
    onTimesUp: () -> Unit = {},
): MutableState<Long> {
    // 기준 단위 시간 (timeUnit 1 단위를 ms 로 환산한 값)
    val unitMillis = remember { mutableLongStateOf(timeUnit.toMillis(1)) }
    // 카운트다운이 종료되는 시간을 ms 로 저장 (duration + 1)
    val targetTimeMillis = remember { mutableLongStateOf(timeUnit.toMillis(duration + 1)) }
    // 설정한 duration, timeUnit 을 기준으로 남은 시간을 저장한 상태값을 리턴
    val timeLeft = remember { mutableLongStateOf(targetTimeMillis.longValue / unitMillis.longValue) }
    // 타이머 상태 추적
    val timerState = remember {
        mutableStateOf(
            TimerState(
                0,
                targetTimeMillis.longValue
            )
        )
    }

    // timeUnit 이나 duration 을 변경했을 경우를 감지해서 타이머 기준을 변경
    LaunchedEffect(duration, timeUnit) {
        // 위와 동일한 기능 처리
        unitMillis.longValue = timeUnit.toMillis(1)
        // One extra unit is added because integer division truncates. For duration 3 in SECONDS
        // the target is 4000 ms, so 2500 ms elapsed shows 1500 / 1000 = 1, and 0 (End) is reached
        // only once more than 3000 ms have elapsed.
        targetTimeMillis.longValue = timeUnit.toMillis(duration + 1)
        // Reset so the full count shows before the timer is started again.
        timeLeft.longValue = targetTimeMillis.longValue / unitMillis.longValue

        // 설정이 변경되었으니 이전에 돌리던 타이머가 있다면 타이머 초기화
        timerState.value = timerState.value.copy(type = TimerStateType.Idle)
    }

    // 해당 기능을 담고 있는 composable이 최초로 생성되거나 key 가 변경(재시작)될 때 실행되는 코드
    LaunchedEffect(key) {
        // 타이머 기능 실행을 위해 ready 상태로.
        timerState.value = timerState.value.copy(type = TimerStateType.Ready)
    }

    // enabled 하고 paused 상태를 나누는 코드
    LaunchedEffect(enabled) {
        // disable 되었을 때 paused()로 설정
        if (!enabled && timerState.value.type == TimerStateType.Running) {
            timerState.value = timerState.value.copy(
                pausedTimeMillis = withFrameMillis { it },
                type = TimerStateType.Paused,
            )
        }
        // enable 되었을 때 running 으로 설정
        else if (enabled && timerState.value.type == TimerStateType.Paused) {
            // Frame time is the same clock as startTimeMillis. Moving the start forward by the
            // paused span keeps that span out of the elapsed time. Paused at 5000 and resumed at
            // 8000 moves a start of 1000 to 4000.
            val diff = withFrameMillis { it } - timerState.value.pausedTimeMillis
            val newStartTimeMillis = timerState.value.startTimeMillis + diff
            timerState.value = timerState.value.copy(
                startTimeMillis = newStartTimeMillis,
                type = TimerStateType.Running
            )
        }
    }

    // 타이머 로직을 담당하는 부분
    LaunchedEffect(timerState.value) {
        // timerState 가 paused 라면 로직을 수행하지 않음
        if (timerState.value.type == TimerStateType.Paused) return@LaunchedEffect

        // 1. ready 상태인 경우 타이머를 시작해야 하기 때문에 running, pause 둘 중에 하나로 변환. (이 부분을 시작할 때 기록을 해두기 위하여)
        if (timerState.value.type == TimerStateType.Ready) {
            // The start is taken from the frame clock so later differences use the same time base.
            // When disabled, the timer goes straight to Paused without counting.
            val startTime = withFrameMillis { it }
            timerState.value = timerState.value.copy(
                startTimeMillis = startTime,
                pausedTimeMillis = startTime,
                type = if (enabled) TimerStateType.Running else TimerStateType.Paused
            )
        }

        // 2. running 상태라면 계속하여 (TimerState 변경 시 running 탈출) 타이머 tick 수행
        if (timerState.value.type == TimerStateType.Running) {
            // 타이머 tick 계산 과정. ( 1. 경과 시간 확인(현재 프레임 기준), 2. 남은 시간 계산, 3. 남은 시간 확인 및 tick 계산, 4. 남은 tick 확인 및 종료 여부 판단)
            do {
                // 시작 시점부터 경과한 시간 확인 (현재 프레임 기준)
                val diff = withFrameMillis { it - timerState.value.startTimeMillis }
                // 남은 시간 계산
                var countdownFlowValue = (targetTimeMillis.longValue - diff).coerceAtLeast(0L)
                // 남은 시간을 기준으로 단위에 맞게 계산 후 전달
                countdownFlowValue = countdownFlowValue / unitMillis.longValue
                timeLeft.longValue = countdownFlowValue

                // 남은 시간의 tick 을 기반해서 타이머 종료 여부 판단
                if (countdownFlowValue <= 0) {
                    // Changing the state ends the do-while, and the End branch below then resets
                    // to Idle and calls onTimesUp.
                    timerState.value = timerState.value.copy(type = TimerStateType.End)
                }
            } while (timerState.value.type == TimerStateType.Running)
        }

        // 3. 종료 상태라면 타이머 종료
        if (timerState.value.type == TimerStateType.End) {
            // 재사용을 위해 다시 Idle 상태로 전환 시켜놓고 종료 콜백 실행
            timerState.value = timerState.value.copy(type = TimerStateType.Idle)
            // 타이머 종료 콜백 함수 실행
            onTimesUp()
        }
    }

    return timeLeft
}

@Preview
@Composable
private fun TimerTest() {
    VirtualCareTheme {
    }
}
