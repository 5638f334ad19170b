/*
 * Declares the select-drug route with two path arguments, the smart cap type and its id, builds
 * concrete routes for it, and registers DrugSelectionScreen in a nav graph with typed arguments
 * read back from the entry.
 */
package com.meldano.feature.smartcap.presentation.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.navArgument
import com.meldano.common_ui.navigation.VCNavigationDestination
import com.meldano.common_ui.navigation.transition.animatedComposable
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapType
import com.meldano.feature.smartcap.presentation.screen.drug.DrugSelectionScreen

/** The insulin drug choice of one smart cap of a given type. */
object SelectDrugDestination : VCNavigationDestination {
    private const val typeArgs = "smartCapType"
    private const val smartCapIdArgs = "smartCapId"
    override val route = "select-drug/{$typeArgs}/{$smartCapIdArgs}"

    /**
     * Must fill the two slots in the same order as route; type.name is written so that
     * SmartCapType.valueOf can read it back, e.g. id "abc" gives "select-drug/<type name>/abc".
     */
    fun createRoute(type: SmartCapType, smartCapId: String) = "select-drug/${type.name}/$smartCapId"

    /**
     * Missing arguments fall back to SmartCapType.None and an empty id; a type string matching no
     * enum name makes valueOf throw IllegalArgumentException.
     */
    fun NavGraphBuilder.addSelectDrugDestination(popBack: () -> Unit) =
        animatedComposable(this@SelectDrugDestination, listOf(navArgument(typeArgs) {}, navArgument(smartCapIdArgs) {})) { entry ->
            DrugSelectionScreen(
                smartCapType = SmartCapType.valueOf(entry.arguments?.getString(typeArgs) ?: SmartCapType.None.name),
                smartCapId = entry.arguments?.getString(smartCapIdArgs) ?: "",
                popBack = popBack,
            )
        }
}
