package com.fendaria.coresdk.cgmkit.persistence.model

/** How fast the insulin of a pen dose acts. */
enum class InsulinActionType {
    FAST_ACTING,
    LONG_ACTING,
    UNKNOWN,
}
