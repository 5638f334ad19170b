package com.meldano.foundation.chart.old.data

/**
 * 운동 세부 타입 공통
 */
enum class VCWorkoutSubType {
    // 걷기
    WALKING,

    // 유산소
    CARDIO_EXERCISE,

    // 근력
    STRENGTH_TRAINING,

    // 스포츠
    SPORTS,

    // 기타
    ETC,

    // 알 수 없음
    UNKNOWN;
}
