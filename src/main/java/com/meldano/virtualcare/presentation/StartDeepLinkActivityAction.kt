/*
 * Opens DeepLinkActivity for a given deep link string, with the link carried as the intent's data
 * URI.
 */
package com.meldano.virtualcare.presentation

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.meldano.virtualcare.presentation.activity.window.DeepLinkActivity

internal class StartDeepLinkActivityAction(
	private val context: Context,
) : Function1<String, Unit> {
	override fun invoke(deepLink: String) {
	    context.startActivity(
	        Intent(context, DeepLinkActivity::class.java).apply {
	            // Uri.parse does not validate its input, so a malformed string still yields a Uri
	            // and the activity is started.
	            data = Uri.parse(deepLink)
	        },
	    )
	}
}
