/*
 * Tests the photo list view model on its own, with no backend. The list holds ten photos at most,
 * takes the part of a batch that still fits, and replaces or removes photos by index.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.camera

import android.net.Uri
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** Reviewing the food photos before analysis: add (ten at most), replace, remove. */
@RunWith(AndroidJUnit4::class)
@Config(application = android.app.Application::class)
class FoodImageListViewModelTest {
    /**
     * Builds one file Uri per number, so expected lists can be written as numbers.
     */
    private fun uris(vararg n: Int) = n.map { Uri.parse("file:///cache/photo$it.jpg") }

    @Test
    fun photosAreAddedUpToTenThenReplacedAndRemoved() {
        val vm = FoodImageListViewModel()
        assertTrue(vm.addImageList(uris(*IntArray(7) { it })))
        // Seven plus five is more than ten, so the call returns false, yet photos 7, 8 and 9 are
        // kept and 10 and 11 are dropped, as the next assertion shows.
        assertFalse(vm.addImageList(uris(7, 8, 9, 10, 11)))
        assertEquals(uris(*IntArray(10) { it }), vm.foodImageListState.value.foodImageUris)
        // A full list takes nothing more and returns false.
        assertFalse(vm.addImageList(uris(12)))

        vm.changeImageUri(0, uris(20).single())
        vm.removeImage(1)
        // Index 0 was replaced by photo 20, then index 1 (photo 1) was removed, leaving nine.
        assertEquals(uris(20, 2, 3, 4, 5, 6, 7, 8, 9), vm.foodImageListState.value.foodImageUris)
    }
}
