package com.fendaria.coresdk.cgmkit.persistence.uiutils.alertssettings

// Missing from the first commit: written from their caller (AlertSetting's defaults); no caller names other entries.
enum class AlertSoundSetting { NOT_USED }

enum class AlertSoundIntenseSetting { SOFT }
