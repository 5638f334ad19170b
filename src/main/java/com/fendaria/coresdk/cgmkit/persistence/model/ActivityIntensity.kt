package com.fendaria.coresdk.cgmkit.persistence.model

// Missing from the first commit: written from its callers (UserEventRecord's default); no caller names another level.
enum class ActivityIntensity { NONE }
