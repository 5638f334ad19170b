/*
 * Backs the insulin recording screen. loadDrugs fetches the drug list first and then fills the
 * form from exactly one source: a speech record, a favorite record, an existing record passed
 * through setRecord, or nothing. The form lives in recordState as UiState.Success. record reads
 * that state, builds the request and image parts, then either modifies or creates a record, and
 * reports the landing data on saveUiState. Because record casts the state to Success, loadDrugs
 * must have succeeded before record is called.
 */
package com.meldano.feature.lifelog.presentation.screen.insulin

import android.text.TextUtils
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meldano.common_ui.R
import com.meldano.common_ui.UiState
import com.meldano.common_ui.util.getLastPrimeOrZero
import com.meldano.feature.lifelog.data.dto.DrugResponse
import com.meldano.feature.lifelog.data.dto.InsulinRecordResponse
import com.meldano.feature.lifelog.data.repository.InsulinRepository
import com.meldano.feature.lifelog.data.repository.SpeechRepository
import com.meldano.feature.lifelog.presentation.model.DrugPickerModel
import com.meldano.feature.lifelog.presentation.model.InsulinUiModel
import com.meldano.feature.lifelog.presentation.model.RecordInsulinState
import com.meldano.feature.lifelog.presentation.model.getNetworkErrorState
import com.meldano.feature.lifelog.presentation.model.getServerErrorState
import com.meldano.feature.lifelog.presentation.model.toInsulinState
import com.meldano.feature.lifelog.presentation.model.toInsulinUiModel
import com.meldano.global.data.extension.millisToLocalDateTime
import com.meldano.global.domain.DataLoader
import com.meldano.global.domain.DataLoaderImpl
import com.meldano.global.domain.network.request.ImageUploader
import com.meldano.global.domain.network.request.ImageUploaderImpl
import com.meldano.global.domain.usecase.AccessResourceUseCase
import com.meldano.global.domain.usecase.DiaryLandingData
import com.meldano.global.domain.usecase.GetUserCreatedAtUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.ZoneOffset
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * loadData and idleProgress, along with the request and multipart helpers used in record, are
 * reached through the two delegated interfaces rather than defined in this class.
 */
@HiltViewModel
class RecordInsulinViewModel @Inject constructor(
  private val repository: InsulinRepository,
  private val speechRepository: SpeechRepository,
  private val resource: AccessResourceUseCase,
  private val userCreatedAtUseCase: GetUserCreatedAtUseCase,
  savedStateHandle: SavedStateHandle,
  imageUploaderImpl: ImageUploaderImpl
) : ViewModel(),
  DataLoader by DataLoaderImpl(),
  ImageUploader by imageUploaderImpl {

  /**
   * Read from the use case on every access, so it is never cached here.
   */
  val userCreatedDate: Long
    get() = userCreatedAtUseCase.getUserCreatedLocalDateMillis()

  /**
   * Set only by setRecord. When it is non-null and there is no speech record, record modifies this
   * record instead of creating a new one.
   */
  private var id: Long? = null

  /**
   * Stays Idle until a load succeeds or fails. Only Success carries form data.
   */
  private val _recordState = MutableStateFlow<UiState<RecordInsulinState>>(UiState.Idle)
  val recordState = _recordState.asStateFlow()

  /**
   * Has no replay, so a save result emitted while nothing is collecting is not delivered later.
   */
  private val _saveUiState = MutableSharedFlow<UiState<DiaryLandingData>>()
  val saveUiState = _saveUiState.asSharedFlow()

  /**
   * Navigation arguments arrive as strings. toLong throws if a present value is not numeric.
   */
  private val speechRecordId = savedStateHandle.get<String>("speechRecordId")?.toLong()
  private val favoriteRecordId = savedStateHandle.get<String>("favoriteRecordId")?.toLong()

  /**
   * The sources are checked in a fixed order: the speech id first, then the favorite id, then
   * response. The speech or favorite load only starts after the drug list has arrived, because
   * toInsulinState needs it.
   */
  fun loadDrugs(response: InsulinRecordResponse? = null) {
    viewModelScope.loadData(
      call = { repository.loadDrugs() },
      onSuccess = { drugs ->
        val showAllDrug = DrugPickerModel(
          name = resource.string(R.string.select_other_insulin_name)
        )
        speechRecordId?.let { id ->
          loadSpeechRecord(id, drugs, showAllDrug)
        } ?: favoriteRecordId?.let { id ->
          loadFavoriteRecord(id, drugs, showAllDrug)
        } ?: run {
          // A response is only passed in by setRecord, which prefills the form with that record's
          // doses, time, image and memo.
          _recordState.value = response?.let {
            UiState.Success(
              drugs.toInsulinState(
                recordedInsulins = it.insulinInjectionTypeRecordDtos.toInsulinUiModel(),
                injectedAt = it.injectedAt,
                showAllPickerModel = showAllDrug,
                recordedImageUrl = it.image?.url,
                memo = it.memo
              )
            )
          } ?: run {
            // With no source, the form starts from the drug list alone.
            UiState.Success(
              data = drugs.toInsulinState(showAllPickerModel = showAllDrug)
            )
          }
        }
      },
      onError = { _recordState.value = getServerErrorState(resource) },
      onNetworkError = { _recordState.value = getNetworkErrorState(resource) }
    )
  }

  /**
   * A favorite supplies insulins and a memo but no injection time or image.
   */
  private fun loadFavoriteRecord(
    id: Long,
    drugs: List<DrugResponse>,
    showAllDrug: DrugPickerModel
  ) {
    viewModelScope.loadData(
      call = { repository.loadFavoriteInsulin(id) },
      onSuccess = { data ->
        _recordState.value = UiState.Success(
          drugs.toInsulinState(
            recordedInsulins = data.insulins.map { item -> item.toInsulinUiModel() },
            showAllPickerModel = showAllDrug,
            memo = data.memo
          )
        )
      },
      onError = { _recordState.value = getServerErrorState(resource) },
      onNetworkError = { _recordState.value = getNetworkErrorState(resource) }
    )
  }

  private fun loadSpeechRecord(
    id: Long,
    drugs: List<DrugResponse>,
    showAllDrug: DrugPickerModel
  ) {
    // An empty dose list from speech is passed as null rather than as an empty list. isFromSpeech
    // marks the state as coming from speech.
    viewModelScope.loadData(
      call = { speechRepository.loadInsulin(id) },
      onSuccess = { data ->
        _recordState.value = UiState.Success(
          drugs.toInsulinState(
            recordedInsulins = data.insulinInjectionTypeRecordDtos.toInsulinUiModel()
              .takeIf { it.isNotEmpty() },
            injectedAt = data.injectedAt,
            showAllPickerModel = showAllDrug,
            isFromSpeech = true,
            recordedImageUrl = data.image?.url
          )
        )
      },
      onError = { _recordState.value = getServerErrorState(resource) },
      onNetworkError = { _recordState.value = getNetworkErrorState(resource) }
    )
  }

  fun record() {
    // The cast throws if the form never loaded. When the save succeeds, the landing time comes
    // from the form's date millis, converted at UTC.
    viewModelScope.loadData(
      call = {
        val state = _recordState.value as UiState.Success
        val isEditMode = speechRecordId != null || id != null
        val request = getRequestBody(state.data.toRequestDto(isEditMode))
        val image = getImageMultipart(state.data.pghdImage.imageUri)
        speechRecordId?.let {
          // A speech record takes priority over id, even if both are set.
          speechRepository.modifyInsulin(
            recordId = it,
            image = image,
            request = request
          )
        } ?: id?.let {
          repository.modify(
            id = it,
            image = image,
            request = request
          )
        } ?: repository.record(
          image = image,
          request = request
        )
      },
      onSuccess = { data ->
        _saveUiState.emit(
          UiState.Success(
            DiaryLandingData(
              landingRecordType = data.recordType,
              landingRecordId = data.id,
              landingTime = (_recordState.value as UiState.Success).data.date.millisToLocalDateTime(
                ZoneOffset.UTC
              )
            )
          )
        )
      },
      onError = {
        _saveUiState.emit(it.message?.let { message -> UiState.Error(message) } ?: getServerErrorState(resource))
      },
      onNetworkError = {
        _saveUiState.emit(getNetworkErrorState(resource))
      },
      onComplete = { idleProgress() }
    )
  }

  /**
   * id is set before the reload so that a later record call modifies this record.
   */
  fun setRecord(record: InsulinRecordResponse) {
    id = record.id
    loadDrugs(record)
  }

  // Normalizes the typed dose and keeps its integer and decimal parts in sync
  fun changeDose(item: InsulinUiModel, value: String) {
    // Input that is too long is dropped, and the field keeps its last value.
    if (!isValidDose(value)) return

    val prevValue = item.dose.value
    item.dose.value = when {
      // An empty value or a leading dot clears the dose but leaves doseInt and dosePrime as they
      // were.
      value.isEmpty() || value.startsWith(".") -> null
      else -> {
        // Matches digits followed by an optional dot and a single nonzero digit. For example,
        // "12.5" matches, while "12.05" and "12.50" do not.
        val regex = Regex("\\d*(\\.[1-9])?$")
        val regex0 = Regex("^0[0-9]*$")
        when {
          // A trailing dot is kept while the user is typing. For example, "12." sets doseInt to 12
          // and dosePrime to 0.
          value.endsWith(".") -> {
            item.doseInt.intValue = value.split(".").first().toInt()
            item.dosePrime.intValue = 0
            "${item.doseInt.intValue}."
          }

          // This runs after the trailing-dot case. Any all-digit value starting with 0, such as
          // "05" or "000", collapses to "0".
          regex0.matches(value) -> {
            item.doseInt.intValue = 0
            item.dosePrime.intValue = 0
            "0"
          }

          // A trailing ".0" is dropped. For example, "12.0" becomes "12".
          value.endsWith(".0") && TextUtils.isDigitsOnly(value.dropLast(2)) -> {
            item.doseInt.intValue = value.dropLast(2).toInt()
            item.dosePrime.intValue = 0
            "${item.doseInt.intValue}"
          }

          regex.matches(value) -> {
            // toInt truncates, so "12.5" gives 12.
            item.doseInt.intValue = value.toFloat().toInt()
            item.dosePrime.intValue = value.toFloat().getLastPrimeOrZero()
            // Values that match none of the cases, such as "3.05", restore the previous dose.
            value
          }

          else -> prevValue
        }
      }
    }
  }

  private fun isValidDose(dose: String): Boolean {
    // && binds tighter than ||. A value with a dot may be up to 6 characters long, and a value
    // without one must be all digits and at most 4 characters. For example, "12345" is rejected,
    // and an empty string passes and then clears the dose.
    return dose.contains(".") && dose.length <= 6 ||
        TextUtils.isDigitsOnly(dose) && dose.length <= 4
  }
}
