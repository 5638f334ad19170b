package com.meldano.feature.smartcap.manager

import com.meldano.feature.smartcap.domain.smartcap.model.SmartCap

/**
 * 장착 이벤트된 기기와 등록된 기기가 동일한지
 */
internal suspend operator fun SmartCap.invoke(registerSmartCap: SmartCap): SmartCap? =
    takeIf { id == registerSmartCap.id }
