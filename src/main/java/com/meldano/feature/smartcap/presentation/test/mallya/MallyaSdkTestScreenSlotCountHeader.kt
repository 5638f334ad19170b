/*
 * Renders a lazy-list header that shows the current registration slot count, with 4 dp of bottom
 * padding.
 */
package com.meldano.feature.smartcap.presentation.test.mallya

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class MallyaSdkTestScreenSlotCountHeader(
    private val registrationSlotCount: State<Int>
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope
    ) = with(scope) {
        // Reading value inside the composable subscribes it to the State, so the header recomposes
        // when the count changes; a count of 3 shows "registrationSlotCount 3".
        Header(
            modifier = Modifier.padding(
                bottom = 4.dp
            ),
            title = "registrationSlotCount ${registrationSlotCount.value}"
        )
    }
}
