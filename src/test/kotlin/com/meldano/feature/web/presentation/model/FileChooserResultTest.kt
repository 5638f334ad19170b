/*
 * Checks FileChooserResult.parse, which turns a result code and an optional Intent into File
 * carrying the intent's data uri or Empty.
 */
package com.meldano.feature.web.presentation.model

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** The in-app browser's file upload: only a picked file with OK goes to the page; anything else answers it with nothing. */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class FileChooserResultTest {
    @Test
    fun onlyAPickedFileIsHandedToThePage() {
        val photo = Uri.parse("content://media/external/images/7")
        val picked = Intent().setData(photo)
        // An OK result with data gives File with that same uri; the cast fails the test if another
        // type comes back.
        assertEquals(photo, (FileChooserResult.parse(Activity.RESULT_OK, picked) as FileChooserResult.File).uri)
        // Canceled, OK without data, and OK with a null intent all give Empty.
        assertEquals(FileChooserResult.Empty, FileChooserResult.parse(Activity.RESULT_CANCELED, picked))
        assertEquals(FileChooserResult.Empty, FileChooserResult.parse(Activity.RESULT_OK, Intent()))
        assertEquals(FileChooserResult.Empty, FileChooserResult.parse(Activity.RESULT_OK, null))
    }
}
