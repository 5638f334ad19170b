package com.fendaria.coresdk.cgmkit.persistence.alerts

internal const val NOT_SET_YET = 0L
