package com.fendaria.coresdk.cgmkit.persistence.uiutils

// Missing from the first commit: written from its callers (AlertSetting's default sound); no caller names another.
enum class AlertSound { SIGNAL_LOSS_ALERT }
