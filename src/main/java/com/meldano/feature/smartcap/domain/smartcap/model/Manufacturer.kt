package com.meldano.feature.smartcap.domain.smartcap.model

/**
 * Any maker other than DORTARIA maps to OTHER, which SmartCap.None also uses.
 */
enum class Manufacturer {
    DORTARIA, // 바이오코프
    OTHER // 나머지
}
