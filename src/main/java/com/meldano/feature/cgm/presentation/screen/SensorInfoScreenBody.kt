/*
 * Lays out the screen where the user enters a sensor's serial number and PIN. The screen is a lazy
 * column with a toolbar that animates as it scrolls, two text fields and a guide image with text.
 * Field values and error flags come from State objects passed in. Every edit goes back through the
 * view model's setters, so a field shows only what the view model publishes after the call. Length
 * caps of 4 and 6 characters are applied at input time, and they match the exact lengths
 * IsCtaEnabled requires. The shared FocusManager moves focus from the serial field to the PIN
 * field.
 */
package com.meldano.feature.cgm.presentation.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.R
import com.meldano.common_ui.composable.AnimatedToolbarLazyColumn
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.widget.NavigationButton
import com.meldano.common_ui.design_system.widget.VCTextField
import com.meldano.feature.cgm.presentation.viewmodel.ConnectCareSensCgmInsertSensorInfoViewModel

/**
 * 시리얼넘버 및 핀코드 입력 화면의 몸체입니다.
 *
 * @property listState 스크롤 시 타이틀 애니메이션을 위한 listState
 * @property onBackClick 뒤로 가기 버튼 동작
 * @property serialNo 시리얼넘버
 * @property isErrorOnSerialNo 시리얼넘버 에러 발생 여부
 * @property focusManager 포커스 매니저
 * @property viewModel ViewModel
 * @property pinCode 핀코드
 * @property isErrorOnPinCode 핀코드 에러 발생 여부
 */
class SensorInfoScreenBody(
    private val listState: LazyListState,
    private val onBackClick: () -> Unit,
    private val serialNo: State<String>,
    private val isErrorOnSerialNo: State<Boolean>,
    private val focusManager: FocusManager,
    private val viewModel: ConnectCareSensCgmInsertSensorInfoViewModel,
    private val pinCode: State<String>,
    private val isErrorOnPinCode: State<Boolean>,
) {
    /**
     * Reading each State's .value in this composable subscribes it to that state, so changes in
     * the view model redraw the fields and their error messages.
     */
    @Composable
    fun Content(padding: Dp) {
        // onBackClick is wrapped in a lambda, so the property's value is looked up each time the
        // navigation button is pressed.
        AnimatedToolbarLazyColumn(
            modifier = Modifier.fillMaxSize(),
            listState = listState,
            navigationButton = NavigationButton.Back,
            onNavigationClick = { onBackClick() },
            title = stringResource(R.string.connect_cgm_insert_sensor_info),
        ) {
            // All of the form is one list item, so the whole form scrolls as a single block under
            // the toolbar.
            item {
                Column(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The vertical spacers set the form's rhythm: 32dp above the serial field,
                    // 12dp between the fields, 24dp before the guide and 48dp at the bottom.
                    Spacer(modifier = Modifier.height(32.dp))
                    // isError chooses whether errorMessage is shown, and the error flag is held
                    // outside this class.
                    VCTextField(
                        modifier = Modifier.fillMaxWidth(),
                        value = serialNo.value,
                        isError = isErrorOnSerialNo.value,
                        hint = stringResource(R.string.cgm_serial_no),
                        errorMessage = stringResource(R.string.err_serial_no),
                        onValueChange = { inputValue ->
                            if (inputValue.length <= 4) {
                                // Input longer than 4 characters is dropped whole, not cut short.
                                // For example, typing a fifth digit after "1234" calls no setter,
                                // so the field stays "1234". KeyboardType.Number only asks for a
                                // numeric keyboard, and this lambda checks length only.
                                viewModel.setSerialNo(inputValue)
                            }
                        },
                        onClearClick = { viewModel.setSerialNo("") },
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Number,
                            imeAction = ImeAction.Next
                        ),
                        keyboardActions = KeyboardActions(
                            onNext = {
                                focusManager.moveFocus(FocusDirection.Down)
                            }
                        )
                    )
                    Spacer(modifier = Modifier.height(12.dp))
                    // Unlike the serial field, this field passes no keyboardActions. Pressing Done
                    // here does not start validation or navigation.
                    VCTextField(
                        modifier = Modifier.fillMaxWidth(),
                        value = pinCode.value,
                        isError = isErrorOnPinCode.value,
                        hint = stringResource(R.string.pincode),
                        errorMessage = stringResource(R.string.err_pincode),
                        onValueChange = { inputValue ->
                            if (inputValue.length <= 6) {
                                // The cap here is 6 characters. For example, "123456" is set, but
                                // a seventh digit is ignored and the field keeps "123456". The
                                // clear action calls setPinCode("") directly and skips this check.
                                viewModel.setPinCode(inputValue)
                            }
                        },
                        onClearClick = { viewModel.setPinCode("") },
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Number,
                            imeAction = ImeAction.Done
                        )
                    )
                    Spacer(modifier = Modifier.height(24.dp))
                    // The image and the guide text sit side by side and are aligned to the top, so
                    // a guide text longer than the image grows downward.
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // contentDescription is null, so accessibility services treat the image as
                        // decorative and the guide text carries the meaning.
                        Image(
                            painter = painterResource(
                                id = R.drawable.img_92_air_codeguide_and
                            ),
                            contentDescription = null
                        )
                        // Keeps a 16dp gap between the image and the guide text.
                        Spacer(modifier = Modifier.width(16.dp))
                        Text(
                            text = stringResource(R.string.insert_sensor_info_guide),
                            style = VCTheme.typo.subhead,
                            color = VCTheme.colors.onSurface40,
                        )
                    }
                    Spacer(modifier = Modifier.height(48.dp))
                }
            }
        }
    }
}
