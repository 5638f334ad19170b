/*
 * Five fixed drug categories; the response model keeps drugType as a plain String.
 */
package com.meldano.feature.smartcap.domain.smartcap.model

enum class SmartCapDrugType {
  INSULIN_BASAL,
  INSULIN_RAPID,
  GLP1,
  GROWTH_HORMONE,
  OTHER
}
