/*
 * Pairs a user-info error case with its numeric error code.
 */
package com.meldano.feature.setting.presentation.viewmodel

internal enum class ManageUserInfoErrorType(val code: Int) {
    DUPLICATED_ID_VERIFICATION(400042)
}
