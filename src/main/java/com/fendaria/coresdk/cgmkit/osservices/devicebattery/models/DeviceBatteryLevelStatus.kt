package com.fendaria.coresdk.cgmkit.osservices.devicebattery.models

// Missing from the first commit: the levels DeviceBatteryConfiguration's thresholds divide the battery into.
enum class DeviceBatteryLevelStatus { Normal, Low, VeryLow, Critical }
