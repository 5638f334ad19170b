/*
 * Holds the list of food image URIs in a state flow, exposed read-only, and keeps it at no more
 * than ten entries when images are added. Each change copies the current list inside update, so
 * observers get a new list object instead of a mutated one.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.camera

import android.net.Uri
import androidx.lifecycle.ViewModel
import com.meldano.feature.lifelog.presentation.model.FoodImageListState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlin.math.min
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

@HiltViewModel
class FoodImageListViewModel @Inject constructor() : ViewModel() {
    private val _foodImageListState = MutableStateFlow(FoodImageListState())
    val foodImageListState = _foodImageListState.asStateFlow()

    //.. 이미 10장이면 추가하지 않고 false 반환
    //.. 기존 foodImageUris 길이 + add 할 이미지 길이가 10 이하일 경우에는 모두 추가하고 true 반환, 10 초과일 경우에는 초과된 길이만큼 제외하여 추가하고 false 반환
    fun addImageList(imageList: List<Uri>) : Boolean {
        if(getFoodImageListSize() == 10) return false
        val endIdx = (imageList.size + getFoodImageListSize())
        val substractedIdx = (10 - getFoodImageListSize())
        // Example: with 7 stored and 5 incoming, endIdx is 12 and 3 slots remain, so only the
        // first 3 are added and the call returns false. An empty input adds nothing and returns
        // true.
        val lastExclusiveIdx = min(imageList.size, substractedIdx)
        _foodImageListState.update {
            it.copy(
                foodImageUris = it.foodImageUris.toMutableList().apply {
                    addAll(
                        imageList.subList(fromIndex =  0, toIndex =lastExclusiveIdx)
                    )
                }
            )
        }
        // endIdx was taken before the update, so this tells whether every incoming image fit.
        return endIdx <= 10
    }

    fun getFoodImageListSize(): Int {
        return _foodImageListState.value.foodImageUris.size
    }

    fun changeImageUri(index: Int, imageUri: Uri) {
        _foodImageListState.update {
            it.copy(
                foodImageUris = it.foodImageUris.toMutableList().apply {
                    // An index outside the list throws IndexOutOfBoundsException here, and
                    // removeAt in removeImage does the same.
                    this[index] = imageUri
                }
            )
        }
    }

    fun removeImage(index: Int) {
        _foodImageListState.update {
            it.copy(
                foodImageUris = it.foodImageUris.toMutableList().apply { removeAt(index) }
            )
        }
    }
}
