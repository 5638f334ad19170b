package com.meldano.common_ui.composable

/**
 * [items] 아이템의 컨텐츠 타입 ( 타입을 지정하지 않아 항상 null )
 *
 * @param items [VCCalendarDate] 콘탠츠 목록 모델
 */
class VCCalendarItemType(
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * Always returns null. The block still reads items[index], so a bad index throws.
     */
    override fun invoke(index: Int): Any? = null.apply { items[index] }
}
