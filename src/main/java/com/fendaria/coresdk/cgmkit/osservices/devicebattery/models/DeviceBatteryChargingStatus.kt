package com.fendaria.coresdk.cgmkit.osservices.devicebattery.models

/** The phone battery's charging state. */
enum class DeviceBatteryChargingStatus {
    Charging,
    Full,
    NotCharging,
    NotDetermined,
}
