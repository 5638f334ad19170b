/*
 * Runs the meal food search screen. Each query value is sent through searchFoods into
 * searchResultsState, while three separate loads fill the recent, manual and favorite sections of
 * foodIdleList. The search results and the three sections are merged into allLoadedFood, so a
 * selection toggled on one item is copied to every loaded item with the same key. selectedFoods
 * holds the chosen items, up to ten. A recommendation lookup for a batch of foods is sent once
 * through newlySearchedFoodsEvent instead of being kept as state.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.search

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meldano.common_ui.UiState
import com.meldano.feature.lifelog.data.repository.MealRepository
import com.meldano.feature.lifelog.presentation.model.FoodInfoState.SearchedFood
import com.meldano.feature.lifelog.presentation.model.FoodSearchIdleState
import com.meldano.feature.lifelog.presentation.model.FoodSearchResult
import com.meldano.feature.lifelog.presentation.model.ModifiedFavoriteFood
import com.meldano.feature.lifelog.presentation.model.RecommendType
import com.meldano.feature.lifelog.presentation.model.getNetworkErrorState
import com.meldano.feature.lifelog.presentation.model.getServerErrorState
import com.meldano.feature.lifelog.presentation.model.toSearchedFood
import com.meldano.foundation.retrofit2.response.ApiResponse
import com.meldano.global.domain.DataLoader
import com.meldano.global.domain.DataLoaderImpl
import com.meldano.global.domain.usecase.AccessResourceUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * loadData comes from the DataLoaderImpl delegate. At each call site here, its callbacks are the
 * request, the success mapping, a server-error handler that takes the error, and a network-error
 * handler.
 */
@HiltViewModel
class SearchFoodViewModel @Inject constructor(
    private val repository: MealRepository,
    private val resource: AccessResourceUseCase,
) : ViewModel(), DataLoader by DataLoaderImpl() {

    // 한 끼에 최대 선택할 수있는 음식의 갯수
    companion object {
        /**
         * toggleSelected checks the count before adding. With 10 items selected, an unselected
         * food is refused, but a selected food can still be cleared.
         */
        private const val MAX_SELECTABLE_COUNT = 10
    }

    // 사용자가 입력한 검색어
    private val _query = MutableStateFlow("")
    /**
     * searchResultsState starts eagerly. It first maps "" to an empty Success. Because StateFlow
     * conflates, queries typed during a slow search are skipped, and only the latest one is
     * searched next.
     */
    val query: StateFlow<String> = _query.asStateFlow()

    // 사용자 검색어를 api로 보내서 받은 검색한 음식의 목록
    val searchResultsState: StateFlow<UiState<FoodSearchResult>> = _query.map(::searchFoods)
        .distinctUntilChanged()
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = UiState.Idle
        )
    /**
     * This flow has no replay, so a recommendation result emitted while no collector is active is
     * not kept for later collectors.
     */
    private val _newlySearchedFoodsEvent = MutableSharedFlow<UiState<List<SearchedFood>>>()
    val newlySearchedFoodsEvent: SharedFlow<UiState<List<SearchedFood>>> = _newlySearchedFoodsEvent.asSharedFlow()

    // 최근먹은 음식, 내가 직접등록한 음식, 즐겨찾기한 음식의 데이터를 묶은 모델
    private val _foodIdleList = MutableStateFlow(FoodSearchIdleState())
    /**
     * allLoadedFood joins the Success lists of this state with the search results. Sections that
     * are Loading or in error add nothing, so items in those sections are not updated when a
     * selection changes.
     */
    val foodIdleList: StateFlow<FoodSearchIdleState> = _foodIdleList.asStateFlow()

    // 전체 리스트에서 검색된 음식의 데이터를 반영하기 위함
    private val allLoadedFood = combine(searchResultsState, foodIdleList) { searched, idleList ->
        (searched as? UiState.Success)?.data?.foods.orEmpty() +
                (idleList.recents as? UiState.Success)?.data.orEmpty() +
                (idleList.manuals as? UiState.Success)?.data.orEmpty() +
                (idleList.favorites as? UiState.Success)?.data.orEmpty()
    }
        .distinctUntilChanged()
        .stateIn(
            viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = emptyList()
        )

    // 선택된 음식 리스트
    val selectedFoods: SnapshotStateList<SearchedFood> = mutableStateListOf()

    // 내가 직접 등록한 음식이 선택됐는지 식별하는 함수
    private fun isManualFoodSelected(manualFoodId: Long) =
        selectedFoods.any { it.manualFoodId == manualFoodId && manualFoodId != -1L }

    // 해당 음식이 선택됐는지 식별하는 함수
    private fun isSelected(id: Long) = selectedFoods.any { it.id == id && id != -1L }

    /**
     * All three sections are requested at construction, and each one shows Loading until its own
     * response arrives.
     */
    init {
        getRecentFoods()
        getManualFoods()
        getFavoriteFoods()
    }

    /**
     * Searched items start as selected when their id is already in selectedFoods, so searching
     * again keeps existing checkmarks.
     */
    private suspend fun searchFoods(query: String): UiState<FoodSearchResult> =
        if (query.isNotBlank()) {
            // Only a network failure gets the network error state. Every other non-success
            // response is shown as a server error.
            when (val response = repository.search(query)) {
                is ApiResponse.Success -> {
                    UiState.Success(
                        FoodSearchResult(
                            query,
                            response.data.map { foodDto ->
                                foodDto.toSearchedFood(isSelected = isSelected(foodDto.id))
                            }
                        )
                    )
                }

                is ApiResponse.Failure.NetworkError -> {
                    getNetworkErrorState(resource)
                }

                else -> {
                    getServerErrorState(resource)
                }
            }
        } else {
            // A blank query, such as "   ", returns an empty Success and makes no repository call.
            UiState.Success(FoodSearchResult(query, emptyList()))
        }


    fun changeQuery(query: String) {
        _query.value = query
    }

    // GET: 즐겨찾는 음식
    fun getFavoriteFoods() {
        // Each section is set to Loading through copy, so the other two sections keep their
        // current state.
        _foodIdleList.update { it.copy(favorites = UiState.Loading) }
        viewModelScope.loadData(
            { repository.loadFavoriteFoods() },
            { response ->
                _foodIdleList.update { state ->
                    state.copy(
                        favorites = UiState.Success(response.map {
                            // A favorite can be matched by manualFoodId or by id. A null id
                            // becomes -1, which the selection checks never treat as selected.
                            it.toSearchedFood(
                                isManualFoodSelected(
                                    it.manualFoodId ?: -1L
                                ) || isSelected(it.id ?: -1L)
                            )
                        })
                    )
                }
            },
            { _ ->
                _foodIdleList.update { state ->
                    state.copy(
                        favorites = getServerErrorState(resource)
                    )
                }
            },
            {
                // Only the favorites section takes the network error; the recents and manuals
                // sections are unchanged.
                _foodIdleList.update { state ->
                    state.copy(
                        favorites = getNetworkErrorState(resource)
                    )
                }
            }
        )
    }

    // GET: 내가 등록한 음식
    fun getManualFoods() {
        _foodIdleList.update { it.copy(manuals = UiState.Loading) }
        viewModelScope.loadData(
            { repository.loadManualFoods() },
            { response ->
                _foodIdleList.update { state ->
                    state.copy(
                        manuals = UiState.Success(response.map {
                            // Manual foods are matched only by manualFoodId when their selected
                            // flag is restored.
                            it.toSearchedFood(
                                isManualFoodSelected(it.manualFoodId)
                            )
                        })
                    )
                }
            },
            { _ ->
                _foodIdleList.update { state ->
                    state.copy(
                        manuals = getServerErrorState(resource)
                    )
                }
            },
            {
                _foodIdleList.update { state ->
                    state.copy(
                        manuals = getNetworkErrorState(resource)
                    )
                }
            }
        )
    }

    // GET: 최근먹은 음식
    fun getRecentFoods() {
        _foodIdleList.update { it.copy(recents = UiState.Loading) }
        viewModelScope.loadData(
            { repository.loadRecentFoods() },
            { response ->
                _foodIdleList.update { state ->
                    state.copy(
                        recents = UiState.Success(response.map {
                            // Recent foods are matched only by id when their selected flag is
                            // restored.
                            it.toSearchedFood(
                                isSelected(it.id)
                            )
                        })
                    )
                }
            },
            { _ ->
                _foodIdleList.update { state ->
                    state.copy(
                        recents = getServerErrorState(resource)
                    )
                }
            },
            {
                _foodIdleList.update { state ->
                    state.copy(
                        recents = getNetworkErrorState(resource)
                    )
                }
            }
        )
    }

    // GET: 음식 추천 데이터
    fun getRecommendations(foods: List<SearchedFood>) = viewModelScope.launch(Dispatchers.IO) {
        // All ids go out in a single request, and the response is keyed by foodId. On any failure
        // an error event is emitted and no Success event follows.
        val foodRecommendationById = when (val response = repository.getRecommendations(foods.map { it.id })) {
            is ApiResponse.Success -> response.data.associateBy { it.foodId }

            is ApiResponse.Failure.NetworkError -> {
                _newlySearchedFoodsEvent.emit(getNetworkErrorState(resource))
                return@launch
            }

            else -> {
                _newlySearchedFoodsEvent.emit(getServerErrorState(resource))
                return@launch
            }
        }

        // A food with no matching entry gets RecommendType.getType(null) and a null priority. copy
        // creates new objects, so the items in selectedFoods are not changed.
        val recommendedFoods = foods.map {
            it.copy(
                recommendType = RecommendType.getType(
                    foodRecommendationById[it.id]?.recommendationType
                ),
                priority = foodRecommendationById[it.id]?.priorityScore
            )
        }

        _newlySearchedFoodsEvent.emit(UiState.Success(recommendedFoods))
    }

    /**
     * Resetting the query makes searchResultsState an empty Success without a network call.
     */
    fun resetQuery() {
        _query.value = ""
    }

    // 검색된 음식이 선택됐는지 업데이트하는 함수, 선택의 성공여부를 반환
    fun toggleSelected(food: SearchedFood): Boolean {
        val selectedCount = selectedFoods.count()
        // A selected food can always be cleared. Example: with 10 selected, tapping an unselected
        // food returns false and nothing changes.
        return if (food.isSelected || selectedCount < MAX_SELECTABLE_COUNT) {
            food.isSelected = !food.isSelected
            // A manualFoodId other than null or -1 marks the food as manual, and manual foods are
            // matched by manualFoodId. Other foods are matched by id.
            val isManualFood =
                food.manualFoodId?.let { it != -1L } ?: false
            // The flag is written in place on every matching loaded item, including the same food
            // shown in another section, so all copies show the same check state.
            with(allLoadedFood.value) {
                if (isManualFood)
                    filter { it.manualFoodId == food.manualFoodId } // 내가 등록한 음식을 선택하거나 해제한다면 다른 수단(=즐겨찾기로 조회한 음식)에서의 선택함수도 같이 반응해야 하기때문에 필터해서 가져옴
                else
                    filter { it.id == food.id }
            }.forEach { it.isSelected = food.isSelected }  // 같은 음식들의 선택 상태를 맞춤

            if (food.isSelected) {
                // Only the tapped instance is added. Its copies in other sections are not added,
                // so each food counts once toward the limit.
                selectedFoods.add(food)
            } else {
                if (isManualFood) {
                    // Removal uses the key, not the instance, so unchecking any copy removes the
                    // entry that was added from a different section.
                    selectedFoods.removeIf { it.manualFoodId == food.manualFoodId }
                } else {
                    selectedFoods.removeIf { it.id == food.id }
                }
            }
            // A true result means the selection changed.
            true
        } else
            false
    }

    // 최근먹은 음식, 내가 등록한 음식, 즐겨찾는 음식을 다시 불러옴
    fun updateIdleFoodList() {
        // Each section reloads on its own and shows Loading until its own response arrives.
        getRecentFoods()
        getManualFoods()
        getFavoriteFoods()
    }

    // 불러온 음식 중 해당 음식의 즐겨찾기 여부를 변경
    fun updateSearchedFavorite(modifiedFavoriteFood: ModifiedFavoriteFood) {
        // Only the first loaded item with a matching id, other than -1, is changed. The change is
        // made in place, so the flows do not emit a new value.
        allLoadedFood.value
            .find { it.id != -1L && it.id == modifiedFavoriteFood.foodId }
            ?.run {
                isFavoriteFood = modifiedFavoriteFood.isFavorite
            }
    }
}
