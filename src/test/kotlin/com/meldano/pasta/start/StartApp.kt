package com.meldano.pasta.start

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.provider.Settings
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ApplicationProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowBluetoothAdapter
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.Sandbox
import org.junit.runners.model.FrameworkMethod
import java.io.File
import java.lang.reflect.Method
import java.time.Duration

/**
 * The start command (not a test: surefire runs it only when named, `-Dtest=StartApp`).
 * Robolectric is the host: it creates the Application named in the manifest, the launcher intent opens
 * the launcher activity, and this host launches the activities the app starts (and hands results and
 * finishes back) as Android would. The backend stand-in runs in this process; the app reaches it through
 * the system property `pasta.backend.url`.
 * Options: `-Dstart.link=URI` (opened after the start), `-Dstart.steps="tap:Text;type:Field=value;wait:2000;back"`
 * (tap a node by text or content description; type into the field with that text or label, or without
 * `Field=` into the focused or first field; wait ms; back). After the start and after each step it writes
 * target/screens/NN.png and NN.txt (the texts on screen).
 */
@RunWith(StartApp.Host::class)
@Config(qualifiers = "w360dp-h760dp-xhdpi", shadows = [StartApp.PhoneBluetooth::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
class StartApp {
    /** The phone's Bluetooth radio starts switched off (Robolectric's adapter starts in no state at all). */
    @Implements(BluetoothAdapter::class)
    class PhoneBluetooth : ShadowBluetoothAdapter() {
        @Implementation
        override fun getState(): Int = super.getState().takeIf { it != 0 } ?: BluetoothAdapter.STATE_OFF
    }

    /** Robolectric as the host, creating the manifest's content providers before Application.onCreate as Android does. */
    class Host(testClass: Class<*>) : RobolectricTestRunner(testClass) {
        override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
            val environment = (sandbox as AndroidSandbox).testEnvironment
            environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType).invoke(environment, true)
            super.beforeTest(sandbox, method, bootstrappedMethod)
        }
    }

    private val app by lazy { ApplicationProvider.getApplicationContext<android.app.Application>() }
    private val stack = ArrayList<Pair<ActivityController<out Activity>, Intent?>>() // activity, its request intent
    private val out = File(System.getProperty("start.out", "target/screens")).apply { deleteRecursively(); mkdirs() }
    private var shot = 0

    @Test
    fun start() {
        prepareDevice()
        System.setProperty("pasta.backend.url", backend.BackendServer.start())
        System.setProperty("kakao.api.url", System.getProperty("pasta.backend.url")) // Kakao's API host: the backend stand-in serves it
        launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!, null)
        settle(3000)
        System.getProperty("start.link")?.takeIf { it.isNotBlank() }?.let {
            launch(Intent(Intent.ACTION_VIEW, Uri.parse(it)).setPackage(app.packageName), null)
            settle(2000)
        }
        screen()
        System.getProperty("start.steps").orEmpty().split(';').map { it.trim() }.filter { it.isNotEmpty() }.forEach { step ->
            val (verb, arg) = step.split(':', limit = 2).let { it[0] to it.getOrElse(1) { "" } }
            when (verb) {
                "tap" -> click(arg)
                "type" -> type(arg)
                "wait" -> settle(arg.toLong())
                "back" -> top().onBackPressedDispatcherOrActivity()
                else -> error("unknown step $step")
            }
            settle(1500)
            screen()
        }
    }

    private fun Activity.onBackPressedDispatcherOrActivity() =
        if (this is androidx.activity.ComponentActivity) onBackPressedDispatcher.onBackPressed() else onBackPressed()

    private fun top(): Activity = stack.last().first.get()

    private fun launch(intent: Intent, requestIntent: Intent?) {
        val name = intent.component?.className ?: app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name
            ?: error("no activity for $intent")
        // an activity of that class already on the stack gets the intent (singleTask / CLEAR_TOP), the ones above it end
        val i = stack.indexOfFirst { it.first.get().javaClass.name == name }
        if (i >= 0) {
            while (stack.size > i + 1) stack.removeAt(stack.size - 1).first.pause().stop().destroy()
            stack[i].first.newIntent(intent)
            return
        }
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(name) as Class<out Activity>
        stack.lastOrNull()?.first?.pause()?.stop()
        stack += Robolectric.buildActivity(cls, intent).setup() to requestIntent
    }

    /** Runs the main looper for [ms] of app time (with short real pauses for background threads), following activity starts and finishes. */
    private fun settle(ms: Long) {
        var left = ms
        while (left > 0) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
            left -= 100
            follow()
        }
    }

    private fun follow() {
        while (true) {
            val next = shadowOf(app).nextStartedActivity
            if (next?.action == REQUEST_PERMISSIONS) { allow(next); continue }
            if (next != null) {
                val forResult = stack.lastOrNull()?.let { shadowOf(it.first.get()).nextStartedActivityForResult } // the same start, logged twice
                launch(next, next.takeIf { (forResult?.requestCode ?: -1) >= 0 })
                continue
            }
            val i = stack.indexOfLast { it.first.get().isFinishing }
            if (i < 0) return
            val (finished, request) = stack.removeAt(i)
            val done = shadowOf(finished.get())
            if (i < stack.size) { finished.destroy(); continue }
            finished.pause().stop().destroy()
            val below = stack.lastOrNull()?.first ?: return
            if (request != null) shadowOf(below.get()).receiveResult(request, done.resultCode, done.resultIntent)
            below.restart().resume()
        }
    }

    /** The system's permission dialog: the user allows what the app asks for. */
    private fun allow(request: Intent) {
        val names = request.getStringArrayExtra("${PERMISSIONS_EXTRA}_NAMES").orEmpty()
        shadowOf(app).grantPermissions(*names)
        val result = Intent().putExtra("${PERMISSIONS_EXTRA}_NAMES", names)
            .putExtra("${PERMISSIONS_EXTRA}_RESULTS", IntArray(names.size) { android.content.pm.PackageManager.PERMISSION_GRANTED })
        shadowOf(top()).receiveResult(request, Activity.RESULT_OK, result)
    }

    companion object {
        private const val REQUEST_PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS"
        private const val PERMISSIONS_EXTRA = "android.content.pm.extra.REQUEST_PERMISSIONS"

        /** The phone's parts Robolectric lacks, set before the Application is created. */
        fun prepareDevice() {
            // the phone's own id, set before the Application is created (Robolectric's settings start without one)
            if (Settings.Secure.getString(null, Settings.Secure.ANDROID_ID) == null) {
                Settings.Secure.putString(null, Settings.Secure.ANDROID_ID, "%016x".format(kotlin.random.Random.nextLong()))
            }
            // the phone's key store (the device's AndroidKeyStore provider: a stand-in in stubs/androidkeystore)
            androidkeystore.AndroidKeyStoreStandIn.install()
            // the system's log of a crash (the app's own crash handler hands on to it)
            Thread.setDefaultUncaughtExceptionHandler { thread, e -> System.err.println("FATAL EXCEPTION: ${thread.name}"); e.printStackTrace() }
            // frames follow the clock that settle() advances (an endless animation would otherwise never let setup() end)
            ShadowChoreographer.setPaused(true)
        }
    }

    private fun roots(v: View = top().window.decorView): List<ViewRootForTest> =
        if (v is ViewRootForTest) listOf(v) else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } }.orEmpty()

    private fun nodes(merged: Boolean) = roots().flatMap { r ->
        val root = if (merged) r.semanticsOwner.rootSemanticsNode else r.semanticsOwner.unmergedRootSemanticsNode
        generateSequence(listOf(root)) { level -> level.flatMap { it.children }.ifEmpty { null } }.flatten().toList()
    }

    private fun SemanticsNode.words(): List<String> =
        config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            listOfNotNull(config.getOrNull(SemanticsProperties.EditableText)?.text) +
            config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

    private fun click(label: String) {
        val node = nodes(true).firstOrNull { n -> n.words().any { it == label } } ?: nodes(true).firstOrNull { n -> n.words().any { it.contains(label) } }
        val target = generateSequence(node) { it.parent }.firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null }
        if (target != null) { target.config[SemanticsActions.OnClick].action?.invoke(); return }
        views(top().window.decorView).firstOrNull { (it as? TextView)?.text?.toString() == label || it.contentDescription == label }
            ?.performClick() ?: error("nothing to tap: $label")
    }

    private fun type(arg: String) {
        val (field, value) = if ('=' in arg) arg.substringBefore('=') to arg.substringAfter('=') else null to arg
        val editable = nodes(true).filter { it.config.getOrNull(SemanticsActions.SetText) != null }
        val node = editable.firstOrNull { n -> field != null && n.words().any { it.contains(field) } }
            ?: editable.firstOrNull { field == null && it.config.getOrNull(SemanticsProperties.Focused) == true }
            ?: editable.firstOrNull { field == null } ?: error("no field to type into: $arg")
        node.config[SemanticsActions.SetText].action?.invoke(AnnotatedString(value))
    }

    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } }.orEmpty())

    private fun screen() {
        val name = "%02d".format(shot++)
        if (stack.isEmpty()) return File(out, "$name.txt").writeText("# no activity: the app has finished\n")
        val decor = top().window.decorView
        val bitmap = Bitmap.createBitmap(decor.width.coerceAtLeast(1), decor.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        File(out, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val texts = nodes(false).flatMap { it.words() } + views(decor).mapNotNull { (it as? TextView)?.takeIf { v -> v.isShown }?.text?.toString() }
        File(out, "$name.txt").writeText("# ${top().javaClass.name}\n" + texts.filter { it.isNotBlank() }.joinToString("\n") + "\n")
    }
}
