/*
 * Builds the rows of a lazy list for the Mallya test screen: a header, a remaining-slot notice,
 * paired Mallya devices and injection history. The class is itself a function over LazyListScope,
 * so an instance can be passed wherever list content is expected. Device and injection lists are
 * read from State once per invocation, and the item lambdas index those snapshots.
 */
package com.meldano.feature.smartcap.presentation.test.mallya

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import com.meldano.feature.smartcap.domain.smartcap.model.DrugInjection
import com.meldano.feature.smartcap.domain.smartcap.model.MallyaCap
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCap
import com.meldano.feature.smartcap.presentation.screen.drug.DrugViewModel
import kotlinx.coroutines.CoroutineScope

internal class MallyaSdkTestLazyColumnContent(
    private val popBack: () -> Unit,
    private val viewModel: MallyaTestViewModel,
    private val coroutineScope: CoroutineScope,
    private val registrationSlotCount: State<Int>,
    private val devices: State<List<SmartCap>>,
    private val drugViewModel: DrugViewModel,
    private val injections: State<List<DrugInjection>>,
) : (LazyListScope) -> Unit {

    override fun invoke(lazyColumn: LazyListScope) {
        // ── Header row ──
        lazyColumn.item { MallyaTestHeader(popBack, viewModel, coroutineScope) }

        // ── 슬롯 잔여 안내 문구 ──
        lazyColumn.item { RegistrationSlotCount(registrationSlotCount) }

        // ── 섹션 1: 페어링된 기기 ──
        lazyColumn.item { PairedDeviceSection() }

        // Mallya 기기만 표시한다.
        val deviceSnapshot = devices.value
        // The count covers every device in the snapshot, so an entry that is not a MallyaCap still
        // takes an index but emits nothing. For example, three devices with one MallyaCap give
        // three items and one visible row.
        lazyColumn.items(
            count = deviceSnapshot.size,
        ) { index: Int ->
            val device = deviceSnapshot[index]
            if (device is MallyaCap) {
                MallyaDeviceItem(device, viewModel::action, drugViewModel::action)
            }
        }

        // ── 섹션 2: 주입 이력 ──
        lazyColumn.item { InjectionHistorySection() }

        // Item lambdas index this captured list, so the count and the indices stay consistent with
        // each other.
        val injectionSnapshot = injections.value
        lazyColumn.items(
            count = injectionSnapshot.size,
        ) { index: Int ->
            MallyaInjectionItem(injectionSnapshot[index])
        }
    }
}
