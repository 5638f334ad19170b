/*
 * Stores a shared widget state and then redraws the home-screen widgets. setAppWidgetState starts
 * a background job on the application scope. Under a mutex, that job gathers the Glance ids of six
 * widget types and writes the new state through one of them. It redraws every widget type only if
 * that write succeeds. logout takes the same path with a signed-out state.
 */
package com.meldano.appwidget.controller

import android.content.Context
import androidx.glance.GlanceId
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.updateAll
import androidx.glance.appwidget.state.updateAppWidgetState
import com.meldano.appwidget.state.AppWidgetState
import com.meldano.appwidget.state.AppWidgetStateDefinition
import com.meldano.appwidget.widget.GlucoseRecordWidget
import com.meldano.appwidget.widget.GlucoseStepCounterPictureWidget
import com.meldano.appwidget.widget.GlucoseStepCounterWidget
import com.meldano.appwidget.widget.GlucoseWidget
import com.meldano.appwidget.widget.PictureWidget
import com.meldano.appwidget.widget.RecordWidget
import com.meldano.global.data.di.ApplicationScope
import com.meldano.global.data.model.GlucoseTargetRange
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

@Singleton
class AppWidgetController @Inject constructor(
	@ApplicationContext private val context: Context,
	@ApplicationScope private val coroutineScope: CoroutineScope,
) {

	// Fair lock taken in call order, so state writes are applied in the order they were requested.
	private val stateMutex = Mutex()

	suspend fun setAppWidgetState(newState: AppWidgetState) {
		// UNDISPATCHED runs the job on the caller's thread until it first suspends, so each call
		// reaches the mutex before this function returns. The caller does not wait for the write
		// or the redraw.
		coroutineScope.launch(Dispatchers.IO, start = CoroutineStart.UNDISPATCHED) {
			stateMutex.withLock {
				val manager = GlanceAppWidgetManager(context)
				// A widget type with no placed widgets gives an empty list. When every list is
				// empty, no state is written, yet the redraw still runs.
				val glanceIds: Array<out List<GlanceId>> = arrayOf(
					manager.getGlanceIds(GlucoseWidget::class.java),
					manager.getGlanceIds(PictureWidget::class.java),
					manager.getGlanceIds(GlucoseStepCounterWidget::class.java),
					manager.getGlanceIds(GlucoseStepCounterPictureWidget::class.java),
					manager.getGlanceIds(RecordWidget::class.java),
					manager.getGlanceIds(GlucoseRecordWidget::class.java),
				)
				// The state must be written before the redraw, or widgets would render the old state.
				// A failed write keeps the stored state, so there is nothing new to redraw.
				try {
					updateAllAppWidgetState(glanceIds, newState)
				} catch (e: IOException) {
					// Leaving withLock releases the mutex and skips the redraw. Exceptions other
					// than IOException escape to the application scope.
					return@withLock
				}
				updateAllAppWidget()
			}
		}
	}

	/**
	 * Like any call to setAppWidgetState, this returns once the job has started, not once widgets
	 * show the signed-out state.
	 */
	suspend fun logout() {
		setAppWidgetState(
			AppWidgetState(
				isSignedIn = false,
				syncTime = null,
				glucoseTargetRange = GlucoseTargetRange.default,
			)
		)
	}

	/**
	 * Fresh widget instances are updated one after another, each suspending until its updateAll
	 * finishes.
	 */
	private suspend fun updateAllAppWidget() {
		GlucoseWidget().updateAll(context)
		PictureWidget().updateAll(context)
		GlucoseStepCounterWidget().updateAll(context)
		GlucoseStepCounterPictureWidget().updateAll(context)
		RecordWidget().updateAll(context)
		GlucoseRecordWidget().updateAll(context)
	}

	private suspend fun updateAllAppWidgetState(
		glanceIds: Array<out List<GlanceId>>,
		newState: AppWidgetState
	) {
		// The lists are flattened in array order, so the first id comes from the earliest widget
		// type that has a placed widget, such as a GlucoseWidget id ahead of a PictureWidget id.
		val allGlanceIds = mutableListOf<GlanceId>().apply {
			for (glanceId in glanceIds) {
				addAll(glanceId)
			}
		}
		// The new state is written through the first widget id found, if any
		allGlanceIds.firstOrNull()?.let { glanceId ->
			updateAppWidgetState(
				context = context,
				definition = AppWidgetStateDefinition,
				glanceId = glanceId,
				updateState = { newState }
			)
		}
	}
}
