/*
 * Workout categories; UNKNOWN covers names that match no other entry.
 */
package com.meldano.shared_feature.lifelog.data.model

enum class WorkoutSubType {
    WALKING,
    CARDIO_EXERCISE,
    STRENGTH_TRAINING,
    SPORTS,
    ETC,
    UNKNOWN,
}
