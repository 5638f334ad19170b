package com.fendaria.coresdk.cgmkit.persistence.uiutils

/** The user's two alert profiles. */
enum class AlertProfileType {
    PRIMARY,
    SECONDARY,
}
