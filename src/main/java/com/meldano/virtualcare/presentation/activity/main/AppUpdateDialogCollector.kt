/*
 * Collects Boolean emissions and, for each true value, asks the main activity's view model to show
 * an alert prompting an app update. Confirming the alert calls AppUpdateUtil.navigateToPlayStore
 * for this activity.
 */
package com.meldano.virtualcare.presentation.activity.main

import com.meldano.common_ui.design_system.widget.dialog.AlertDialogData
import com.meldano.global.domain.AppUpdateUtil
import com.meldano.pasta.R
import kotlinx.coroutines.flow.FlowCollector

class AppUpdateDialogCollector(
    private val activity: MainActivity,
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        // False values return at once, so a false emission never closes a dialog that is already
        // shown.
        if (value.not()) return
        activity.viewModel.showDialog(
            AlertDialogData(
                title = R.string.sensor_error_need_app_update_title,
                text = R.string.sensor_error_need_app_update_message,
                confirmButtonText = R.string.update,
                onDismissRequest = {},
                onDismissButtonClick = {},
                onConfirmButtonClick = {
                    AppUpdateUtil(activity).navigateToPlayStore()
                },
            )
        )
    }
}
