package com.fendaria.coresdk.cgmkit.health.models

fun SleepEvent.compareTo(other: SleepEvent): SleepEvent {
    if (other.duration() > this.duration()) {
        return other
    }
    return this
}
