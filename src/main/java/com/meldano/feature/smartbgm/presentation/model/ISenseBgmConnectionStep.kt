package com.meldano.feature.smartbgm.presentation.model

/**
 * Connection steps for the ISense meter, declared from onboarding to success. Entries and ordinals
 * follow this order.
 */
enum class ISenseBgmConnectionStep {
    /** 온보딩 화면 */
    ONBOARDING,
    /** 스캔 중 */
    SCAN,
    /** 페어링 중 */
    PAIR,
    /** 성공 */
    SUCCESS
}
