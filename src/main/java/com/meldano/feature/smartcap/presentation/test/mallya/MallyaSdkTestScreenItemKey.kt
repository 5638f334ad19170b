package com.meldano.feature.smartcap.presentation.test.mallya

// Maps a list index to the key of the item at that index.
class MallyaSdkTestScreenItemKey(
    private val key: (Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    /**
     * An index outside 0 until items.size throws IndexOutOfBoundsException.
     */
    override fun invoke(
        index: Int
    ) = key(items[index])
}
