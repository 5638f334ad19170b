/*
 * Builds the nested navigation graphs for recording each kind of life-log entry, and supplies the
 * helpers that turn route templates into concrete routes. Each graph function registers one nested
 * graph under a private graph route and adds its screens by calling each destination object's add
 * function inside with(...). Routes are templates with {name} query placeholders. The edit helpers
 * fill the placeholders they know with String.replace, then pass the result through filledRoute,
 * which drops the unfilled ones so the nullable arguments declared by optionalArgs read as absent.
 * navigateToModifyRecord hands a record to the screen it opens through that screen's back stack
 * saved state.
 */
package com.meldano.feature.lifelog.presentation.navigation

import android.os.Parcelable
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.navArgument
import androidx.navigation.navigation
import com.meldano.feature.lifelog.presentation.model.VisionNavigationParam
import com.meldano.shared_feature.lifelog.data.model.FeedItemDataType

/**
 * Graph route names are private to this file; each names one nested graph below and matches the
 * function that builds it.
 */
private const val recordMealGraph = "recordMealGraph"

private const val recordExerciseGraph = "recordExerciseGraph"

private const val recordInsulinGraph = "recordInsulinGraph"

private const val recordMedicationGraph = "recordMedicationGraph"

private const val recordWeightGraph = "recordWeightGraph"

private const val recordMemoGraph = "recordMemoGraph"

private const val recordSpeechGraph = "recordSpeechGraph"

private const val recordBgmGraph = "recordBgmGraph"

private const val recordFavoriteGraph = "recordFavoriteGraph"

private const val recordSleepGraph = "recordSleepGraph"

/**
 * Medication graph starts at the record screen; only the detail screen receives
 * navigateToCommunityWrite.
 */
fun NavGraphBuilder.recordMedicationGraph(
    navController: NavController,
    popBack: () -> Unit,
    navigateToCommunityWrite: (String, Long) -> Unit
) {
    navigation(startDestination = RecordMedicationDestination.route, route = recordMedicationGraph) {
        with(RecordMedicationDestination) { addRecordMedicationDestination(navController, popBack) }
        with(MedicationDetailDestination) { addMedicationDetailDestination(navController, popBack, navigateToCommunityWrite) }
    }
}

/**
 * Same shape as the medication graph: record screen as start, detail screen as the only receiver
 * of navigateToCommunityWrite.
 */
fun NavGraphBuilder.recordInsulinGraph(
    navController: NavController,
    popBack: () -> Unit,
    navigateToCommunityWrite: (String, Long) -> Unit
) {
    navigation(startDestination = RecordInsulinDestination.route, route = recordInsulinGraph) {
        with(RecordInsulinDestination) { addRecordInsulinDestination(navController, popBack) }
        with(InsulinDetailDestination) { addInsulinDetailDestination(navController, popBack, navigateToCommunityWrite) }
    }
}

/**
 * Same shape as the medication graph, for exercise records.
 */
fun NavGraphBuilder.recordExerciseGraph(
    navController: NavController,
    popBack: () -> Unit,
    navigateToCommunityWrite: (String, Long) -> Unit
) {
    navigation(startDestination = RecordExerciseDestination.route, route = recordExerciseGraph) {
        with(RecordExerciseDestination) { addRecordExerciseDestination(navController, popBack) }
        with(ExerciseDetailDestination) { addExerciseDetailDestination(navController, popBack, navigateToCommunityWrite) }
    }
}

fun NavGraphBuilder.recordMealGraph(
    navController: NavController,
    popBack: () -> Unit,
    navigateToCommunityWrite: (String, Long) -> Unit,
    handleDeepLink: (String) -> Unit
) {
    // Unlike the other record graphs, the meal graph starts at food search rather than the record
    // screen. Deep links reach only the detail screen, and the camera launcher is the one screen
    // given no popBack.
    navigation(startDestination = SearchFoodDestination.route, route = recordMealGraph) {
        with(SearchFoodDestination) { addSearchFoodDestination(navController, popBack) }
        with(RecordMealDestination) { addRecordMealDestination(navController, popBack) }
        with(MealDetailDestination) {
            addMealDetailDestination(
                navController = navController,
                navigateToCommunityWrite = navigateToCommunityWrite,
                handleDeepLink = handleDeepLink,
                popBackStack = popBack
            )
        }
        with(RegisterNutritionDestination) { addRegisterNutritionDestination(navController, popBack) }
        with(FoodCameraLauncherDestination) { addFoodCameraLauncherDestination(navController) }
        with(FoodImageListDestination) { addFoodCameraListDestination(navController, popBack) }
        with(MealRecommendDestination) { addMealRecommendDestination(popBack) }
        with(FoodNutritionDetailDestination) { addFoodNutrientDetailDestination(navController, popBack) }
        with(RequestModificationDestination) { addRequestModificationDestination(popBack) }
    }
}

fun NavGraphBuilder.recordWeightGraph(
    navController: NavController,
    popBack: () -> Unit,
    navigateToCommunityWrite: (String, Long) -> Unit
) {
    // The weight graph also holds the Inbody screen, which navigateToEditVisionRecord opens for
    // WEIGHT; that screen receives only popBack.
    navigation(startDestination = RecordWeightDestination.route, route = recordWeightGraph) {
        with(RecordWeightDestination) { addRecordWeightDestination(navController, popBack) }
        with(RecordInbodyDestination) { addRecordInbodyDestination(popBack) }
        with(WeightDetailDestination) { addWeightDetailDestination(navController, popBack, navigateToCommunityWrite) }
    }
}

fun NavGraphBuilder.recordMemoGraph(
    navController: NavController,
    popBack: () -> Unit,
    navigateToCommunityWrite: (String, Long) -> Unit
) {
    navigation(startDestination = RecordMemoDestination.route, route = recordMemoGraph) {
        with(RecordMemoDestination) { addRecordMemoDestination(navController, popBack) }
        with(MemoDetailDestination) { addMemoDetailDestination(navController, popBack, navigateToCommunityWrite) }
    }
}

/**
 * The speech graph has no detail screen and takes no navigateToCommunityWrite.
 */
fun NavGraphBuilder.recordSpeechGraph(
    navController: NavController,
    popBack: () -> Unit
) {
    navigation(startDestination = RecordSpeechDestination.route, route = recordSpeechGraph) {
        with(RecordSpeechDestination) { addRecordSpeechDestination(navController, popBack) }
        with(SelectSpeechRecordsDestination) { addSelectSpeechRecordsDestination(navController, popBack) }
    }
}

fun NavGraphBuilder.recordBgmGraph(
    navController: NavController,
    popBack: () -> Unit,
    navigateToCommunityWrite: (String, Long) -> Unit,
    handleDeepLink: (String) -> Unit,
    navigateToConnectHealthDevice: () -> Unit
) {
    // The start destination is set explicitly, so registering the detail screen first does not
    // make it the start.
    navigation(route = recordBgmGraph, startDestination = RecordBgmDestination.route) {
        with(BgmDetailDestination) {
            addBgmDetailDestination(
                navController = navController,
                navigateToCommunityWrite = navigateToCommunityWrite,
                handleDeepLink = handleDeepLink,
                popBackStack = popBack,
            )
        }
        // The record screen opens its detail through handleDeepLink with a string, not through
        // navController. Going back to the speech record list uses
        // SelectSpeechRecordsDestination's extension on the shared controller, and that screen is
        // registered in the speech graph.
        with(RecordBgmDestination) {
            addRecordBgmDestination(
                popBackStack = popBack,
                navigateToBgmDetail = { handleDeepLink(it) },
                backToSelectSpeechRecords = {
                    with(SelectSpeechRecordsDestination) { navController.backToSelectSpeechRecords() }
                },
                navigateToConnectHealthDevice = navigateToConnectHealthDevice
            )
        }
    }
}

fun NavGraphBuilder.recordFavoriteGraph(
    navController: NavController,
    popBack: () -> Unit
) {
    // The favorite graph starts at the tab screen; none of its five screens receives
    // navigateToCommunityWrite.
    navigation(startDestination = FavoriteFeedTabDestination.route, route = recordFavoriteGraph) {
        with(FavoriteFeedTabDestination) { addFavoriteFeedTabDestination(navController, popBack) }
        with(FavoriteFeedEditDestination) { addFavoriteFeedEditDestination(navController, popBack) }
        with(FavoriteFeedsDestination) { addFavoriteFeedsDestination(navController, popBack) }
        with(RoutineEditDestination) { addRoutineEditDestination(navController, popBack) }
        with(RecordFavoriteDestination) { addRecordFavoriteDestination(navController, popBack) }
    }
}

fun NavGraphBuilder.recordSleepGraph(
    navController: NavController,
    popBack: () -> Unit,
    navigateToCommunityWrite: (String, Long) -> Unit
) {
    // Same shape as the medication graph, with SleepDestination as the record screen.
    navigation(startDestination = SleepDestination.route, route = recordSleepGraph) {
        with(SleepDestination) { addRecordSleepDestination(navController, popBack) }
        with(SleepDetailDestination) { addSleepDetailDestination(navController, popBack, navigateToCommunityWrite) }
    }
}

/**
 * Argument names used in route templates. The helpers below replace some placeholders by literal
 * text such as "{visionRecordId}" or "{id}", so renaming one of these constants also means
 * changing those strings.
 */
const val selectedImageUriArgs = "selectedImageUri"

const val selectedImageDateArgs = "selectedImageDate"

const val visionRecordIdArgs = "visionRecordId"

const val speechRecordIdArgs = "speechRecordId"

const val favoriteRecordIdArgs = "favoriteRecordId"

const val recordDateKey = "recordDateKey"

const val idArgs = "id"

const val isModificationArgs = "isModification"

const val sharingIdArgs = "sharingId"

const val feedIdArgs = "feedId"

/** Key under which a detail screen hands the record to edit to its record screen. */
internal const val recordKey = "recordKey"

/** Optional string query arguments: a placeholder left in the route reads as absent once [filledRoute] drops it. */
internal fun optionalArgs(vararg names: String) = names.map { name ->
    navArgument(name) {
        // A nullable string type lets a query argument dropped from the route arrive as null
        // instead of failing the route match.
        type = NavType.StringType
        nullable = true
    }
}

/** The route to navigate to: each query argument still holding its `{placeholder}` is dropped, so it reads as absent. */
fun filledRoute(route: String): String {
    // Takes the parts after '?' and keeps only those whose value is filled in. Example:
    // "d?id=5&sharingId={sharingId}&feedId=" keeps "id=5" and "feedId=", because an empty value
    // does not start with '{'. A route without '?' yields one empty part, which is filtered out.
    val query = route.substringAfter('?', "").split('&').filterNot { it.isEmpty() || it.substringAfter('=').startsWith('{') }
    // Rejoins the kept parts after the path. "d?id=5&sharingId={sharingId}" becomes "d?id=5", and
    // a route whose parts were all dropped becomes just "d".
    return route.substringBefore('?') + if (query.isEmpty()) "" else query.joinToString("&", "?")
}

/**
 * Declares the three arguments that detailRoute places in its query, all as nullable strings.
 */
internal val detailArgs = optionalArgs(idArgs, sharingIdArgs, feedIdArgs)

/**
 * Example: detailRoute("x") gives "x?id={id}&sharingId={sharingId}&feedId={feedId}".
 */
internal fun detailRoute(path: String) =
    "$path?$idArgs={$idArgs}&$sharingIdArgs={$sharingIdArgs}&$feedIdArgs={$feedIdArgs}"

/**
 * Opens a record screen to edit the given record in place of its detail screen (its save lands on the diary, which
 * loads the edited record); the record screen reads the record under [recordKey].
 */
internal fun NavController.navigateToModifyRecord(route: String, record: Parcelable) {
    // Read before navigating, because afterwards the current destination is the record screen.
    val detail = currentDestination?.id
    // Popping up to the detail screen inclusively removes it, so back from the record screen skips
    // it. With no current destination, nothing is popped.
    navigate(filledRoute(route)) { detail?.let { popUpTo(it) { inclusive = true } } }
    // Must run after navigate, so that the record lands in the new record screen's entry and not
    // in the detail's.
    currentBackStackEntry?.savedStateHandle?.set(recordKey, record)
}

fun NavController.navigateToEditVisionRecord(
    param: VisionNavigationParam
) {
    // Only these four types map to a route; any other type returns without navigating. WEIGHT
    // opens the Inbody screen, not the weight record screen.
    val route = when (param.dataType) {
        FeedItemDataType.MEAL -> RecordMealDestination.route
        FeedItemDataType.MEMO -> RecordMemoDestination.route
        FeedItemDataType.GLUCOSE -> RecordBgmDestination.route
        FeedItemDataType.WEIGHT -> RecordInbodyDestination.route
        else -> return
    }
    // String.replace leaves the route unchanged when a placeholder is absent; filledRoute drops
    // the placeholders left unfilled.
    val routeWithArgs = route
        .replace("{visionRecordId}", param.id.toString())
        .replace("{selectedImageUri}", param.imageUri)

    // Only the meal route carries the selected image date
    val finalRoute = if (param.dataType == FeedItemDataType.MEAL) {
        routeWithArgs.replace("{selectedImageDate}", param.selectedImageDate.toString())
    } else {
        routeWithArgs
    }

    // For example, a memo route holding {selectedImageDate} would lose that placeholder here,
    // leaving the argument null.
    navigate(filledRoute(finalRoute))
}

fun NavController.navigateToModifySpeechRecord(
    type: FeedItemDataType,
    id: Long
) {
    // Eight types map to their record screen; any other type returns without navigating.
    val route = when (type) {
        FeedItemDataType.MEAL -> RecordMealDestination.route
        FeedItemDataType.WORKOUT -> RecordExerciseDestination.route
        FeedItemDataType.MEMO -> RecordMemoDestination.route
        FeedItemDataType.INSULIN -> RecordInsulinDestination.route
        FeedItemDataType.GLUCOSE -> RecordBgmDestination.route
        FeedItemDataType.WEIGHT -> RecordWeightDestination.route
        FeedItemDataType.SLEEP -> SleepDestination.route
        FeedItemDataType.MEDICATION -> RecordMedicationDestination.route
        else -> return
    }
    // Only {speechRecordId} is filled in; filledRoute drops the route's other placeholders.
    navigate(filledRoute(route.replace(oldValue = "{speechRecordId}", newValue = id.toString())))
}

fun NavController.navigateToRecordDetail(
    dataType: String,
    id: Long,
    sharingId: Long? = null,
    feedId: Long? = null,
) {
    // Matches on the raw type string, and unknown strings return without navigating.
    // AFTER_MEAL_WALK opens the same exercise detail as WORKOUT. These routes do not go through
    // filledRoute, so all three placeholders are replaced here.
    when (dataType) {
        "WEIGHT" -> {
            // Each branch below fills the same three placeholders and differs only in the detail
            // route.
            navigate(
                WeightDetailDestination.route
                    .replace(oldValue = "{id}", newValue = id.toString())
                    .replace(oldValue = "{sharingId}", newValue = sharingId.toString())
                    .replace(oldValue = "{feedId}", newValue = feedId.toString())
            )
        }

        "MEAL" -> {
            navigate(
                MealDetailDestination.route
                    .replace(oldValue = "{id}", newValue = id.toString())
                    .replace(oldValue = "{sharingId}", newValue = sharingId.toString())
                    .replace(oldValue = "{feedId}", newValue = feedId.toString())
            )
        }

        "GLUCOSE" -> {
            navigate(
                BgmDetailDestination.route
                    .replace(oldValue = "{id}", newValue = id.toString())
                    .replace(oldValue = "{sharingId}", newValue = sharingId.toString())
                    .replace(oldValue = "{feedId}", newValue = feedId.toString())
            )
        }

        "WORKOUT" -> {
            navigate(
                ExerciseDetailDestination.route
                    .replace(oldValue = "{id}", newValue = id.toString())
                    .replace(oldValue = "{sharingId}", newValue = sharingId.toString())
                    .replace(oldValue = "{feedId}", newValue = feedId.toString())
            )
        }

        "INSULIN" -> {
            navigate(
                InsulinDetailDestination.route
                    .replace(oldValue = "{id}", newValue = id.toString())
                    .replace(oldValue = "{sharingId}", newValue = sharingId.toString())
                    .replace(oldValue = "{feedId}", newValue = feedId.toString())
            )
        }

        "AFTER_MEAL_WALK" -> {
            // Same placeholder filling as WORKOUT, on the exercise detail route.
            navigate(
                ExerciseDetailDestination.route
                    .replace(oldValue = "{id}", newValue = id.toString())
                    .replace(oldValue = "{sharingId}", newValue = sharingId.toString())
                    .replace(oldValue = "{feedId}", newValue = feedId.toString())
            )
        }

        "MEDICATION" -> {
            navigate(
                MedicationDetailDestination.route
                    .replace(oldValue = "{id}", newValue = id.toString())
                    .replace(oldValue = "{sharingId}", newValue = sharingId.toString())
                    .replace(oldValue = "{feedId}", newValue = feedId.toString())
            )
        }

        "SLEEP" -> {
            navigate(
                SleepDetailDestination.route
                    .replace(oldValue = "{id}", newValue = id.toString())
                    .replace(oldValue = "{sharingId}", newValue = sharingId.toString())
                    .replace(oldValue = "{feedId}", newValue = feedId.toString())
            )
        }

        "MEMO" -> {
            navigate(
                MemoDetailDestination.route
                    .replace(oldValue = "{id}", newValue = id.toString())
                    .replace(oldValue = "{sharingId}", newValue = sharingId.toString())
                    .replace(oldValue = "{feedId}", newValue = feedId.toString())
            )
        }

        else -> return
    }
}
