/*
 * Wraps a reference to RecordSpeechViewModel.sendSpeech bound to one view model, so each
 * ByteString passed to invoke goes to that view model.
 */
package com.meldano.feature.lifelog.presentation.screen.speech

import kotlin.jvm.internal.FunctionReferenceImpl
import okio.ByteString

private class SendSpeechReference(viewModel: RecordSpeechViewModel) :
    FunctionReferenceImpl(
        1,
        viewModel,
        RecordSpeechViewModel::class.java,
        "sendSpeech",
        "sendSpeech(Lokio/ByteString;)V",
        0
    ), (ByteString) -> Unit {
    override fun invoke(bytes: ByteString) {
        (receiver as RecordSpeechViewModel).sendSpeech(bytes)
    }
}
