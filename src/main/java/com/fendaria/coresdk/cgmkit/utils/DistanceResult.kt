package com.fendaria.coresdk.cgmkit.utils

// Missing from the first commit: written from its caller (Length.toDistance).
/** A distance in the unit named by [unit]. */
data class DistanceResult(val value: Float, val unit: String)
