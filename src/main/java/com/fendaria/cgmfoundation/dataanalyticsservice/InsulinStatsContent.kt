package com.fendaria.cgmfoundation.dataanalyticsservice

// Missing from the first commit: written from its callers (members they use only).
enum class InsulinStatsContent { CombinedDoses, PenDoses, ManualDoses }
