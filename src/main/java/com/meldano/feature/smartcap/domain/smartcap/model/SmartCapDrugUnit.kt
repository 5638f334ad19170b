/*
 * Four fixed dose units; the response model keeps drugUnit as a plain String.
 */
package com.meldano.feature.smartcap.domain.smartcap.model

enum class SmartCapDrugUnit {
  IU,
  MG,
  ML,
  OTHER
}
