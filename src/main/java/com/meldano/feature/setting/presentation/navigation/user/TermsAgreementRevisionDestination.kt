/*
 * Opens the terms revision screen with its inputs packed into the route, and hands the agreement
 * result back to the caller. The navigate helpers encode the terms list as JSON along with the
 * terms type's string. The registration declares the three arguments, and the screen's popBack
 * stores the result on the previous entry before leaving. convertTermsTypeToService falls back to
 * ALL for any type string that no constant matches.
 */
package com.meldano.feature.setting.presentation.navigation.user

import android.net.Uri
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.navArgument
import com.meldano.common_ui.composable.model.TermsUiModel
import com.meldano.common_ui.navigation.VCNavigationDestination
import com.meldano.common_ui.navigation.transition.animatedComposable
import com.meldano.feature.setting.presentation.screen.terms.TermsAgreementRevisionScreen
import com.meldano.global.data.RevisionTermsType
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * The revised terms to agree to. Arguments: revisionTerms (the terms as JSON; absent: all revised
 * terms are fetched), enabledBackPress and termsType (a RevisionTermsType.type); the view model
 * reads them from its SavedStateHandle. The screen's result goes to the previous entry as
 * "revisionResult".
 */
object TermsAgreementRevisionDestination : VCNavigationDestination {
    override val route: String =
        "terms-agreement-revision?revisionTerms={revisionTerms}&enabledBackPress={enabledBackPress}&termsType={termsType}"

    /** The service name of a RevisionTermsType.type, as the analytics event and the screen compare it. */
    fun convertTermsTypeToService(type: String): String =
        (RevisionTermsType.entries.firstOrNull { it.type == type } ?: RevisionTermsType.ALL).name

    /**
     * Without the rename, this function and the extension below would share one JVM signature,
     * since an extension receiver compiles to a first parameter.
     */
    @JvmName("navigateToTermsAgreementRevisionWith")
    fun navigateToTermsAgreementRevision(
        navController: NavController,
        revisionTerms: List<TermsUiModel>,
        enabledBackPress: Boolean,
        type: RevisionTermsType,
    ) = navController.navigateToTermsAgreementRevision(revisionTerms, enabledBackPress, type)

    fun NavController.navigateToTermsAgreementRevision(
        revisionTerms: List<TermsUiModel>,
        enabledBackPress: Boolean,
        type: RevisionTermsType,
    ) {
        // Uri.encode keeps JSON characters such as & and = from splitting the query. The boolean
        // goes in as "true" or "false" for BoolType.
        navigate(
            route.replace("{revisionTerms}", Uri.encode(Json.encodeToString(revisionTerms)))
                .replace("{enabledBackPress}", enabledBackPress.toString())
                .replace("{termsType}", Uri.encode(type.type))
        )
    }

    /**
     * onNavigateToNextGlobalScreen defaults to a no-op.
     */
    fun NavGraphBuilder.addTermsAgreementRevisionDestination(
        navController: NavController,
        onBackPress: () -> Unit,
        onDeepLink: (String) -> Unit,
        onNavigateToNextGlobalScreen: () -> Unit = {},
    ) {
        // With no revisionTerms or termsType, those values are null, and enabledBackPress is
        // false.
        animatedComposable(
            destination = this@TermsAgreementRevisionDestination,
            arguments = listOf(
                navArgument("revisionTerms") { type = NavType.StringType; nullable = true },
                navArgument("enabledBackPress") { type = NavType.BoolType; defaultValue = false },
                navArgument("termsType") { type = NavType.StringType; nullable = true },
            ),
        ) {
            // The result is written while this entry is still on top. Once it is popped,
            // previousBackStackEntry refers to a different entry.
            TermsAgreementRevisionScreen(
                navigateToNextGlobalScreen = onNavigateToNextGlobalScreen,
                handleDeepLink = onDeepLink,
                popBack = { agreed ->
                    navController.previousBackStackEntry?.savedStateHandle?.set("revisionResult", agreed)
                    onBackPress()
                },
            )
        }
    }
}
