package com.meldano.pasta.start

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.hardware.Sensor
import android.hardware.SensorManager
import android.hardware.camera2.CameraCharacteristics
import android.util.Range
import android.util.Size
import android.graphics.Rect
import android.content.ClipData
import android.content.ComponentName
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Handler
import android.provider.MediaStore
import android.view.Gravity
import android.view.KeyEvent
import android.view.PixelCopy
import android.view.WindowManager
import android.content.Context
import android.content.ServiceConnection
import android.net.NetworkCapabilities
import android.net.Uri
import android.provider.Settings
import android.os.Looper
import android.os.PowerManager
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.TextView
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.health.connect.client.HealthConnectClient
import androidx.test.core.app.ApplicationProvider
import com.meldano.testing.ShellStart
import com.google.android.gles_jni.EGLDisplayImpl
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowBluetoothAdapter
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowCameraManager
import org.robolectric.shadows.ShadowConnectivityManager
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.StreamConfigurationMapBuilder
import org.robolectric.shadows.ShadowContextImpl
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.InstrumentationConfiguration
import org.robolectric.internal.bytecode.Sandbox
import org.junit.runners.model.FrameworkMethod
import java.io.File
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import java.time.Duration
import java.time.LocalTime
import java.time.ZoneOffset
import java.util.TimeZone
import java.util.concurrent.Executor
import javax.microedition.khronos.egl.EGL10
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.egl.EGLDisplay
import kotlin.coroutines.ContinuationInterceptor

/**
 * The start command (not a test: surefire runs it only when named, `-Dtest=StartApp`).
 * Robolectric is the host: it creates the Application named in the manifest, the launcher intent opens
 * the launcher activity, and this host launches the activities the app starts (and hands results and
 * finishes back) as Android would. The backend stand-in runs in this process; the app reaches it through
 * the system property `pasta.backend.url`.
 * Options: `-Dstart.link=URI` (opened after the start), `-Dstart.words="..."` (what the user says into the microphone next), `-Dstart.steps="tap:Text;type:Field=value;wait:2000;back"`
 * (tap a node by text or content description; type into the field with that text or label (or a placeholder text drawn over it), or without
 * `Field=` into the focused or first field; wait ms; back, which after the app finished leaves the phone at its launcher;
 * `scroll:Text` swipes the topmost window's largest list, `scroll:Shown>Text` the list showing Shown, as a finger does,
 * down then up, until Text shows; `link:Text` taps the words Text inside a text, where a link or clickable span sits;
 * `tapat:X,Y` taps, and `drag:X1,Y1>X2,Y2` drags in small moves held still before lifting, at pixels of the screen's picture;
 * `until:Text` runs the app with the real clock until Text is part of a text on screen or of a notification posted, at most ten minutes). After the start and after each step it writes
 * target/screens/NN.png and NN.txt (the texts on screen; `# web page: URL` for a web view, `# toast: text` for a toast shown since,
 * `# notification: title — text` for each notification the app posted since,
 * `# another app's screen, then back: ACTION URI` for each screen of the system or another app opened since).
 * `-Dstart.health=FILE` gives the phone Health Connect holding that file's records (stubs/healthconnect).
 * `-Dstart.simulator=true` turns the app's CGM simulator on first, as its debug test screen's switch does.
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

    /** finishAffinity ends the activities below of the task too, as Android does (the app's activities share one affinity). */
    @Implements(Activity::class)
    class PhoneTask : ShadowActivity() {
        var affinityFinished = false

        @Implementation
        override fun finishAffinity() {
            super.finishAffinity()
            affinityFinished = true
        }
    }

    /**
     * Android binds a service only where a package declares it: Robolectric's real binding (robolectric.bindRealServices,
     * set by [prepareDevice]) creates the app's declared service and hands its onBind binder on; any other is refused.
     * The app's process is named after its package, as Android's package manager names it where the manifest names no
     * other (Robolectric leaves the name out from API 28, so WorkManager took the app's process for a secondary one and
     * ran none of its work).
     */
    @Implements(className = "android.app.ContextImpl")
    class PhoneServices : ShadowContextImpl() {
        @RealObject
        private lateinit var context: Context

        @Implementation
        fun getApplicationInfo(): ApplicationInfo =
            reflector(ContextImplDirect::class.java, context).getApplicationInfo().also { if (it.processName == null) it.processName = it.packageName }

        @ForType(className = "android.app.ContextImpl")
        interface ContextImplDirect {
            @Direct
            fun getApplicationInfo(): ApplicationInfo
        }

        @Implementation
        override fun bindService(intent: Intent, connection: ServiceConnection, flags: Int): Boolean =
            declared(intent) && super.bindService(intent, connection, flags)

        @Implementation
        override fun bindService(intent: Intent, flags: Int, executor: Executor, connection: ServiceConnection): Boolean =
            declared(intent) && super.bindService(intent, flags, executor, connection)

        private fun declared(intent: Intent) = RuntimeEnvironment.getApplication().packageManager.resolveService(intent, 0) != null
    }

    /**
     * The phone's GPU as EGL reports it (Robolectric has no EGL library for EGLImpl's native calls): one display with one
     * config, whose largest pbuffer is 4096 pixels a side (the crop library sizes a picture by it).
     */
    @Implements(className = "com.google.android.gles_jni.EGLImpl", isInAndroidSdk = false)
    class PhoneEgl {
        private val config = object : EGLConfig() {}

        @Implementation
        fun eglGetDisplay(nativeDisplay: Any?): EGLDisplay = EGLDisplayImpl(1)

        @Implementation
        fun eglInitialize(display: EGLDisplay, version: IntArray?): Boolean = true.also { version?.apply { this[0] = 1; this[1] = 4 } }

        @Implementation
        fun eglGetConfigs(display: EGLDisplay, configs: Array<EGLConfig?>?, size: Int, count: IntArray): Boolean {
            count[0] = if (configs == null) 1 else minOf(1, size).also { if (it == 1) configs[0] = config }
            return true
        }

        @Implementation
        fun eglGetConfigAttrib(display: EGLDisplay, config: EGLConfig, attribute: Int, value: IntArray): Boolean {
            value[0] = if (attribute == EGL10.EGL_MAX_PBUFFER_WIDTH || attribute == EGL10.EGL_MAX_PBUFFER_HEIGHT) 4096 else 0
            return true
        }

        @Implementation
        fun eglTerminate(display: EGLDisplay): Boolean = true
    }

    /**
     * The phone's Health Connect (the system service the client library finds from API 34; Robolectric has none): with
     * `-Dstart.health=FILE` the stand-in in stubs/healthconnect, holding that file's records, is there and hands out its
     * client; without it the phone has none, and the library's own checks answer as they find it.
     */
    @Implements(className = "androidx.health.connect.client.HealthConnectClient\$Companion", isInAndroidSdk = false)
    class PhoneHealthConnect {
        @RealObject
        private lateinit var companion: Any

        @Implementation
        fun getSdkStatus(context: Context, providerPackageName: String): Int =
            if (healthconnect.HealthConnectStandIn.installed()) HealthConnectClient.SDK_AVAILABLE
            else reflector(Library::class.java, companion).getSdkStatus(context, providerPackageName)

        @Implementation
        fun getOrCreate(context: Context, providerPackageName: String): HealthConnectClient =
            healthconnect.HealthConnectStandIn.client(context) ?: reflector(Library::class.java, companion).getOrCreate(context, providerPackageName)

        @ForType(className = "androidx.health.connect.client.HealthConnectClient\$Companion")
        interface Library {
            @Direct
            fun getSdkStatus(context: Context, providerPackageName: String): Int

            @Direct
            fun getOrCreate(context: Context, providerPackageName: String): HealthConnectClient
        }
    }

    /** Robolectric as the host, creating the manifest's content providers before Application.onCreate as Android does. */
    class Host(testClass: Class<*>) : RobolectricTestRunner(testClass) {
        override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
            val environment = (sandbox as AndroidSandbox).testEnvironment
            environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType).invoke(environment, true)
            // each test is a new process: ML Kit's process-wide context from an earlier test of this JVM goes (its init provider sets it anew)
            Class.forName("com.google.mlkit.common.sdkinternal.MlKitContext", true, bootstrappedMethod.declaringClass.classLoader).declaredFields
                .filter { Modifier.isStatic(it.modifiers) && it.type == it.declaringClass }.forEach { it.isAccessible = true; it.set(null, null) }
            // and WorkManager's: the new app starts its own (its database, scheduler and workers), not the earlier test's
            Class.forName("androidx.work.impl.WorkManagerImpl", true, bootstrappedMethod.declaringClass.classLoader).declaredFields
                .filter { Modifier.isStatic(it.modifiers) && it.type == it.declaringClass }.forEach { it.isAccessible = true; it.set(null, null) }
            watch(method.name)
            // the diary shows the day at its chart's centre, the day before in the first hours after midnight: before noon UTC
            // the walks run in a zone where it is noon of the same date; the start itself keeps the machine's zone
            val hour = LocalTime.now(ZoneOffset.UTC).hour
            if (method.declaringClass != StartApp::class.java && hour < 12) TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(12 - hour)))
            super.beforeTest(sandbox, method, bootstrappedMethod)
        }

        override fun afterTest(method: FrameworkMethod, bootstrappedMethod: Method) {
            watchdog?.interrupt()
            Thread.interrupted() // an interrupt the stuck test swallowed does not reach the next one
            super.afterTest(method, bootstrappedMethod)
        }

        private var watchdog: Thread? = null

        /**
         * A test still running after [STUCK_MS] (a start's steps take a minute or two on a loaded machine) prints every thread's
         * stack and is interrupted; one that still runs a minute later ends its JVM, so a stuck start fails the run with the
         * threads on record instead of holding the CI until its time runs out.
         */
        private fun watch(name: String) {
            val test = Thread.currentThread()
            fun threads() = Thread.getAllStackTraces().entries.joinToString("\n") { (t, stack) ->
                "\"${t.name}\" ${t.state}" + stack.joinToString("") { "\n    at $it" }
            }
            watchdog = Thread({
                try {
                    Thread.sleep(STUCK_MS)
                    // each `until:` step of the start may wait its whole bound on top
                    Thread.sleep(System.getProperty("start.steps").orEmpty().split(';').count { it.trim().startsWith("until:") } * UNTIL_MS)
                    System.err.println("$name still runs after ${STUCK_MS / 60_000} minutes; its threads:\n${threads()}")
                    test.interrupt()
                    Thread.sleep(60_000)
                    System.err.println("$name did not end when interrupted; its threads:\n${threads()}")
                    Runtime.getRuntime().halt(1)
                } catch (_: InterruptedException) {
                }
            }, "start-watchdog").apply { isDaemon = true; start() }
        }

        companion object {
            // every start draws with Robolectric's native graphics (the screens' pictures), whatever the test class names
            init { System.setProperty("robolectric.graphicsMode", "NATIVE") }

            private const val STUCK_MS = 6 * 60_000L
            const val UNTIL_MS = 10 * 60_000L
        }

        /** The phone's parts every start needs, whatever the test class's own @Config names. */
        override fun getExtraShadows(method: FrameworkMethod): Array<Class<*>> =
            super.getExtraShadows(method) + arrayOf(PhoneBluetooth::class.java, PhoneServices::class.java, PhoneTask::class.java, PhoneEgl::class.java, PhoneHealthConnect::class.java)

        /**
         * PhoneEgl takes once the GL classes (EGLImpl, and the GLImpl it makes) are instrumented and the EGL classes come from the
         * sandbox: Robolectric leaves every javax class to the JVM, which here finds android-all's uninstrumented copy on the class path.
         * PhoneHealthConnect takes once HealthConnectClient's companion is instrumented (Robolectric instruments no androidx class itself).
         */
        override fun createClassLoaderConfig(method: FrameworkMethod): InstrumentationConfiguration =
            InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method)).addInstrumentedPackage("com.google.android.gles_jni.")
                .addInstrumentedClass("androidx.health.connect.client.HealthConnectClient\$Companion").run {
                    object : InstrumentationConfiguration(classNameTranslations, interceptedMethods, instrumentedPackages, instrumentedClasses,
                        classesToNotAcquire, packagesToNotAcquire, classesToNotInstrument, packagesToNotInstrument, classesToNotInstrumentRegex) {
                        override fun shouldAcquire(name: String) = name.startsWith("javax.microedition.khronos.egl.") || super.shouldAcquire(name)
                    }
                }
    }

    private val app by lazy { ApplicationProvider.getApplicationContext<android.app.Application>() }
    private val stack = ArrayList<Pair<ActivityController<out Activity>, Intent?>>() // activity, its request intent
    private val out = File(System.getProperty("start.out", "target/screens")).apply { deleteRecursively(); mkdirs() }
    private var shot = 0
    private var toasts = 0
    private val notified = HashSet<Notification>() // the notifications already written (a notification is equal only to itself)
    private val away = ArrayList<String>() // the screens of other apps the user went to since the last screen

    @Test
    fun start() {
        prepareDevice()
        // the phone's Health Connect holds the records of -Dstart.health=FILE; without it the phone has none
        healthconnect.HealthConnectStandIn.install(System.getProperty("start.health")?.takeIf { it.isNotBlank() }?.let(::File))
        System.setProperty("pasta.backend.url", backend.BackendServer.start())
        // what the user says into the microphone: the speech stand-in hears it beside the audio
        System.getProperty("start.words")?.takeIf { it.isNotBlank() }?.let { backend.BackendServer.speak(it) }
        systemScreens()
        // the phone's step counter (Robolectric's sensor service has none)
        shadowOf(app.getSystemService(SensorManager::class.java)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER))
        System.setProperty("kakao.api.url", System.getProperty("pasta.backend.url")) // Kakao's API host: the backend stand-in serves it
        // the CGM simulator's switch, on the debug test screen the release settings do not open (its test CGM is listed only while it is on)
        if (System.getProperty("start.simulator").toBoolean()) ShellStart.appDataStore(app) { it.setBooleanData("ENABLE_CGM_SIMULATOR", true) }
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
                "until" -> until(arg)
                "scroll" -> scroll(arg)
                "link" -> link(arg)
                "tapat" -> at(arg).let { (w, x, y) -> touch(w, x, y) }
                "drag" -> at(arg.substringBefore('>')).let { (w, x, y) ->
                    val to = arg.substringAfter('>').split(',').map { it.trim().toFloat() }
                    val (dx, dy) = placed(w).let { to[0] - it.left - x to to[1] - it.top - y }
                    touch(w, x, y, dx, dy, maxOf(10, (Math.hypot(dx.toDouble(), dy.toDouble()) / 8).toInt()))
                }
                "back" -> if (stack.isNotEmpty()) back() // after the app finished: the launcher
                else -> error("unknown step $step")
            }
            settle(1500)
            screen()
        }
    }

    /** The phone's Back key: down and up to the topmost window that takes keys (a dialog or sheet before the activity under it). */
    private fun back() = windows().last { ((it.layoutParams as WindowManager.LayoutParams).flags and WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0 }.let { w ->
        listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { w.dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK)) }
    }

    private fun top(): Activity = stack.last().first.get()

    private fun launch(intent: Intent, requestIntent: Intent?) {
        val name = intent.component?.className ?: app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name
            ?: error("no activity for $intent")
        // an activity of that class already on the stack gets the intent (singleTask / CLEAR_TOP), the ones above it end
        val i = stack.indexOfFirst { it.first.get().javaClass.name == name }
        if (i >= 0) {
            val resumed = i == stack.size - 1
            while (stack.size > i + 1) stack.removeAt(stack.size - 1).first.pause().stop().destroy()
            // Android pauses (or restarts) it, hands it the intent and resumes it
            stack[i].first.let { if (resumed) it.pause() else it.restart() }.newIntent(intent).resume()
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
            if (next != null) {
                val forResult = stack.lastOrNull()?.let { shadowOf(it.first.get()).nextStartedActivityForResult } // the same start, logged twice
                val request = next.takeIf { (forResult?.requestCode ?: -1) >= 0 }
                val ours = (next.component?.packageName ?: app.packageManager.resolveActivity(next, 0)?.activityInfo?.packageName) == app.packageName
                when {
                    next.action == REQUEST_PERMISSIONS -> allow(next)
                    ours -> launch(next, request)
                    else -> elsewhere(next, request)
                }
                continue
            }
            val i = stack.indexOfLast { it.first.get().isFinishing }
            if (i < 0) return
            val (finished, request) = stack.removeAt(i)
            val done = shadowOf(finished.get())
            if (i < stack.size) { finished.destroy(); continue }
            finished.pause().stop().destroy()
            if ((org.robolectric.shadow.api.Shadow.extract<Any>(finished.get()) as? PhoneTask)?.affinityFinished == true) {
                while (stack.isNotEmpty()) stack.removeAt(stack.size - 1).first.destroy()
            }
            val below = stack.lastOrNull()?.first ?: return
            if (request != null) shadowOf(below.get()).receiveResult(request, done.resultCode, done.resultIntent)
            below.restart().resume()
        }
    }

    /** The system's permission dialog: the activity pauses under it, the user allows what the app asks for, and it resumes with the answer. */
    private fun allow(request: Intent) {
        val names = request.getStringArrayExtra("${PERMISSIONS_EXTRA}_NAMES").orEmpty()
        shadowOf(app).grantPermissions(*names)
        val result = Intent().putExtra("${PERMISSIONS_EXTRA}_NAMES", names)
            .putExtra("${PERMISSIONS_EXTRA}_RESULTS", IntArray(names.size) { android.content.pm.PackageManager.PERMISSION_GRANTED })
        val below = stack.last().first.pause()
        shadowOf(below.get()).receiveResult(request, Activity.RESULT_OK, result)
        below.resume()
    }

    /**
     * A screen of the system or of another app (app settings, battery-optimisation exemption, Bluetooth, store page, photo
     * picker): the app is stopped under it until the user comes back, with a cancelled result, or from the photo picker
     * with one picture (`-Dstart.picture=FILE`, else one the host draws), or from the battery-optimisation exemption
     * allowed (the app is exempted, with an OK result).
     */
    private fun elsewhere(intent: Intent, request: Intent?) {
        away += "# another app's screen, then back: ${intent.action} ${intent.dataString.orEmpty()}".trim()
        val below = stack.last().first.pause().stop().restart()
        val picker = intent.action == MediaStore.ACTION_PICK_IMAGES ||
            intent.action in listOf(Intent.ACTION_GET_CONTENT, Intent.ACTION_PICK) && intent.type.orEmpty().startsWith("image/")
        if (request != null && picker) {
            val uri = Uri.fromFile(picture())
            shadowOf(below.get()).receiveResult(request, Activity.RESULT_OK, Intent().setData(uri).apply { clipData = ClipData.newRawUri(null, uri) })
        } else if (intent.action == Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS) {
            // the user allows it: the system exempts the package the URI names
            shadowOf(app.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(intent.data?.schemeSpecificPart, true)
            request?.let { shadowOf(below.get()).receiveResult(it, Activity.RESULT_OK, null) }
        } else if (request != null) {
            shadowOf(below.get()).receiveResult(request, Activity.RESULT_CANCELED, null)
        }
        below.resume()
    }

    /** The system screens a phone has (found by the app's resolveActivity checks), stood in for by [elsewhere]. */
    private fun systemScreens() {
        val screens = mapOf(
            ComponentName("com.android.settings", "com.android.settings.Settings") to listOf(
                IntentFilter(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply { addDataScheme("package") },
                IntentFilter(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS).apply { addDataScheme("package") },
                IntentFilter(BluetoothAdapter.ACTION_REQUEST_ENABLE),
            ),
            ComponentName("com.android.vending", "com.android.vending.AssetBrowserActivity") to listOf(
                IntentFilter(Intent.ACTION_VIEW).apply { addDataScheme("market") },
                IntentFilter(Intent.ACTION_VIEW).apply { addDataScheme("https"); addDataAuthority("play.google.com", null) },
            ),
            ComponentName("com.android.providers.media", "com.android.providers.media.photopicker.PhotoPickerActivity") to listOf(
                IntentFilter(MediaStore.ACTION_PICK_IMAGES),
                IntentFilter(MediaStore.ACTION_PICK_IMAGES).apply { addDataType("image/*") },
                IntentFilter(Intent.ACTION_GET_CONTENT).apply { addDataType("image/*") },
                IntentFilter(Intent.ACTION_PICK).apply { addDataType("image/*") },
            ),
        )
        screens.forEach { (screen, filters) ->
            shadowOf(app.packageManager).addActivityIfNotPresent(screen)
            filters.forEach { shadowOf(app.packageManager).addIntentFilterForActivity(screen, it.apply { addCategory(Intent.CATEGORY_DEFAULT) }) }
        }
        // a phone with the store has Google Play services beside it (without them, their APIs would wait for ever for the user
        // to install them); the host's copy is not signed by Google, so their APIs answer at once that they can't serve
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.google.android.gms"; applicationInfo = ApplicationInfo().apply { packageName = "com.google.android.gms" } })
    }

    /** The picture the photo picker hands back (the host draws one of a phone camera's size). */
    private fun picture(): File = System.getProperty("start.picture")?.takeIf { it.isNotBlank() }?.let(::File) ?: File(out, "picture.jpg").apply {
        if (!exists()) {
            val bitmap = Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(240, 200, 120)) }
            Canvas(bitmap).drawCircle(800f, 600f, 400f, Paint().apply { color = Color.rgb(200, 60, 40) })
            outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }
    }

    companion object {
        private const val REQUEST_PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS"
        private const val PERMISSIONS_EXTRA = "android.content.pm.extra.REQUEST_PERMISSIONS"

        private val crashLog = Thread.UncaughtExceptionHandler { thread, e -> System.err.println("FATAL EXCEPTION: ${thread.name}"); e.printStackTrace() }

        /** The phone's parts Robolectric lacks, set before the Application is created. */
        fun prepareDevice() {
            // the phone's own id, set before the Application is created (Robolectric's settings start without one)
            if (Settings.Secure.getString(null, Settings.Secure.ANDROID_ID) == null) {
                Settings.Secure.putString(null, Settings.Secure.ANDROID_ID, "%016x".format(kotlin.random.Random.nextLong()))
            }
            // the phone's key store (the device's AndroidKeyStore provider: a stand-in in stubs/androidkeystore)
            androidkeystore.AndroidKeyStoreStandIn.install()
            // the system's log of a crash (the app's own crash handler hands on to it, and stays once installed)
            if (Thread.getDefaultUncaughtExceptionHandler().let { it == null || it === crashLog }) Thread.setDefaultUncaughtExceptionHandler(crashLog)
            // services bind as on a phone (see PhoneServices)
            System.setProperty("robolectric.bindRealServices", "true")
            // the phone is online: its active network reaches the internet (Robolectric's network state is static, set here
            // before the Application exists)
            object : ShadowConnectivityManager() {
                fun online() = activeNetwork.let { network ->
                    setNetworkCapabilities(network, getNetworkCapabilities(network).also {
                        shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                        shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                    })
                }
            }.online()
            // the phone's back camera (Robolectric's camera service has none)
            object : ShadowCameraManager() {
                fun install() {
                    if (getCameraIdList().isNotEmpty()) return
                    val sizes = listOf(Size(1920, 1080), Size(1280, 720), Size(640, 480))
                    val streams = StreamConfigurationMapBuilder.newBuilder().apply {
                        // the camera HAL's formats: blob (JPEG), implementation-defined (PRIVATE), YUV_420_888
                        listOf(0x21, 0x22, 0x23).forEach { format -> sizes.forEach { addOutputSize(format, it) } }
                    }.build()
                    addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics().also {
                        val camera = shadowOf(it)
                        camera.set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK)
                        camera.set(CameraCharacteristics.SENSOR_ORIENTATION, 90)
                        camera.set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED)
                        camera.set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES, intArrayOf(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE))
                        camera.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, streams)
                        camera.set(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE, Rect(0, 0, 1920, 1080))
                        camera.set(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES, arrayOf(Range(15, 30), Range(30, 30)))
                        camera.set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true)
                    })
                }
            }.install()
            // a start is a new process: Compose's main-thread dispatcher forgets a dispatch whose message an earlier test's looper
            // reset dropped (it would wait for it for ever, and no state change would reach the screen)
            (AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher).let { main ->
                listOf("scheduledTrampolineDispatch", "scheduledFrameDispatch")
                    .forEach { AndroidUiDispatcher::class.java.getDeclaredField(it).apply { isAccessible = true }.setBoolean(main, false) }
            }
            // frames follow the clock that settle() advances (an endless animation would otherwise never let setup() end)
            ShadowChoreographer.setPaused(true)
        }
    }

    /** The windows on screen, bottom to top: the top activity's own and those above it (dialogs, bottom sheets, popups). */
    private fun windows(): List<View> {
        val all = WindowManagerGlobal.getInstance().windowViews
        val decor = top().window.decorView
        return all.drop(all.indexOf(decor).coerceAtLeast(0)).filter { it === decor || it.isShown }.ifEmpty { listOf(decor) }
    }

    private fun roots(v: View): List<ViewRootForTest> =
        if (v is ViewRootForTest) listOf(v) else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } }.orEmpty()

    /** The semantics nodes of every window, the topmost window's first when [top] (what a tap reaches first). */
    private fun nodes(merged: Boolean, top: Boolean = false) = windows().let { if (top) it.reversed() else it }.flatMap { roots(it) }.flatMap { r ->
        val root = if (merged) r.semanticsOwner.rootSemanticsNode else r.semanticsOwner.unmergedRootSemanticsNode
        generateSequence(listOf(root)) { level -> level.flatMap { it.children }.ifEmpty { null } }.flatten().toList()
    }

    private fun SemanticsNode.words(): List<String> =
        config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            listOfNotNull(config.getOrNull(SemanticsProperties.EditableText)?.text) +
            config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

    private fun click(label: String) {
        val node = nodes(true, true).firstOrNull { n -> n.words().any { it == label } } ?: nodes(true, true).firstOrNull { n -> n.words().any { it.contains(label) } }
        val target = generateSequence(node) { it.parent }.firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null }
        // a disabled control takes no tap, as under a finger
        if (target != null) { if (SemanticsProperties.Disabled !in target.config) target.config[SemanticsActions.OnClick].action?.invoke(); return }
        val view = windows().reversed().flatMap { views(it) }.firstOrNull { (it as? TextView)?.text?.toString() == label || it.contentDescription == label }
        // the view or its nearest clickable holder (a list row) takes the tap
        generateSequence(view) { it.parent as? View }.firstOrNull { it.isClickable }?.performClick() ?: view?.performClick() ?: error("nothing to tap: $label")
    }

    /**
     * A finger on [window] at window point ([x], [y]): a tap, or a swipe of ([dx], [dy]) in [steps] moves, held still before it
     * lifts (no fling).
     */
    private fun touch(window: View, x: Float, y: Float, dx: Float = 0f, dy: Float = 0f, steps: Int = 10) {
        val downAt = SystemClock.uptimeMillis()
        fun send(action: Int, f: Float) = MotionEvent.obtain(downAt, SystemClock.uptimeMillis(), action, x + dx * f, y + dy * f, 0).let { window.dispatchTouchEvent(it); it.recycle() }
        send(MotionEvent.ACTION_DOWN, 0f)
        if (dx != 0f || dy != 0f) {
            for (i in 1..steps) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)); send(MotionEvent.ACTION_MOVE, i.toFloat() / steps) }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150))
            send(MotionEvent.ACTION_MOVE, 1f)
        } else {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
        send(MotionEvent.ACTION_UP, 1f)
    }

    /** Where the window manager places [w] on the screen (Robolectric lays every window out at the top left). */
    private fun placed(w: View): Rect = (w.layoutParams as? WindowManager.LayoutParams).let { params ->
        val decor = top().window.decorView
        Rect().also { Gravity.apply(params?.gravity ?: 0, w.width, w.height, Rect(0, 0, decor.width, decor.height), params?.x ?: 0, params?.y ?: 0, it) }
    }

    /** The screen picture's pixel "X,Y": the topmost window under it, and the point in that window. */
    private fun at(arg: String): Triple<View, Float, Float> {
        val (x, y) = arg.split(',').map { it.trim().toFloat() }
        val w = windows().reversed().firstOrNull { it.width > 0 && placed(it).contains(x.toInt(), y.toInt()) } ?: error("no window at $arg")
        return placed(w).let { Triple(w, x - it.left, y - it.top) }
    }

    /** Where [label] shows: its window and its bounds there, the topmost window's first (composed nodes, then views). */
    private fun shown(label: String): List<Pair<View, Rect>> = windows().reversed().flatMap { w ->
        val nodes = roots(w).flatMap { r -> nodes(r, true) }.filter { n -> n.words().any { it == label } }
            .ifEmpty { roots(w).flatMap { r -> nodes(r, true) }.filter { n -> n.words().any { it.contains(label) } } }
        nodes.map { w to it.boundsInWindow.let { b -> Rect(b.left.toInt(), b.top.toInt(), b.right.toInt(), b.bottom.toInt()) } } +
            views(w).filter { it.isShown && ((it as? TextView)?.text?.toString() == label || it.contentDescription == label) }.map { w to it.inWindow() }
    }

    private fun View.inWindow() = IntArray(2).also { getLocationInWindow(it) }.let { Rect(it[0], it[1], it[0] + width, it[1] + height) }

    private fun nodes(root: ViewRootForTest, merged: Boolean): List<SemanticsNode> =
        generateSequence(listOf(if (merged) root.semanticsOwner.rootSemanticsNode else root.semanticsOwner.unmergedRootSemanticsNode)) { level ->
            level.flatMap { it.children }.ifEmpty { null }
        }.flatten().toList()

    /** The lists on screen that scroll up and down: each window (topmost first) with the list's bounds in it. */
    private fun lists(): List<Pair<View, Rect>> = windows().reversed().flatMap { w ->
        roots(w).flatMap { r -> nodes(r, false) }.filter { it.config.getOrNull(SemanticsProperties.VerticalScrollAxisRange) != null }
            .map { w to it.boundsInWindow.let { b -> Rect(b.left.toInt(), b.top.toInt(), b.right.toInt(), b.bottom.toInt()) } } +
            views(w).filter { it.isShown && (it.canScrollVertically(1) || it.canScrollVertically(-1)) }.map { w to it.inWindow() }
    }

    private fun scroll(arg: String) {
        val (shownIn, label) = if ('>' in arg) arg.substringBefore('>') to arg.substringAfter('>') else null to arg
        val lists = lists().filter { !it.second.isEmpty }
        // the smallest list under the shown text, else the topmost window's largest list
        val (window, area) = (if (shownIn == null) lists.filter { it.first === lists.firstOrNull()?.first }.maxByOrNull { it.second.width() * it.second.height() }
            else shown(shownIn).firstOrNull()?.let { (w, at) -> lists.filter { it.first === w && it.second.contains(at.centerX(), at.centerY()) }.minByOrNull { it.second.width() * it.second.height() } })
            ?: error("no list to scroll: $arg")
        fun found() = shown(label).any { (w, at) -> w === window && area.contains(at.centerX(), at.centerY()) }
        fun texts() = roots(window).flatMap { r -> nodes(r, false) }.flatMap { it.words() } + views(window).mapNotNull { (it as? TextView)?.text?.toString() }
        for (up in listOf(true, false)) {
            for (swipe in 1..200) {
                if (found()) return
                val before = texts()
                // a swipe over two thirds of the list: up shows what is below
                touch(window, area.exactCenterX(), area.top + area.height() * if (up) 5 / 6f else 1 / 6f, 0f, area.height() * if (up) -2 / 3f else 2 / 3f)
                settle(500)
                if (texts() == before) break // the list's end
            }
        }
        if (!found()) error("not found by scrolling: $arg")
    }

    /** Taps the words [label] where they stand inside a text (a link, a clickable part of an annotated string or a span). */
    private fun link(label: String) {
        for (w in windows().reversed()) {
            for (n in roots(w).flatMap { r -> nodes(r, false) }) {
                val text = n.config.getOrNull(SemanticsProperties.Text)?.joinToString("") { it.text } ?: continue
                val at = text.indexOf(label).takeIf { it >= 0 } ?: continue
                val layout = ArrayList<androidx.compose.ui.text.TextLayoutResult>()
                n.config.getOrNull(SemanticsActions.GetTextLayoutResult)?.action?.invoke(layout)
                val box = layout.firstOrNull()?.getBoundingBox(at + label.length / 2) ?: continue
                val origin = n.positionInWindow
                return touch(w, origin.x + box.center.x, origin.y + box.center.y)
            }
            for (v in views(w).filterIsInstance<TextView>().filter { it.isShown }) {
                val text = v.text as? android.text.Spanned ?: continue
                val at = text.toString().indexOf(label).takeIf { it >= 0 } ?: continue
                val span = text.getSpans(at, at + label.length, android.text.style.ClickableSpan::class.java).firstOrNull() ?: continue
                return span.onClick(v)
            }
        }
        error("no link to tap: $label")
    }

    private fun type(arg: String) {
        val (field, value) = if ('=' in arg) arg.substringBefore('=') to arg.substringAfter('=') else null to arg
        val editable = nodes(true, true).filter { it.config.getOrNull(SemanticsActions.SetText) != null }
        val node = editable.firstOrNull { n -> field != null && n.words().any { it.contains(field) } }
            ?: editable.firstOrNull { n -> field != null && nodes(true, true).any { t -> t.words().any { it.contains(field) } && n.boundsInWindow.contains(t.boundsInWindow.center) } }
            ?: editable.firstOrNull { field == null && it.config.getOrNull(SemanticsProperties.Focused) == true }
            ?: editable.firstOrNull { field == null } ?: error("no field to type into: $arg")
        node.config[SemanticsActions.SetText].action?.invoke(AnnotatedString(value))
    }

    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } }.orEmpty())

    /** The screen as drawn: each window rendered by Robolectric's hardware renderer (as PixelCopy takes it), dimmed below a dialog. */
    private fun draw(): Bitmap {
        val decor = top().window.decorView
        val screen = Bitmap.createBitmap(decor.width.coerceAtLeast(1), decor.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(screen)
        windows().filter { it.width > 0 && it.height > 0 }.forEach { w ->
            val params = w.layoutParams as? WindowManager.LayoutParams
            if (w !== decor && params != null && params.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0) canvas.drawColor(Color.argb((params.dimAmount * 255).toInt(), 0, 0, 0))
            val bitmap = Bitmap.createBitmap(w.width, w.height, Bitmap.Config.ARGB_8888)
            var copied = PixelCopy.ERROR_UNKNOWN
            PixelCopy.request(w.viewRootImpl.mSurface, bitmap, { copied = it }, Handler(Looper.getMainLooper()))
            shadowOf(Looper.getMainLooper()).idle()
            check(copied == PixelCopy.SUCCESS) { "PixelCopy of ${w.javaClass.name}: $copied" }
            val at = placed(w)
            canvas.drawBitmap(bitmap, at.left.toFloat(), at.top.toFloat(), null)
        }
        return screen
    }

    /**
     * Runs the app a second at a time, its looper kept with the real clock (by which the app's due times come, as the test
     * CGM's readings), until [text] is part of a text on screen or of a notification posted; at most [Host.UNTIL_MS].
     */
    private fun until(text: String) {
        val end = System.nanoTime() + Host.UNTIL_MS * 1_000_000
        while (!shows(text) && System.nanoTime() < end) {
            val t = System.nanoTime()
            settle(1000)
            Thread.sleep(maxOf(0L, 1000 - (System.nanoTime() - t) / 1_000_000))
        }
    }

    /** Whether [text] is part of a text on screen or of an active notification's title or text. */
    private fun shows(text: String) = (nodes(false).flatMap { it.words() } + windows().flatMap { views(it) }.mapNotNull { (it as? TextView)?.takeIf { v -> v.isShown }?.text?.toString() } +
        shadowOf(app.getSystemService(NotificationManager::class.java)).activeNotifications.map { "${it.notification.extras.getCharSequence(Notification.EXTRA_TITLE)} — ${it.notification.extras.getCharSequence(Notification.EXTRA_TEXT)}" })
        .any { text in it }

    private fun screen() {
        val name = "%02d".format(shot++)
        if (stack.isEmpty()) return File(out, "$name.txt").writeText("# no activity: the app has finished, the phone shows its launcher\n")
        val drawn = runCatching { File(out, "$name.png").outputStream().use { draw().compress(Bitmap.CompressFormat.PNG, 100, it) } }
        val texts = nodes(false).flatMap { it.words() } + windows().flatMap { views(it) }.mapNotNull { (it as? TextView)?.takeIf { v -> v.isShown }?.text?.toString() } +
            windows().flatMap { views(it) }.filterIsInstance<android.webkit.WebView>().filter { it.isShown }.map { "# web page: ${shadowOf(it).lastLoadedUrl}" } +
            listOfNotNull(ShadowToast.getTextOfLatestToast()?.takeIf { ShadowToast.shownToastCount() > toasts }?.let { "# toast: $it" }) +
            shadowOf(app.getSystemService(NotificationManager::class.java)).activeNotifications.sortedBy { it.postTime }.map { it.notification }
                .filter { notified.add(it) }.map { "# notification: ${it.extras.getCharSequence(Notification.EXTRA_TITLE)} — ${it.extras.getCharSequence(Notification.EXTRA_TEXT)}" } + away
        toasts = ShadowToast.shownToastCount()
        away.clear()
        File(out, "$name.txt").writeText("# ${top().javaClass.name}\n" + texts.filter { it.isNotBlank() }.joinToString("\n") + "\n" +
            drawn.exceptionOrNull()?.let { "# no picture: $it\n" }.orEmpty())
    }
}
