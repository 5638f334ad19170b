package com.fendaria.cgmfoundation.systemstate.txsessionstate

// Missing from the first commit: written from its callers (members they use only).
enum class ManualStopReason { None, Skip, SensorFellOff, Other, NoReadings, Inaccurate, Discomfort, BestTimingForMe, StoppedByDisplay }
