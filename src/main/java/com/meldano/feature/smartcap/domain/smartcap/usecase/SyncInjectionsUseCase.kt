/*
 * Sends drug injections to a WorkManager worker by serializing them to JSON inside worker Data,
 * recursively halving any batch whose Data is too large. Each enqueued worker's WorkInfo flow is
 * collected in the application scope, and every successful run emits its reported injection count
 * on syncSuccessInjectionsSize. Before syncing new injections, the drug ids are resolved against
 * the repository's drugs; failed injections are re-enqueued and then deleted locally.
 */
package com.meldano.feature.smartcap.domain.smartcap.usecase

import androidx.work.WorkInfo
import androidx.work.workDataOf
import com.meldano.feature.smartcap.domain.smartcap.SmartCapRepository
import com.meldano.feature.smartcap.domain.smartcap.model.DrugInjection
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackWithReceiver
import com.meldano.global.data.di.ApplicationScope
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

@Singleton
class SyncInjectionsUseCase @Inject constructor(
  @ApplicationScope private val coroutineScope: CoroutineScope,
  private val smartCapRepository: SmartCapRepository,
) {
  /**
   * With the default replay of zero, counts emitted while no one is collecting are dropped.
   */
  private val _syncSuccessInjectionsSize: MutableSharedFlow<Int> = MutableSharedFlow()
  val syncSuccessInjectionsSize: SharedFlow<Int> = _syncSuccessInjectionsSize.asSharedFlow()

  // Registers a worker when the built worker Data fits WorkManager's size limit, otherwise splits the list in half.
  private suspend fun checkDataSizeAndRegisterWorker(injections: List<DrugInjection>) {
    // Building the Data throws IllegalStateException when the whole serialized Data exceeds
    // WorkManager's size limit, including keys and serialization overhead.
    val fileData = try {
      workDataOf(
        "injections" to Json.encodeToString(
          injections
        )
      )
    } catch (e: IllegalStateException) {
      null
    }
    if (fileData != null) {
      val firstSmartCapId = injections.firstOrNull()?.smartCapId
      // The request id is the first injection's smartCapId followed by the current time in
      // milliseconds.
      val requestId = firstSmartCapId + System.currentTimeMillis()
      val futureWorkInfos = smartCapRepository.startInjectionWorker(fileData, requestId)
      // Collection runs in the application scope, so it outlives this suspend call and keeps
      // observing the worker until that scope ends.
      coroutineScope.launch {
        futureWorkInfos.collectLatest { workInfo ->
          if (workInfo.state == WorkInfo.State.SUCCEEDED) {
            val injectionsSize = workInfo.outputData.getInt("injectionsSize", 0)
            _syncSuccessInjectionsSize.emit(injectionsSize)
          }
        }
      }
    } else {
      // For example, 5 injections give half = 2, so the batches are indices 0–1 and 2–4; each is
      // size-checked again on its own.
      val half = injections.size / 2
      val firstHalfList = injections.subList(0, half)
      val secondHalfList = injections.subList(half, injections.size)
      checkDataSizeAndRegisterWorker(firstHalfList)
      checkDataSizeAndRegisterWorker(secondHalfList)
    }
  }

  suspend fun syncFailedInjections() {
    val injections = smartCapRepository.loadSyncFailedInjections()
    if (injections.isEmpty()) return
    checkDataSizeAndRegisterWorker(injections)
    // Deletion follows enqueuing, not worker completion.
    smartCapRepository.deleteSyncFailedInjections()
  }

  suspend fun syncInjections(newInjections: List<DrugInjection>) {
    val smartCapDrugs = smartCapRepository.loadSmartCapDrugs()
    val updatedInjections = newInjections.map { injection ->
      val defaultDrug = smartCapRepository.loadDefaultDrug(injection.smartCapId)
      // A drug matched by simpleName wins over the SmartCap's default drug; either one overwrites
      // the injection's drug id in place.
      val smartCapDrug = smartCapDrugs.find { it.simpleName == injection.drug?.simpleName }
      if (smartCapDrug != null) {
        injection.drug?.id = smartCapDrug.id
      } else if (defaultDrug != null) {
        injection.drug?.id = defaultDrug.id
      } else {
        AnalyticsEventType.debug_smartcap_drug_id_not_found.trackWithReceiver(
          mapOf("injection" to injection.toString())
        )
      }
      injection
    }
    if (updatedInjections.isEmpty()) return
    checkDataSizeAndRegisterWorker(updatedInjections)
  }
}
