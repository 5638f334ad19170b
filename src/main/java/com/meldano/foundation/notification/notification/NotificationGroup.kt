package com.meldano.foundation.notification.notification

/**
 * 혈당과 걸음수를 동시 출력하는 GlucoseStepCounterNotification 을 묶을 그룹 key
 */
const val GROUP_KEY_GLUCOSE_STEP = "group_key_glucose_step"
