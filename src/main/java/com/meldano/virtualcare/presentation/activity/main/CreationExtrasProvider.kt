package com.meldano.virtualcare.presentation.activity.main

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(extrasProducer: (() -> CreationExtras)?, componentActivity: ComponentActivity) : () -> CreationExtras {

    private val extrasProducer: (() -> CreationExtras)? = extrasProducer
    private val componentActivity: ComponentActivity = componentActivity

    // Falls back to the activity's default extras when no producer is given
    override fun invoke(): CreationExtras {
        // The producer returns non-null extras, so the elvis fallback applies only when no
        // producer was passed, never when one exists.
        return extrasProducer?.invoke() ?: componentActivity.defaultViewModelCreationExtras
    }

}
