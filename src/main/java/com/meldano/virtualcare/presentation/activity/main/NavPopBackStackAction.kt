/*
 * Function object that pops the top destination off the given controller's back stack, ignoring
 * the Boolean result.
 */
package com.meldano.virtualcare.presentation.activity.main

import androidx.navigation.NavHostController

class NavPopBackStackAction(navController: NavHostController) : () -> Unit {

    private val navController: NavHostController = navController

    override fun invoke() {
        navController.popBackStack()
    }

}
