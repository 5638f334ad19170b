package com.fendaria.cgmfoundation.systemstate.alertsmap

// Missing from the first commit: written from its callers (members they use only).
enum class AlertStatus { Active, Inactive }
