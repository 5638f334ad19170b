package com.meldano.feature.smartcap.presentation.test.mallya

// List items carry no content type.
object MallyaSdkTestScreenContentType : (Any?) -> Nothing? {
    /**
     * Returns the same value for every item, including null items.
     */
    override fun invoke(
        item: Any?
    ) = null
}
