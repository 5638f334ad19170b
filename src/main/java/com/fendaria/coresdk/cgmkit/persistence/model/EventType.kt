package com.fendaria.coresdk.cgmkit.persistence.model

/** Type of a user event record; [value] is what the database stores. */
enum class EventType(val value: Int) {
    BLOOD_GLUCOSE(0),
    INSULIN(1),
    MEAL(2),
    NOTE(3);

    companion object {
        fun fromValue(value: Int): EventType? = entries.firstOrNull { it.value == value }
    }
}
