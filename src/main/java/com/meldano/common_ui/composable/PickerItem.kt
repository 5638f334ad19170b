/*
 * A picker entry is either a Dummy placeholder or a Value with optional surrounding text.
 */
package com.meldano.common_ui.composable

/**
 * Picker 용 아이템 정보 모델입니다.
 */
sealed class PickerItem<out T> {
    /**
     * Because the type is Nothing and T is covariant, Dummy fits any PickerItem<T>.
     */
    data object Dummy : PickerItem<Nothing>()

    data class Value<out T>(
        val prefix: String? = null,
        val value: T,
        val postfix: String? = null
    ) : PickerItem<T>()
}
