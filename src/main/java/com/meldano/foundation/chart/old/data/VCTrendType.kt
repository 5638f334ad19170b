/*
 * Lists the trend directions from falling fastest to rising fastest, plus UNKNOWN.
 */
package com.meldano.foundation.chart.old.data

/**
 * 트렌드 타입
 */
enum class VCTrendType {
    RAPIDLY_DOWN,
    DOWN,
    SLOWLY_DOWN,
    NORMAL,
    SLOWLY_UP,
    UP,
    RAPIDLY_UP,
    UNKNOWN
}
