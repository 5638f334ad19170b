/*
 * Three states, NONE, WAITING and APPROVED; ordinals follow declaration order.
 */
package com.meldano.shared_feature.lifelog.data.model

enum class TempStatus {
    NONE, WAITING, APPROVED
}
