/*
 * Wraps VCTextField so each edit is cleaned before the caller's onValueChange sees it.
 * NumericTextField keeps only digits and one dot, and RestrictCharLengthTextField cuts text to a
 * length limit. Both send an empty string on clear, call onDone on the Done action and scrollTo on
 * Next.
 */
package com.meldano.feature.lifelog.presentation.composable

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType

import com.meldano.common_ui.design_system.widget.VCTextField

@Composable
fun NumericTextField(
	text: String,
	modifier: Modifier = Modifier,
	hint: String = "",
	enabled: Boolean = true,
	imeAction: ImeAction = ImeAction.Next,
	onValueChange: (String) -> Unit,
	onFocus: () -> Unit = {},
	onDone: () -> Unit = {},
	scrollTo: () -> Unit = {},
) {
	// Duplicate dots are dropped before non-digits are filtered, so "1.2.3a" becomes "1.23a" and
	// then "1.23". A minus sign never survives.
	VCTextField(
		modifier = modifier,
		value = text,
		hint = hint,
		enabled = enabled,
		onValueChange = { text ->
			val dot = '.'
			val newText = text.filterDuplicatedChar(dot).filter { it.isDigit() || it == dot }
			
			onValueChange(newText)
		},
		onClearClick = { onValueChange("") },
		keyboardOptions = KeyboardOptions(
			keyboardType = KeyboardType.Number,
			imeAction = imeAction
		),
		onFocus = onFocus,
		keyboardActions = KeyboardActions(
			onDone = { onDone() },
			onNext = { scrollTo() }
		)
	)
}

@Composable
fun RestrictCharLengthTextField(
	modifier: Modifier = Modifier,
	text: String = "",
	hint: String = "",
	isRequired: Boolean = false,
	restrictSize: Int = 20,
	imeAction: ImeAction = ImeAction.Next,
	onValueChange: (String) -> Unit,
	onFocus: () -> Unit = {},
	onDone: () -> Unit = {},
	scrollTo: () -> Unit = {},
) {
	// take keeps the first restrictSize characters, so pasting 25 characters with the default 20
	// keeps 20. A negative restrictSize makes take throw.
	VCTextField(
		modifier = modifier,
		value = text,
		hint = hint,
		isRequired = isRequired,
		onValueChange = { onValueChange(it.take(restrictSize)) },
		onClearClick = { onValueChange("") },
		keyboardOptions = KeyboardOptions(imeAction = imeAction),
		onFocus = onFocus,
		keyboardActions = KeyboardActions(
			onDone = { onDone() },
			onNext = { scrollTo() }
		)
	)
}

/**
 * When [target] occurs more than once, keeps only its first occurrence and drops the rest.
 */
private fun String.filterDuplicatedChar(
	target: Char
): String = if (this.count { it == target } > 1) {
	// Reached only with two or more targets. Otherwise the receiver is returned unchanged.
	val builder = StringBuilder()
	var isFirst = true
	
	this.forEach { char ->
		if (char == target && isFirst) {
			
			builder.append(char)
			// After the first target, later copies are skipped while other characters keep their
			// order.
			isFirst = false
		}
		if (char != target) {
			builder.append(char)
		}
	}
	builder.toString()
} else this
