/*
 * Starts CommunityPghdSelectActivity through a Compose activity-result launcher, passing the
 * requested PGHD type as an extra.
 */
package com.meldano.virtualcare.presentation

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import com.meldano.virtualcare.presentation.activity.CommunityPghdSelectActivity

internal class StartSelectPghdActivityAction(
	private val launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
	private val context: Context,
) : Function1<String, Unit> {
	/**
	 * Nothing is returned here; the activity's result goes to the callback registered with the
	 * launcher.
	 */
	override fun invoke(pghdType: String) {
	    launcher.launch(
	        Intent(context, CommunityPghdSelectActivity::class.java).apply {
	            // The given type string is stored unchanged under the key "pghdType".
	            putExtra("pghdType", pghdType)
	        },
	    )
	}
}
