package com.meldano.feature.diary.presentation.screen

enum class DiaryLoadingState {
    /** 초기 로딩 */
    LOAD,

    /** 페이지 로딩 (append, prepend) */
    PAGING,

    /** 특정 날짜로 점프 */
    JUMP
}
