package com.meldano.common_ui.composable

/**
 * [items] 아이템의 키값 ( 해당 아이템을 특정하는 고유값을 설정 )
 *
 * @param key [items] 아이템의 키값 ( 해당 아이템을 특정하는 고유값을 설정 )
 * @param items [VCCalendarDate] 콘탠츠 목록 모델
 */
class VCCalendarItemKey(
    private val key: ((index: Int, item: Any?) -> Any),
    private val items: List<Any?>,
) : (Int) -> Any {
    /**
     * The key gets both the index and its item. An index outside items throws.
     */
    override fun invoke(index: Int): Any = key(index, items[index])
}
