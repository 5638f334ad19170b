/*
 * Status of an after-meal walk: still in progress, or finished with success or failure.
 */
package com.meldano.shared_feature.lifelog.data.model

enum class AfterMealWalkStatusState {
    ACTIVE, DONE_SUCCESS, DONE_FAIL
}
