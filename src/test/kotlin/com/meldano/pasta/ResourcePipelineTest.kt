/*
 * Checks that resources compiled into R classes and the resource package resolve under Robolectric
 * with native graphics. One test reads strings, including one with a format argument, checks that
 * an id is the same in two R classes, and decodes bitmaps to check their sizes and pixels. The
 * other test walks every static int field of three R classes by reflection and checks that each id
 * resolves back to its own type and name.
 */
package com.meldano.pasta

import android.app.Application
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.lang.reflect.Modifier

/** src/main/res through Debian's aapt (build-support/android-prep.sh) into R classes and the resource apk. */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ResourcePipelineTest {
    private val res = ApplicationProvider.getApplicationContext<Application>().resources

    @Test
    fun stringsAndDrawablesResolveThroughCheckedInAndGeneratedR() {
        // hour_format takes the number as a format argument, so 3 gives "3 h".
        assertEquals("3 h", res.getString(com.meldano.common_ui.R.string.hour_format, 3))
        assertEquals("Pasta", res.getString(com.meldano.pasta.R.string.app_name))
        // The app's R.string.confirm carries the same id as common_ui's, so both R classes point
        // at one merged resource.
        assertEquals(com.meldano.common_ui.R.string.confirm, com.meldano.pasta.R.string.confirm)

        val icon = res.getDrawable(com.meldano.common_ui.R.drawable.ic_24_back, null) as BitmapDrawable
        assertEquals(24, icon.bitmap.width)
        // The centre pixel (12, 12) is opaque and the corner (0, 0) transparent, which shows the
        // bitmap holds the drawn icon rather than a blank.
        assertEquals(255, Color.alpha(icon.bitmap.getPixel(12, 12)))
        assertEquals(0, Color.alpha(icon.bitmap.getPixel(0, 0)))
        val image = res.getDrawable(com.meldano.pasta.R.drawable.img_96_pasta, null) as BitmapDrawable
        assertEquals(96, image.bitmap.height)
    }

    @Test
    fun everyIdOfTheCheckedInRClassesNamesItsOwnResource() {
        val classes = listOf(
            "com.meldano.common_ui", "com.meldano.feature.lifelog.presentation", "com.meldano.feature.smartbgm.presentation",
        )
        var count = 0
        for (pkg in classes) {
            for (type in Class.forName("$pkg.R").declaredClasses) {
                // Only static int fields are checked, so int-array fields of a type are left out.
                for (field in type.declaredFields.filter { Modifier.isStatic(it.modifiers) && it.type == Int::class.java }) {
                    val id = field.getInt(null)
                    // Style names with dots appear with underscores in R fields, so they are
                    // turned back: a field A_B is checked as style/A.B.
                    val name = if (type.simpleName == "style") field.name.replace('_', '.') else field.name
                    // The message names the package and the field, so a failure points at the
                    // exact entry.
                    assertEquals("$pkg ${type.simpleName}.${field.name}", "${type.simpleName}/$name",
                        "${res.getResourceTypeName(id)}/${res.getResourceEntryName(id)}")
                    count++
                }
            }
        }
        // Requiring more than 1500 ids stops the loops from passing when no fields are found.
        assertTrue(count > 1500)
    }
}
