/*
 * Renders a single-line rounded input whose look comes from its parameters and two pieces of local
 * state: focus and password visibility. The caller owns the text. The value comes in as a
 * parameter, edits go out through onValueChange, and the clear icon only reports a click through
 * onClearClick. Focus changes anywhere inside the box update hasFocus, which sets the border
 * color, and each gain of focus calls onFocus. The hint acts as a placeholder while the value is
 * empty and becomes a small caption above the input once text exists. An error line fades in below
 * when isError is set and a message is given.
 */
package com.meldano.common_ui.design_system.widget

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.theme.VirtualCareTheme
import com.meldano.common_ui.util.composable.conditional

/**
 * isError / enabled / focus 상태에 따라 테두리 색이 바뀌는 텍스트 필드.
 * isError 일 때 하단에 에러 문구를 AnimatedVisibility 로 노출.
 */
@Composable
fun VCTextField(
    modifier: Modifier = Modifier,
    value: String,
    isError: Boolean = false,
    isRequired: Boolean = false,
    enabled: Boolean = true,
    hint: String,
    errorMessage: String? = null, // isError 일 때 하단에 표시될 메시지
    onValueChange: (String) -> Unit,
    onFocus: () -> Unit = {},
    onClearClick: () -> Unit,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    isPassword: Boolean = false,
) {
    // Set only by the onFocusChanged callback on the input box, so it always reflects the most
    // recent focus event rather than anything passed in by the caller.
    var hasFocus by remember { mutableStateOf(false) }
    // Kept in this composition and flipped only by the visibility icon; it survives clearing the
    // text, so a revealed password stays revealed when new text is typed.
    var isPasswordVisible by remember { mutableStateOf(false) }

    // Determine border color based on state
    val borderColor = when {
        // Order matters here: error outranks focus, so a focused field with isError true still
        // shows the error color, and the line color appears only when neither holds.
        isError -> VCTheme.colors.error
        hasFocus -> VCTheme.colors.onSurface0
        else -> VCTheme.colors.secondaryLine
    }

    val hintTextFormatted = buildAnnotatedString {
        append(hint)
        // The asterisk is appended only to a non-blank hint, so a required field with a blank hint
        // gets no marker; a hint "Name" with isRequired becomes "Name*" with only the star in the
        // error color.
        if (hint.isNotBlank() && isRequired) {
            withStyle(style = SpanStyle(color = VCTheme.colors.error)) {
                append("*")
            }
        }
    }

    // Despite its name, this style is passed as textStyle to BasicTextField, so it colors the
    // typed text rather than the hint.
    val hintTextStyle = if (enabled) {
        VCTheme.typo.body.copy(color = VCTheme.colors.onSurface0)
    } else {
        VCTheme.typo.body.copy(color = VCTheme.colors.onSurface70) // Isn't enabled - Description
    }

    val cursorBrush = if (enabled) {
        SolidColor(VCTheme.colors.onBackground0)
    } else {
        SolidColor(VCTheme.colors.onSurface70) // Isn't enabled - Cursor Color
    }

    // Masking needs both flags: a non-password field is never masked, and a password field shows
    // plain text only after the user toggles visibility on.
    val visualTransformation = if (isPassword && !isPasswordVisible) {
        PasswordVisualTransformation()
    } else {
        VisualTransformation.None
    }

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // 1. Input TextField wrapper
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(62.dp)
                .background(
                    color = VCTheme.colors.surface90,
                    shape = RoundedCornerShape(20.dp),
                )
                .conditional(enabled) {
                    border(
                        width = 1.dp,
                        color = borderColor,
                        shape = RoundedCornerShape(20.dp),
                    )
                }
                .padding(start = 16.dp)
                .onFocusChanged { focusState: FocusState ->
                    hasFocus = focusState.hasFocus
                    // onFocus fires on every focus gain, including later regains, but never on
                    // loss; hasFocus also counts focus held by any child of the box, not only the
                    // text input.
                    if (hasFocus) {
                        onFocus()
                    }
                },
            contentAlignment = Alignment.TopStart,
        ) {
            // placeholder hint when value is empty
            if (hint.isNotBlank() && value.isEmpty()) {
                // The placeholder and the input Row share the CenterStart anchor in the Box, so
                // the hint sits where typed text will appear and vanishes on the first character.
                Text(
                    text = hintTextFormatted,
                    modifier = Modifier.align(Alignment.CenterStart),
                    color = VCTheme.colors.onSurface60,
                    style = VCTheme.typo.body,
                )
            }

            Row(
                modifier = Modifier.align(Alignment.CenterStart),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Text Inputs
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // floating hint when value is not empty
                    if (value.isNotEmpty()) {
                        // Once the value is non-empty the hint moves here as a caption above the
                        // input; this branch checks only the value, not whether the hint is blank.
                        Text(
                            text = hintTextFormatted,
                            color = if (enabled) {
                                VCTheme.colors.onSurface60
                            } else { // Isn't enabled - Description
                                VCTheme.colors.onSurface70
                            },
                            style = VCTheme.typo.caption1.copy(
                                platformStyle = PlatformTextStyle(false), // Exclude font padding
                            ),
                        )
                    }

                    // Edits are forwarded unchanged and the field keeps no copy of its own text,
                    // so the shown text changes only when the caller passes a new value back in.
                    BasicTextField(
                        value = value,
                        onValueChange = onValueChange,
                        modifier = Modifier.fillMaxWidth(),
                        enabled = enabled,
                        textStyle = hintTextStyle,
                        keyboardOptions = keyboardOptions,
                        keyboardActions = keyboardActions,
                        singleLine = true,
                        visualTransformation = visualTransformation,
                        cursorBrush = cursorBrush,
                    )
                }

                // Action Icons (Clear & Toggle Visibility)
                AnimatedVisibility(
                    visible = enabled && value.isNotEmpty(),
                    enter = fadeIn(),
                    exit = fadeOut(),
                ) {
                    // Clicking only invokes onClearClick; emptying the value is up to the caller,
                    // after which this icon and, for passwords, the visibility toggle fade out.
                    IconButton(onClick = onClearClick) {
                        Icon(
                            painter = painterResource(R.drawable.ic_24_cancle),
                            contentDescription = null,
                            tint = VCTheme.colors.onSurface60,
                        )
                    }
                }

                AnimatedVisibility(
                    visible = enabled && value.isNotEmpty() && isPassword,
                    enter = fadeIn(),
                    exit = fadeOut(),
                ) {
                    // Flipping the flag changes visualTransformation on the next recomposition,
                    // switching the same text between masked and plain display.
                    IconButton(onClick = { isPasswordVisible = isPasswordVisible.not() }) {
                        // Both the drawable and its tint follow the current state: the visible
                        // icon with the stronger onSurface0 tint while the password is shown.
                        val visibilityIcon = if (isPasswordVisible) {
                            R.drawable.ic_24_visibility
                        } else {
                            R.drawable.ic_24_visibility_off
                        }
                        Icon(
                            painter = painterResource(visibilityIcon),
                            contentDescription = null,
                            tint = if (isPasswordVisible) {
                                VCTheme.colors.onSurface0
                            } else {
                                VCTheme.colors.onSurface60
                            },
                        )
                    }
                }
            }
        }

        // 2. Error message below the field
        AnimatedVisibility(
            visible = isError && errorMessage != null,
        ) {
            // orEmpty covers a null message, for example while the line fades out after
            // errorMessage becomes null, since the null check in visible does not smart-cast
            // inside this lambda.
            Text(
                text = errorMessage.orEmpty(),
                modifier = Modifier.padding(top = 4.dp),
                color = VCTheme.colors.error, // Error state text body
                fontWeight = FontWeight.W400,
                style = VCTheme.typo.subhead,
            )
        }
    }
}

/**
 * The preview sets isError, isRequired and a message together, so the asterisk, error border and
 * error line all render in one frame.
 */
@Preview(showBackground = true, backgroundColor = 0xFFFFFF)
@Composable
fun PreviewVCTextField() {
    var text = remember { "" }
    VirtualCareTheme {
        VCTextField(
            modifier = Modifier
                .padding(16.dp)
                .fillMaxWidth()
                .height(62.dp),
            value = text,
            isError = true,
            isRequired = true,
            hint = "제조번호를 입력하세요",
            errorMessage = "잘 못 입력하셨습니다.",
            onValueChange = { text = it },
            onClearClick = { },
        )
    }
}
