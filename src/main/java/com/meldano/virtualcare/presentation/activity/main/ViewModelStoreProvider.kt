/*
 * Exposes the activity's ViewModelStore as a function object, read on each call, so ViewModels
 * obtained through it are kept in the activity's store.
 */
package com.meldano.virtualcare.presentation.activity.main

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(componentActivity: ComponentActivity) : () -> ViewModelStore {

    private val componentActivity: ComponentActivity = componentActivity

    override fun invoke(): ViewModelStore {
        return componentActivity.viewModelStore
    }

}
