package com.meldano.shared_feature.lifelog.data.model

/**
 * Ordered from fastest fall to fastest rise; UNKNOWN has no icon.
 */
enum class TrendType {
    RAPIDLY_DOWN,    // 빠르게 하락
    DOWN,            // 하락
    SLOWLY_DOWN,     // 조금 하락
    NORMAL,          // 보통
    SLOWLY_UP,       // 살짝 상승
    UP,              // 상승
    RAPIDLY_UP,      // 급격한 상승
    UNKNOWN,         // 뭔지 모름
}
