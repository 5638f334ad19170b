package com.fendaria.coresdk.cgmkit.persistence.entities

// Missing from the first commit: written from its caller (UserEventRecord's default); no caller names another state.
enum class CalibrationState { NONE }
