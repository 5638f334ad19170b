/*
 * Registers the screen that shows one hospital's or group's messages under a route with two
 * optional query arguments. The same names build the route pattern, the argument list and the
 * deep-link pattern, so renaming one constant changes all three together.
 */
package com.meldano.feature.diary.presentation.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.navArgument
import com.meldano.common_ui.navigation.VCNavigationDestination
import com.meldano.common_ui.navigation.transition.animatedComposable
import com.meldano.feature.diary.presentation.screen.alarmcenter.HospitalGroupMessageScreen
import com.meldano.global.domain.navigation.createDeepLinks

/**
 * The messages of one hospital or group. HospitalGroupMessageViewModel reads placeType and placeId
 * from the saved state; the alarm centre's hospital-group items open it through their scheme.
 */
object HospitalGroupMessageDestination : VCNavigationDestination {

    private const val path = "hospital-group-message"
    private const val placeTypeArgs = "placeType"
    private const val placeIdArgs = "placeId"

    /**
     * Expands to "hospital-group-message?placeType={placeType}&placeId={placeId}". Both are query
     * arguments, so the bare path also matches.
     */
    override val route: String = "$path?$placeTypeArgs={$placeTypeArgs}&$placeIdArgs={$placeIdArgs}"

    /**
     * The extension receiver is the graph, so the nested this@ label is needed to pass the object
     * itself as the destination.
     */
    fun NavGraphBuilder.addHospitalGroupMessageDestination(popBack: () -> Unit) {
        animatedComposable(
            destination = this@HospitalGroupMessageDestination,
            arguments = listOf(placeTypeArgs, placeIdArgs).map {
                // Both arguments are nullable strings that default to null, so a link without
                // placeType or placeId still opens the screen. Readers must handle the missing
                // values.
                navArgument(it) { type = NavType.StringType; nullable = true; defaultValue = null }
            },
            deepLinks = createDeepLinks(path, false, placeTypeArgs to "{$placeTypeArgs}", placeIdArgs to "{$placeIdArgs}"),
        ) {
            // Only the back action comes in from outside; the place is taken from the arguments,
            // not passed here.
            HospitalGroupMessageScreen(onBackClick = popBack)
        }
    }
}
