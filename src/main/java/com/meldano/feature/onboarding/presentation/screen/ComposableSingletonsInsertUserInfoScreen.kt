/*
 * Holds the user info screen's composable blocks as shared properties, each wrapping a block from
 * its own file with composableLambdaInstance. Most are LazyItemScope item content, lambda2 runs in
 * ColumnScope, lambda8 takes a Dp and lambda9 takes nothing. lambda9 reads lambda2 and lambda8
 * from this object, so the object is the shared state that links the blocks together.
 */
package com.meldano.feature.onboarding.presentation.screen

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.unit.Dp

// Composable lambdas of the user info screen, created once under fixed group keys.
@Suppress("UNCHECKED_CAST")
object ComposableSingletonsInsertUserInfoScreen {
    /**
     * The cast to the declared Composable function type is unchecked, and the suppression on the
     * object covers it; the false flag creates the instance untracked.
     */
    internal var lambda1: @Composable LazyItemScope.() -> Unit =
        composableLambdaInstance(
            879718212,
            false,
            InsertUserInfoScreenLambda1
        ) as @Composable LazyItemScope.() -> Unit

    internal var lambda2: @Composable ColumnScope.() -> Unit =
        composableLambdaInstance(
            1227597509,
            false,
            InsertUserInfoScreenLambda2
        ) as @Composable ColumnScope.() -> Unit

    internal var lambda3: @Composable LazyItemScope.() -> Unit =
        composableLambdaInstance(
            1468741100,
            false,
            InsertUserInfoScreenLambda3
        ) as @Composable LazyItemScope.() -> Unit

    internal var lambda4: @Composable LazyItemScope.() -> Unit =
        composableLambdaInstance(
            -294399339,
            false,
            InsertUserInfoScreenLambda4
        ) as @Composable LazyItemScope.() -> Unit

    internal var lambda5: @Composable LazyItemScope.() -> Unit =
        composableLambdaInstance(
            1371474356,
            false,
            InsertUserInfoScreenLambda5
        ) as @Composable LazyItemScope.() -> Unit

    internal var lambda6: @Composable LazyItemScope.() -> Unit =
        composableLambdaInstance(
            -1257619245,
            false,
            InsertUserInfoScreenLambda6
        ) as @Composable LazyItemScope.() -> Unit

    internal var lambda7: @Composable LazyItemScope.() -> Unit =
        composableLambdaInstance(
            408254450,
            false,
            InsertUserInfoScreenLambda7
        ) as @Composable LazyItemScope.() -> Unit

    /**
     * Takes the Dp that InsertUserInfoScreenLambda8 uses both as its remember key and as its
     * callback argument.
     */
    internal var lambda8: @Composable (Dp) -> Unit =
        composableLambdaInstance(
            826884704,
            false,
            InsertUserInfoScreenLambda8
        ) as @Composable (Dp) -> Unit

    /**
     * Because the properties are var, reassigning lambda2 or lambda8 changes what this block
     * renders on its next composition, since it reads them when it runs.
     */
    internal var lambda9: @Composable () -> Unit =
        composableLambdaInstance(
            -617456685,
            false,
            InsertUserInfoScreenLambda9
        ) as @Composable () -> Unit
}
