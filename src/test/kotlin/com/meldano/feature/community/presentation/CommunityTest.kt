package com.meldano.feature.community.presentation

import android.app.Application
import android.content.ComponentName
import androidx.test.ext.junit.runners.AndroidJUnit4
import backend.BackendServer
import com.meldano.common_ui.R
import com.meldano.feature.community.data.repository.CommunityRepository
import com.meldano.feature.community.data.service.CommunityServiceModule
import com.meldano.feature.community.presentation.chat.ChatBotViewModel
import com.meldano.feature.community.presentation.screen.CommunityViewModel
import com.meldano.feature.community.presentation.screen.webview.CommunityWebInterface
import com.meldano.feature.setting.awaitMain
import com.meldano.foundation.retrofit2.usecase.RequestRestartAppUseCase
import com.meldano.global.domain.usecase.AccessResourceUseCase
import com.meldano.global.domain.usecase.AuthUseCase
import com.meldano.testing.SignedInBackend
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The community tab's web page bridge and the AI chatbot's notice. */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class CommunityTest {
    private lateinit var b: SignedInBackend
    private val store by lazy { b.dataStore("community") }

    @Before
    fun setUp() {
        b = SignedInBackend().signIn()
    }

    @After
    fun tearDown() = b.stop()

    private fun chatBot() = ChatBotViewModel(store,
        CommunityRepository(CommunityServiceModule.provideCommunityService(b.token())), AccessResourceUseCase(b.app)).also { vm ->
        awaitMain { vm.noticeMsg.value.isNotEmpty() }
    }

    @Test
    fun theFeedPageGetsTheSessionAndItsBridgeCallsReachTheApp() {
        val vm = CommunityViewModel(AuthUseCase(b.prefs), b.userAgent, b.restart)
        // The token handed to the page is the authToken that sign-in stored in prefs.
        assertEquals(b.prefs.getString("authToken", null), vm.getToken())
        assertEquals("guid-1", vm.getGuid())

        // The view model's restartApp is wired in as the bridge's restart action, which
        // requestLogout reaches below.
        val bridge = CommunityWebInterface(CoroutineScope(Dispatchers.Unconfined), {}, null, vm::restartApp, {})
        // Subscribed undispatched before the bridge calls, take(2) collects exactly the two events
        // they emit, in order.
        val events = CoroutineScope(Dispatchers.Unconfined).async(start = CoroutineStart.UNDISPATCHED) { bridge.webInterfaceEvent.take(2).toList() }
        bridge.selectPGHD("MEAL")
        bridge.shareFeed("https://community.example/feed/7")
        assertEquals(listOf(CommunityWebInterface.Event.SelectPghd("MEAL"), CommunityWebInterface.Event.ShareFeed("https://community.example/feed/7")),
            runBlocking { events.await() })

        // Registers the main activity with the package manager shadow so the restart intent
        // resolves to a target.
        shadowOf(b.app.packageManager).addActivityIfNotPresent(
            ComponentName(b.app.packageName, "com.meldano.virtualcare.presentation.activity.main.MainActivity"))
        // Restart is allowed explicitly; the logout message then travels as the KEY_TOAST extra of
        // the started activity.
        b.restart.isRestartAvailable = true
        bridge.requestLogout("Signed in elsewhere")
        assertEquals("Signed in elsewhere", shadowOf(b.app).nextStartedActivity.getStringExtra(RequestRestartAppUseCase.KEY_TOAST))
    }

    @Test
    fun theChatbotNoticeIsShownUntilAgreedAndFallsBackToTheBundledText() {
        BackendServer.set("chatbotNotice", "Answers are general health information.")
        val vm = chatBot()
        assertEquals("Answers are general health information.", vm.noticeMsg.value)
        // Agreeing writes false under chatBotNotice, whose default when unset is true; the check
        // polls until the stored flag reads false.
        vm.updateShouldShowChatBotNotice(false)
        awaitMain { runBlocking { store.getBooleanDataFlow("chatBotNotice", true).first() }.not() }

        BackendServer.set("chatbotNotice", null)
        assertEquals(b.app.getString(R.string.chatbot_notice_msg), chatBot().noticeMsg.value)
    }
}
