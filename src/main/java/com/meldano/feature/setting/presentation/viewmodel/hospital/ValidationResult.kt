/*
 * Holds one field's mutable error message; the default is valid.
 */
package com.meldano.feature.setting.presentation.viewmodel.hospital

data class ValidationResult(
    var errorMessage: String = "",
) {
    /**
     * Whitespace-only messages also count as valid.
     */
    val isValid: Boolean
        get() = errorMessage.isBlank()
}
