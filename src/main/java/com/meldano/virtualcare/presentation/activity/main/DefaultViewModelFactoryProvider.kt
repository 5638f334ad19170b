/*
 * Exposes the activity's default ViewModel factory as a function object; the factory is read on
 * each call, not captured at construction.
 */
package com.meldano.virtualcare.presentation.activity.main

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DefaultViewModelFactoryProvider(componentActivity: ComponentActivity) : () -> ViewModelProvider.Factory {

    private val componentActivity: ComponentActivity = componentActivity

    override fun invoke(): ViewModelProvider.Factory {
        return componentActivity.defaultViewModelProviderFactory
    }

}
