/*
 * Closed set of bottom-bar button choices; each variant except None carries the click callback its
 * buttons run.
 */
package com.meldano.feature.lifelog.presentation.composable

/**
 * BottomButtonType
 * 바텀바에 들어갈 버튼 타입
 *
 */
sealed interface BottomButtonType {
	data object None : BottomButtonType
	data class Select(val onClick: () -> Unit) : BottomButtonType
	data class Delete(val onClick: () -> Unit) : BottomButtonType
	data class Modify(val onClick: () -> Unit) : BottomButtonType
	/**
	 * Carries two separate callbacks, one for each of its two buttons.
	 */
	data class DeleteAndModify(val onClickDelete: () -> Unit, val onClickModify: () -> Unit) : BottomButtonType
}
