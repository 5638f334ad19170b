/*
 * Drives the meal-recording screen. It builds a meal from photo analysis results, searched foods
 * and manually entered foods, then saves it as a new record or as a change to an existing one. All
 * meal contents live in one RecordMealState held by _recordState. Most methods change that state's
 * food list, date and photo map in place, while loading a favorite, speech, vision or existing
 * record replaces the whole state. The init block reads navigation arguments from
 * SavedStateHandle, and each network call goes through loadData with separate success,
 * server-error and network-error callbacks. Separate flows carry one-off save results,
 * photo-analysis errors, date candidates, tooltip visibility and the duplicate-food flag to the
 * screen.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.record

import android.net.Uri
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meldano.common_ui.UiState
import com.meldano.common_ui.UiState.Idle
import com.meldano.common_ui.UiState.Success
import com.meldano.feature.lifelog.data.dto.FoodShotRecordableCount
import com.meldano.feature.lifelog.data.dto.MealRecordResponse
import com.meldano.feature.lifelog.data.repository.MealRepository
import com.meldano.feature.lifelog.data.repository.SpeechRepository
import com.meldano.feature.lifelog.data.repository.VisionRepository
import com.meldano.feature.lifelog.presentation.model.FoodInfoState
import com.meldano.feature.lifelog.presentation.model.FoodInfoState.RecognizedFood
import com.meldano.feature.lifelog.presentation.model.FoodInfoState.SearchedFood
import com.meldano.feature.lifelog.presentation.model.PghdErrorState
import com.meldano.feature.lifelog.presentation.model.RecordMealState
import com.meldano.feature.lifelog.presentation.model.getEditedFood
import com.meldano.feature.lifelog.presentation.model.getNetworkErrorState
import com.meldano.feature.lifelog.presentation.model.getServerErrorState
import com.meldano.feature.lifelog.presentation.model.toRecognizedFoods
import com.meldano.feature.lifelog.presentation.model.toSearchedFood
import com.meldano.feature.lifelog.presentation.model.toState
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackForEventType
import com.meldano.global.data.extension.iso8601StringToMillis
import com.meldano.global.data.extension.millisToLocalDateTime
import com.meldano.global.domain.DataLoader
import com.meldano.global.domain.DataLoaderImpl
import com.meldano.global.domain.ImageUtil
import com.meldano.global.domain.network.request.ImageUploader
import com.meldano.global.domain.network.request.ImageUploaderImpl
import com.meldano.global.domain.usecase.AccessResourceUseCase
import com.meldano.global.domain.usecase.DiaryLandingData
import com.meldano.global.domain.usecase.GetUserCreatedAtUseCase
import com.meldano.global.domain.usecase.GetUserNicknameUseCase
import com.meldano.shared_feature.lifelog.data.model.Food
import com.meldano.shared_feature.lifelog.data.model.MealGroupType
import com.meldano.shared_feature.lifelog.data.model.MealGroupType.BREAKFAST
import com.meldano.shared_feature.lifelog.data.model.MealGroupType.DINNER
import com.meldano.shared_feature.lifelog.data.model.MealGroupType.LUNCH
import com.meldano.shared_feature.lifelog.data.model.MealGroupType.SNACK
import com.meldano.shared_feature.lifelog.data.model.MealGroupType.UNCLASSIFIED
import com.meldano.shared_feature.lifelog.data.model.toMealGroupType
import com.meldano.shared_feature.lifelog.domain.usecase.CreateAfterMealChartDataUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.ZoneOffset
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * 식단 기록 뷰모델
 */
@HiltViewModel
class RecordMealViewModel @Inject constructor(
    private val imageUtil: ImageUtil,
    private val mealRepository: MealRepository,
    private val speechRepository: SpeechRepository,
    private val visionRepository: VisionRepository,
    private val resource: AccessResourceUseCase,
    private val userCreatedAtUseCase: GetUserCreatedAtUseCase,
    private val afterMealChartCreator: CreateAfterMealChartDataUseCase,
    getUserNicknameUseCase: GetUserNicknameUseCase,
    savedStateHandle: SavedStateHandle,
    imageUploaderImpl: ImageUploaderImpl
) : ViewModel(), DataLoader by DataLoaderImpl(), ImageUploader by imageUploaderImpl {

    // saved state
    private val favoriteRecordId = savedStateHandle.get<String>("favoriteRecordId")
    /**
     * Ids of a speech or vision record restored from the navigation arguments in loadSavedStates.
     * When set, they decide which repository loadSpeechRecord, loadVisionRecord and record use.
     */
    private var speechRecordId: Long? = null
    private var visionRecordId: Long? = null
    private var visionImageUri: Uri? = null
    /**
     * Photo time restored from "selectedImageDate". loadVisionRecord applies it as the taken date
     * only when it is later than the user's creation time.
     */
    private var visionImageDate: Long? = null
    /**
     * Last list passed to setSearchedFoods, compared by identity so that the same list instance
     * delivered twice is not added again.
     */
    private var searchedFoods: List<SearchedFood>? = null
    /**
     * Photo list of the last successful analysis. detectedNewUriList skips analysis when an equal
     * list arrives again. Because it is set only on success, a failed analysis is retried when the
     * same list arrives again.
     */
    private var prevImageUriList: List<Uri>? = null
    /**
     * Starts at 0 until the stream emits, so until then any positive taken date counts as later
     * than the user's creation time; for example, takenDate 5 passes the check 0 < 5.
     */
    private val userCreatedAt = userCreatedAtUseCase.getUserCreatedAtStream()
        .stateIn(viewModelScope, SharingStarted.Eagerly, 0L)
    /**
     * Set by setRecord when an existing record is being edited. record then modifies it instead of
     * creating a new one, and getDailySummary keeps the stored group unless it is UNCLASSIFIED.
     */
    private var recordId: Long? = null
    private var mealGroupType: MealGroupType? = null
    /**
     * The speech and vision flags come from the presence of the ids in the arguments, so they are
     * known before any load finishes and detectedNewUriList can rely on them at once.
     */
    private val _recordState = MutableStateFlow(
        RecordMealState(
            isFromSpeech = savedStateHandle.get<String>("speechRecordId") != null,
            isFromVision = savedStateHandle.get<String>("visionRecordId") != null
        )
    )
    val recordState = _recordState.asStateFlow()
    /**
     * Has no replay, so a save result emitted while nothing collects is dropped. The screen must
     * be collecting before record runs.
     */
    private val _saveUiState = MutableSharedFlow<UiState<DiaryLandingData>>()
    val saveUiState = _saveUiState.asSharedFlow()
    private val _foodShotState = MutableStateFlow<UiState<Boolean>>(Idle)
    val foodShotState = _foodShotState.asStateFlow()
    private val _mealPredictionDates = MutableStateFlow<UiState<List<Long>>>(Idle)
    val mealPredictionDates = _mealPredictionDates.asStateFlow()
    /**
     * Written by every hasDuplicatedFood check: true after a match, false after a check with no
     * match, and reset to false by resetDuplicatedFood.
     */
    private val _duplicatedFood = MutableStateFlow(false)
    val duplicatedFood = _duplicatedFood.asStateFlow()
    /**
     * Reads the food list inside snapshotFlow, so it is re-evaluated when that snapshot-backed
     * list changes. distinctUntilChanged plus filter make it emit only when the list turns from
     * empty to non-empty, including the first evaluation if foods are already present.
     */
    private val _foodsAddedEvent =
        snapshotFlow { !recordState.value.foods.isEmpty() }
            .distinctUntilChanged()
            .filter { it }
    private val _visibleTakenDateTooltip = MutableStateFlow(false)
    val visibleTakenDateTooltip = _visibleTakenDateTooltip.asStateFlow()
    private val _visibleFoodTooltip = MutableStateFlow(false)
    val visibleFoodTooltip = _visibleFoodTooltip.asStateFlow()
    /**
     * Becomes true once getDailySummary completes its lookup and then stays true. The early return
     * for existing records leaves it unchanged.
     */
    private val _isCalledMealDailySummaries = MutableStateFlow(false)
    val isCalledMealDailySummaries = _isCalledMealDailySummaries.asStateFlow()
    /**
     * Holds the group picked by getDailySummary. It stays Idle when an existing record with a
     * known group is being edited.
     */
    private val _initialMealGroupType = MutableStateFlow<UiState<MealGroupType>>(Idle)
    val initialMealGroupType = _initialMealGroupType.asStateFlow()
    val nickname = getUserNicknameUseCase.getUserNickname()

    /**
     * [Food] 항목을 기반으로 [RecognizedFood] 항목을 수정합니다.
     */
    fun editRecognizedFood(state: RecognizedFood, food: Food) {
        // Converts the picked Food into a SearchedFood and reuses the private overload, so the
        // duplicate check and in-place replacement still apply.
        editRecognizedFood(state, food.toSearchedFood())
    }

    /**
     * [SearchedFood] 항목으로 [RecognizedFood] 항목을 수정합니다.
     */
    private fun editRecognizedFood(food: RecognizedFood, newFood: SearchedFood) {
        // 같은 항목으로 교체하는 경우(manualFoodId가 -1L이 아닐 때)에는 중복으로 보지 않습니다.
        val isSameFood = food.isSame(newFood)
                && newFood.manualFoodId != -1L
        // A duplicate aborts without change, unless it is the same item with a real manual id, so
        // replacing an item with itself is allowed.
        if (hasDuplicatedFood(newFood) && !isSameFood) {
            return
        }
        // The item is found by equality and the edited copy is written back at the same index,
        // which keeps its place in the list.
        val foods = _recordState.value.foods
        val existingFoodIndex = foods.indexOf(food)
        // The item's own photo-analysis index is passed along, so the edited result stays tied to
        // the same photo.
        food.getEditedFood(food.foodShotResultIndexDto, newFood)
            .run {
                foods[existingFoodIndex] = this
            }
    }

    /**
     * [SearchedFood] 항목을 하나 식단에 추가합니다.
     */
    private fun addSearchedFood(food: SearchedFood, onFoodAdded: () -> Unit = {}) {
        // The editing target is read first and then cleared on every path, including the duplicate
        // early return below.
        val editingWithSearchFood = _recordState.value.editingWithSearchFood
        setEditingWithSearchFood(null)
        if (hasDuplicatedFood(food)) {
            return
        }
        // With no target, the food is appended and only then is the callback run. A RecognizedFood
        // target goes through editRecognizedFood so its photo link is kept. A SearchedFood target
        // is overwritten at its index.
        if (editingWithSearchFood == null) {
            _recordState.value.foods.add(food)
            onFoodAdded()
        } else if (editingWithSearchFood is RecognizedFood) {
            editRecognizedFood(editingWithSearchFood, food)
        } else if (editingWithSearchFood is SearchedFood) {
            val foods = _recordState.value.foods
            val index = foods.indexOf(editingWithSearchFood)
            foods[index] = food
        }
    }

    /**
     * 저장된 툴팁 클릭 여부로 음식 툴팁 노출 여부를 정합니다.
     */
    private fun checkFoodTooltipVisibility() = viewModelScope.launch(Dispatchers.IO) {
        // Shows the tooltip only while the stored clicked flag is false. clickTooltipContent sets
        // that flag.
        _visibleFoodTooltip.update {
            !mealRepository.loadFoodTooltipClicked()
        }
    }

    /**
     * 식단 음식 추가 이벤트 발생 시 최초로 이행할 로직
     */
    private fun collectFirstAddedFoodEvent() {
        viewModelScope.launch {
            // Each time the meal gains its first food, the stored flag is read again, so the
            // tooltip can reappear after the list was emptied unless it was clicked.
            _foodsAddedEvent.collectLatest {
                checkFoodTooltipVisibility()
            }
        }
    }

    /**
     * The collector starts before anything fills the food list, so a first-food event from a
     * favorite or restored record is not missed. The favorite is loaded only when
     * "favoriteRecordId" was passed.
     */
    init {
        collectFirstAddedFoodEvent()
        checkFoodTooltipVisibility()
        favoriteRecordId?.let { loadFavoriteRecord(it.toLong()) }
        loadSavedStates(savedStateHandle)
    }

    /**
     * [MealGroupType]에 따른 음식인식 분석 가능 횟수를 반환합니다.
     */
    private fun getFoodShotRecordableCount(type: MealGroupType, counts: FoodShotRecordableCount) = when (type) {
        // Only breakfast, lunch and dinner have a count; SNACK, UNCLASSIFIED and any other type
        // give null.
        BREAKFAST -> counts.breakfast
        LUNCH -> counts.lunch
        DINNER -> counts.dinner
        else -> null
    }

    /**
     * 식단에 항목을 추가할 때, 요청 항목의 중복여부를 판단합니다.
     */
    private fun hasDuplicatedFood(food: FoodInfoState) = _recordState.value.foods
        .any { food.isSame(it) }
        .also { _duplicatedFood.value = it }
        .let { _duplicatedFood.value }

    /**
     * 특정 식단 기록 로드
     * @param recordId 기록 id
     */
    internal fun loadFavoriteRecord(recordId: Long): Unit = viewModelScope.loadData(
        call = { mealRepository.loadFavoriteMeal(recordId) },
        onSuccess = { response ->
            _recordState.update { response.toState() }
        },
        onError = {
            _recordState.value.errorState = PghdErrorState(
                isNetworkError = false,
                onRefresh = { loadFavoriteRecord(recordId) }
            )
        },
        onNetworkError = {
            _recordState.value.errorState = PghdErrorState(
                isNetworkError = true,
                onRefresh = { loadFavoriteRecord(recordId) }
            )
        }
    )

    /**
     * 기록 날짜 후보 로드 API
     */
    private fun loadMealPredictionDates() {
        // Requests date candidates only when no photo has been analysed and no earlier request has
        // succeeded. For example, after a Success a second call does nothing until
        // resetMealPredictionDates or a photo analysis sets the flow back to Idle.
        if (_recordState.value.foodShotImageUrls.isEmpty() && _mealPredictionDates.value !is Success) {
            viewModelScope.loadData(
                call = { mealRepository.loadMealPredictionDates() },
                onSuccess = { dtoList ->
                    _mealPredictionDates.value = Success(dtoList.map { it.iso8601StringToMillis() })
                },
                onError = { _mealPredictionDates.value = getServerErrorState(resource) },
                onNetworkError = { _mealPredictionDates.value = getNetworkErrorState(resource) }
            )
        }
    }

    /**
     * 상태 복구
     */
    private fun loadSavedStates(savedStateHandle: SavedStateHandle) {

        // Each argument is read only if its key exists. Ids arrive as strings and are parsed with
        // toLong, and each load starts as soon as its id is stored.
        if (savedStateHandle.contains("speechRecordId")) {
            speechRecordId = savedStateHandle
                .get<String>("speechRecordId")
                ?.toLong()
            loadSpeechRecord()
        }

        if (savedStateHandle.contains("visionRecordId")) {
            visionRecordId = savedStateHandle
                .get<String>("visionRecordId")
                ?.toLong()
            loadVisionRecord()
        }
        // The image address arrives as a string and is parsed into a Uri.
        if (savedStateHandle.contains("selectedImageUri")) {
            visionImageUri = Uri.parse(
                savedStateHandle
                    .get<String>("selectedImageUri")
            )
        }
        // Restored so that loadVisionRecord can use it after the vision record arrives.
        if (savedStateHandle.contains("selectedImageDate")) {
            visionImageDate = savedStateHandle
                .get<String>("selectedImageDate")
                ?.toLong()
        }
    }

    /**
     * 음식 사진 선택 시, 음식 사진 분석을 진행합니다.
     * @param imgUris 이미지 주소 리스트
     * @param takenDate 촬영 기준시각
     */
    private fun recognizeFood(imgUris: List<Uri>, takenDate: Long?, recordDate: Long?) {
        // Images are turned into multipart parts before the request is launched.
        val multiparts = getImageMultipartList(imgUris).toTypedArray()
        viewModelScope.loadData(
            call = { mealRepository.analysisFoodShot(multiparts) },
            onComplete = { idleProgress() },
            onSuccess = {
                prevImageUriList = imgUris
                _mealPredictionDates.value = Idle
                if (recordDate != null) {
                    // A recommended record date (in seconds) wins over the photo's taken date. The
                    // taken date is used only when it is later than the user's creation time, and
                    // in that case the taken-date tooltip is shown.
                    setRecordDate(recordDate)
                } else {
                    if (takenDate != null && userCreatedAt.value < takenDate) {
                        setTakenDate(takenDate)
                        _visibleTakenDateTooltip.value = true
                    }
                }
                it.data.forEach { foodShotDto ->
                    foodShotDto
                        .toRecognizedFoods(foodShotId = foodShotDto.id)
                        .filterNot { recognizedFood -> hasDuplicatedFood(recognizedFood) }
                        .let { list ->
                            _recordState.value.foods.addAll(list)
                            // Each analysed photo's image url is stored under its shot id.
                            // removeByFoodShotId later uses that key to drop the photo and its
                            // foods.
                            _recordState.value.foodShotImageUrls[foodShotDto.id] = foodShotDto.image.url
                            _recordState.value.foodShotImageUrls.toSortedMap()
                        }
                }
            },
            onError = { error ->
                _foodShotState.value = error.message?.let { UiState.Error(it) } ?: getServerErrorState(resource)
            },
            onNetworkError = { _foodShotState.value = getNetworkErrorState(resource) },
            useProgress = false
        )
    }

    /**
     * recordDate 값이 있을 경우엔 recordDate 값을 등록 날짜로 기입합니다.
     * @param date 등록 날짜 (초)
     */
    private fun setRecordDate(date: Long?) {
        // Converts seconds to milliseconds; for example, 1_700_000_000 becomes 1_700_000_000_000.
        // A null date leaves the current date unchanged.
        if (date != null) {
            _recordState.value.date = date * 1000
        }
    }

    /**
     * 촬영날짜를 식단의 등록 날짜로 기입합니다.
     * @param takenDate 촬영 기준시각
     */
    private fun setTakenDate(takenDate: Long) {
        // Only the first taken date is kept. Later photos do not move the date until changeDate
        // with isDirect clears takenDate.
        if (_recordState.value.takenDate != null) return
        _recordState.value.takenDate = takenDate
        _recordState.value.date = takenDate
    }

    // region public
    /**
     * 사진을 새로 선택한 경우
     * @param uriList 선택된 이미지 주소 리스트
     * @param takenDate 촬영 날짜 (밀리초)
     * @param recordDate 추천 등록 날짜 (초)
     */
    fun detectedNewUriList(
        uriList: List<Uri>?,
        takenDate: Long?,
        recordDate: Long?
    ) {
        // Null list: with a recommended date or a speech or vision source, the date is set from
        // recordDate, and a null recordDate changes nothing; otherwise date candidates are loaded.
        // Non-null list: it is analysed only when it differs from the last successfully analysed
        // list.
        if (uriList == null) {
            if (recordDate != null || recordState.value.isFromSpeech || recordState.value.isFromVision) {
                setRecordDate(recordDate)
            } else {
                loadMealPredictionDates()
            }
        } else {
            if (prevImageUriList == null || prevImageUriList!! != uriList) {
                recognizeFood(
                    imgUris = uriList,
                    takenDate = takenDate,
                    recordDate = recordDate
                )
            }
        }
    }

    /**
     * 기록 날짜에 맞는 식사 차수를 정합니다.
     */
    fun getDailySummary(recordDate: Long?) {
        // Returns early for an existing record unless its stored group is UNCLASSIFIED. A null
        // group with a record id also returns early.
        if (recordId != null && mealGroupType != UNCLASSIFIED) return

        // Takes the first entry in declaration order that is SNACK or whose correctRange accepts
        // the date. SNACK always matches, so no entry declared after it can be chosen.
        for (type in MealGroupType.entries) {
            // recordDate is in seconds and is scaled to milliseconds, e.g. 1_700_000_000 gives
            // 1_700_000_000_000. Without it, the current state date is used.
            val currentDate = recordDate?.times(1000) ?: recordState.value.date
            if (type == SNACK || type.correctRange(currentDate)) {
                _initialMealGroupType.value = Success(type)
                _recordState.value.mealGroupType.value = type
                break
            }
        }

        _isCalledMealDailySummaries.value = true
    }

    /**
     * 음식 음성인식 레코드 정보 조회
     */
    fun loadSpeechRecord() {
        // Does nothing without a restored speech id. On success the whole state is replaced and
        // marked as coming from speech. On failure an error state is stored whose retry calls this
        // method again.
        speechRecordId?.let { id ->
            viewModelScope.loadData(
                call = { speechRepository.loadMeal(id) },
                onSuccess = { response ->
                    _recordState.update {
                        response.toState(
                            afterMealChartDataUseCase = afterMealChartCreator,
                            isFromSpeech = true
                        )
                    }
                },
                onError = {
                    _recordState.value.errorState = PghdErrorState(
                        isNetworkError = false,
                        onRefresh = { loadSpeechRecord() }
                    )
                },
                onNetworkError = {
                    _recordState.value.errorState = PghdErrorState(
                        isNetworkError = true,
                        onRefresh = { loadSpeechRecord() }
                    )
                }
            )
        }
    }

    /**
     * 음식 Vision 레코드 정보 조회
     */
    fun loadVisionRecord() {
        // Does nothing without a restored vision id. On success the whole state is replaced and
        // marked as coming from vision. Failures store a retrying error state, as in
        // loadSpeechRecord.
        visionRecordId?.let { id ->
            viewModelScope.loadData(
                call = { visionRepository.loadMeal(id) },
                onSuccess = { response ->

                    _recordState.update {
                        response.toState(
                            afterMealChartDataUseCase = afterMealChartCreator,
                            isFromVision = true
                        )
                    }

                    visionImageDate?.let { date ->
                        if (userCreatedAt.value < date) {
                            // Runs after the state is replaced, so setTakenDate ignores the saved
                            // photo time if the loaded state already carries a taken date.
                            setTakenDate(date)
                            _visibleTakenDateTooltip.value = true
                        }
                    }
                },
                onError = {
                    _recordState.value.errorState = PghdErrorState(
                        isNetworkError = false,
                        onRefresh = { loadVisionRecord() }
                    )
                },
                onNetworkError = {
                    _recordState.value.errorState = PghdErrorState(
                        isNetworkError = true,
                        onRefresh = { loadVisionRecord() }
                    )
                }
            )
        }
    }

    /**
     * 기존 기록이 있으면 수정하고, 없으면 새로 기록합니다.
     */
    fun record() = viewModelScope.loadData(
        call = {
            val request = _recordState.value.toRequest()
            val rid = recordId
            val sid = speechRecordId
            val vid = visionRecordId
            when {
                // Order matters. An existing record is modified first, then a speech record
                // through the speech repository. A vision record and a plain meal are both created
                // through mealRepository, and the vision case also logs an analytics event.
                rid != null -> {
                    mealRepository.modify(rid, request)
                }
                sid != null -> {
                    speechRepository.modifyMeal(sid, request)
                }
                vid != null -> {
                    trackForEventType(AnalyticsEventType.food_record_by_lens)
                    mealRepository.record(request)
                }
                else -> {
                    mealRepository.record(request)
                }
            }
        },
        onSuccess = {
            _saveUiState
                .emit(
                    Success(
                        DiaryLandingData(
                            landingRecordType = it.recordType,
                            landingRecordId = it.id,
                            landingTime = _recordState.value.date.millisToLocalDateTime(ZoneOffset.UTC)
                        )
                    )
                )
        },
        onError = { error ->
            val message = error.message
            _saveUiState.emit(
                if (message != null) UiState.Error(message) else getServerErrorState(resource)
            )
        },
        onNetworkError = { _saveUiState.emit(getNetworkErrorState(resource)) }
    )

    /**
     * 식단에서 해당 음식 항목을 삭제합니다.
     * @param food 삭제할 항목 데이터
     */
    fun removeByFoodInfo(food: FoodInfoState) {
        val foods = _recordState.value.foods
        // Removes every item equal to the given one, not only the first.
        foods.removeIf { it == food }
    }

    /**
     * 해당 음식 사진의 분석 결과로 추가된 항목과 사진을 삭제합니다.
     */
    fun removeByFoodShotId(foodShotId: Long) {
        // Collects the recognised foods whose photo-analysis index id matches the shot id.
        val existingFoods = _recordState.value.recognizedFoods.toMutableList()
            .filter { foodShotId == it.foodShotResultIndexDto.id }
        // When the removed photo is the first key of the map and the taken-date tooltip is
        // showing, the tooltip is hidden and the date is reset to now. isDirect false keeps
        // takenDate.
        if (_recordState.value.foodShotImageUrls.keys
                .indexOf(foodShotId) == 0 && _visibleTakenDateTooltip.value
        ) {
            _visibleTakenDateTooltip.value = false
            changeDate(System.currentTimeMillis(), isDirect = false)
        }
        // Only the matched recognised foods are removed, and then the photo url is dropped.
        _recordState.value.foods.removeAll(existingFoods)
        _recordState.value.foodShotImageUrls.remove(foodShotId)
    }

    fun getUserCreatedDate(): Long = userCreatedAtUseCase.getUserCreatedLocalDateMillis()

    /**
     * 직접 입력한 항목으로 기존 식단의 항목을 교체합니다.
     * @param newManualFood 신규 항목 데이터
     * @param toReplacedFoodId 기존 식단에서 변경하고자 하는 항목의 고유번호
     */
    fun addManualFood(newManualFood: SearchedFood?, toReplacedFoodId: Long? = null) {
        // Both arguments are required; if either is null, nothing changes.
        if (newManualFood == null) return
        if (toReplacedFoodId == null) return
        // An id of -1 never matches. The manual id is tried before the plain id.
        val ne1 = _recordState.value.foods.find { it.manualFoodId == toReplacedFoodId && it.manualFoodId != -1L }
        val ne2 = _recordState.value.foods.find { it.id == toReplacedFoodId && it.id != -1L }
        val targetFood = ne1 ?: ne2 ?: return

        // A recognised target is edited in place to keep its photo link. Any other target is
        // removed by the id field that matched, and the new food is appended at the end, so its
        // position changes.
        when (targetFood) {
            is RecognizedFood -> {
                editRecognizedFood(targetFood, newManualFood)
            }
            else -> {
                if (ne1 == null) {
                    _recordState.value.foods.removeIf { it.id == toReplacedFoodId }
                } else {
                    _recordState.value.foods.removeIf { it.manualFoodId == toReplacedFoodId }
                }
                _recordState.value.foods.add(newManualFood)
            }
        }
    }

    /**
     * [date]로 식단 기록의 날짜를 변경합니다.
     * @param date 변경될 날짜
     * @param isDirect 직접 변경 여부
     */
    fun changeDate(
        date: Long,
        isDirect: Boolean = true
    ) {
        // A direct change clears takenDate, which lets a later photo set the date again through
        // setTakenDate.
        if (isDirect) {
            _recordState.value.takenDate = null
        }
        _recordState.value.date = date
    }

    /**
     * 검색한 음식 항목을 식단에 추가합니다.
     * @param foods 검색한 항목 리스트
     * @param onFoodAdded 항목이 추가되었을 때 호출
     */
    fun setSearchedFoods(
        foods: List<SearchedFood>,
        onFoodAdded: () -> Unit = {}
    ) {
        // Same instance as last time: only the editing target is cleared and nothing is added.
        if (this.searchedFoods === foods) {
            setEditingWithSearchFood(null)
            return
        }
        searchedFoods = foods
        // An empty meal takes the whole list. Otherwise only the first item is handled, either
        // appended or used to replace the current editing target.
        if (_recordState.value.isEmptyFoods) {
            _recordState.value.foods.addAll(foods)
            onFoodAdded()
        } else {
            addSearchedFood(foods.first(), onFoodAdded)
        }
    }
    fun setEditingWithSearchFood(food: FoodInfoState?) {
        _recordState.value.editingWithSearchFood = food
    }

    /**
     * 기존 기록 내용을 복사합니다.
     */
    fun setRecord(record: MealRecordResponse) {
        // Runs only for a different record, so delivering the same response again does not
        // overwrite edits. recordId and mealGroupType are kept for record and getDailySummary.
        if (recordId == null || recordId != record.id) {
            recordId = record.id
            mealGroupType = record.mealGroupType?.toMealGroupType()
            record
                .takeIf { it.foodShotResults.isNotEmpty() }
                ?.run {
                    foodShotResults.forEach {
                        _recordState.value.foodShotImageUrls[it.id] = it.image.url
                    }
                }
            _recordState.update { record.toState(afterMealChartDataUseCase = afterMealChartCreator) }
        }
    }

    /**
     * Requests the automatic recording of the edited meal (the screen checks the conditions first).
     */
    fun getAutoRecord() {
        // Needs an existing record id. The request runs on the IO dispatcher and its result is not
        // reported back.
        val id = recordId ?: return
        viewModelScope.launch(Dispatchers.IO) { mealRepository.requestAutoRecord(id) }
    }

    /**
     * 음식 사진 분석 상태를 초기화합니다.
     */
    fun resetFoodShotState() {
        // Lets the screen clear a shown photo-analysis error so the same error can be shown again
        // later.
        _foodShotState.value = Idle
    }
    //endregion

    fun clearCache() {
        // Clears both image caches by their names.
        imageUtil.clearCache("temp_crop_image")
        imageUtil.clearCache("temp_image")
    }

    /**
     * 기록된 음식인식 예측시간 리스트 초기화 진행
     */
    fun resetMealPredictionDates() {
        // Returning to Idle allows loadMealPredictionDates to request the candidates again.
        _mealPredictionDates.value = Idle
    }

    /**
     * 식단 내 항목 중복 항목이 발생한 이후 정보 초기화
     */
    fun hideTakenDateTooltip() {
        _visibleTakenDateTooltip.value = false
    }

    fun onSetPredictionDate(date: Long) {
        _recordState.value.isSetPredictionDate = true
    }

    fun resetDuplicatedFood() {
        // Clears the flag left by the last duplicate check.
        _duplicatedFood.value = false
    }

    /**
     * 툴팁 클릭 여부를 저장하고 툴팁을 숨깁니다.
     */
    fun clickTooltipContent() = viewModelScope.launch(Dispatchers.IO) {
        // The clicked flag is saved before the tooltip is hidden, so later
        // checkFoodTooltipVisibility calls keep it hidden.
        mealRepository.saveFoodTooltipClicked(true)
        _visibleFoodTooltip.update { false }
    }
}
