/*
 * Two fixed error categories, with no data attached to either constant.
 */
package com.meldano.feature.smartcap.domain.smartcap.model

enum class SmartCapErrorType {
  DeviceProcessingError,
  DeviceError
}
