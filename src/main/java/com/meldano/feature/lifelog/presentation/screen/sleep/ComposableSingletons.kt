package com.meldano.feature.lifelog.presentation.screen.sleep

import androidx.compose.runtime.Composable

/**
 * NORMAL 점수가 선택된 수면 점수 선택 목록
 */
object `ComposableSingletons$RecordSleepScreenKt` {
	/**
	 * onScoreSelected ignores its argument, so tapping a score never changes the NORMAL selection
	 * shown.
	 */
	internal val lambda_1: @Composable () -> Unit =  {
		SleepScoreSelectionList(
			options = SleepScore.entries,
			selectedScore = SleepScore.NORMAL,
			onOptionClicked = { _ -> }
		)
	}
}
