package com.meldano.common_ui.design_system.widget.dialog

import androidx.annotation.StringRes

/**
 * 알림창 데이터
 *
 * @property title                  타이틀 String Id (Null 가능)
 * @property text                   내용 String ID (Null 가능)
 * @property confirmButtonText      확인 버튼 String ID
 * @property dismissButtonText      취소 버튼 String ID (Null 가능)
 * @property isDismissWithConfirm   확인 시 알림창 닫음 여부
 *
 * @property onDismissRequest       다이얼로그 dismiss 처리
 * @property onOutsideClick         외부 영역 클릭
 * @property onConfirmButtonClick   confirm 클릭 핸들러
 * @property onDismissButtonClick   취소 클릭 핸들러
 */
data class AlertDialogData(
    @StringRes val title: Int? = null,
    @StringRes val text: Int? = null,
    @StringRes val confirmButtonText: Int,
    @StringRes val dismissButtonText: Int? = null,
    val isDismissWithConfirm: Boolean = true,

    val onDismissRequest: () -> Unit,
    val onOutsideClick: (() -> Unit)? = null,
    val onConfirmButtonClick: (() -> Unit)? = null,
    val onDismissButtonClick: (() -> Unit)? = null,
)
