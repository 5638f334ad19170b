package com.fendaria.coresdk.cgmkit.cgmorchestrator.models

// Missing from the first commit: written from its callers (BleStateMonitor reports the phone's BLE with it).
/** Whether a phone feature can be used. */
enum class FeatureStatus { Enabled, Disabled }
