/*
 * Drives the group-link view models in order over one repository built from a group service
 * authorised with the signed-in token. A code is verified for its group name; the connect view
 * model then loads the terms, checks each one and links the group. The connected-list view model
 * shows the single group and unlinks it. A second test sends an empty code and expects a failure
 * flagged as not a network fault.
 */
package com.meldano.feature.setting.presentation.viewmodel.group

import android.app.Application
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.meldano.common_ui.UiState
import com.meldano.feature.setting.awaitMain
import com.meldano.feature.setting.data.datasource.RemoteConnectGroupDataSource
import com.meldano.feature.setting.data.repository.ConnectGroupRepository
import com.meldano.feature.setting.data.service.GroupServiceModule
import com.meldano.global.domain.usecase.AccessResourceUseCase
import com.meldano.testing.SignedInBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** Group link: a group code verified, the group linked with its terms and the member's name, listed, then unlinked. */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class GroupLinkTest {
    private lateinit var b: SignedInBackend
    private lateinit var repository: ConnectGroupRepository
    private lateinit var resource: AccessResourceUseCase

    @Before
    fun setUp() {
        b = SignedInBackend().signIn()
        resource = AccessResourceUseCase(b.app)
        repository = ConnectGroupRepository(RemoteConnectGroupDataSource(GroupServiceModule.provideGroupService(b.token())))
    }

    @After
    fun tearDown() = b.stop()

    /**
     * Returns the verified group name, or null when verification failed. The default failure
     * handler throws with the message, so only callers that pass their own handler ever see null.
     * The wait ends on whichever callback fires.
     */
    private fun verify(code: String, onFailure: (Boolean, String) -> Unit = { _, m -> error(m) }): String? {
        val vm = VerifyGroupCodeViewModel(repository, resource)
        vm.uiState.value.groupCode = code
        var name: String? = null
        var failed = false
        vm.verifyGroupCode(onSuccess = { _, n -> name = n }, onFailure = { net, m -> failed = true; onFailure(net, m) })
        awaitMain { name != null || failed }
        return name
    }

    @Test
    fun aVerifiedGroupIsLinkedListedAndUnlinked() {
        assertEquals("Example Care Group", verify("GROUP-0001"))
        val connect = ConnectGroupViewModel(repository, resource)
        connect.loadTerms("GROUP-0001")
        awaitMain { connect.connectGroupUiState.value is UiState.Success }
        (connect.connectGroupUiState.value as UiState.Success).data.groupConnectTerms.forEach { it.updateCheckedUiState(true) }
        var linked = false
        connect.connectGroup(onSuccess = { linked = true }, onFailure = { _, m -> error(m ?: "refused") })
        awaitMain { linked }

        val list = ConnectedGroupListViewModel(repository, resource)
        awaitMain { list.uiState.value.groupList.isNotEmpty() }
        // The group to remove is chosen by writing it into the list's state before disconnectGroup
        // runs; single() also asserts that exactly one group is linked.
        list.uiState.value.disconnectingGroup = list.uiState.value.groupList.single()
        var done = false
        list.disconnectGroup(onComplete = { _, _ -> done = true }, onFailure = { error(it) })
        awaitMain { done && list.uiState.value.groupList.isEmpty() }
    }

    @Test
    fun anEmptyCodeIsRefusedAsNoNetworkFault() {
        var network: Boolean? = null
        // The first failure argument is the network-fault flag. If no failure is reported, network
        // stays null and !! fails the test.
        verify("") { net, _ -> network = net }
        assertFalse(network!!)
    }
}
