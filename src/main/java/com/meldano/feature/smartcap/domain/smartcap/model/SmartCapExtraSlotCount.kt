/*
 * Pairs a SmartCapType with an Int count; nothing here checks the count's range.
 */
package com.meldano.feature.smartcap.domain.smartcap.model

data class SmartCapExtraSlotCount(
  val type: SmartCapType,
  val extraSlotCount: Int
)
