package com.meldano.feature.lifelog.presentation.screen.bgm

// BGM 기록하기 하단 배너 노출 위치 ID
internal const val BANNER_PLACEMENT_RECORD_BGM_BOTTOM = "RECORD_BGM_BOTTOM"
