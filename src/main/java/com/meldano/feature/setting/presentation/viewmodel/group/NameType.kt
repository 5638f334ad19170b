/*
 * Classifies a name as valid or invalid, with a code and optional error string.
 */
package com.meldano.feature.setting.presentation.viewmodel.group

import com.meldano.common_ui.R

enum class NameType(val isProper: Boolean, val errorCode: Int, val errorResource: Int?) {
    VALID_NAME(true, 200, null),
    INVALID_NAME(false, 400200, R.string.incorrect_name_error)
}
