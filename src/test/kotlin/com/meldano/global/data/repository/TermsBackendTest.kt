/*
 * Checks TermsRepository's terms calls against a signed-in backend: reading the CGM terms,
 * agreeing to them, and reading the revision list before and after a term is revised. setUp signs
 * in first and builds the repository on the token that sign-in gives, so every call runs as that
 * user. tearDown stops the backend after each test. Each test reads through the repository, writes
 * an answer through it, then reads again to see that the server kept the answer.
 */
package com.meldano.global.data.repository

import android.app.Application
import androidx.test.ext.junit.runners.AndroidJUnit4
import backend.BackendServer
import com.meldano.foundation.retrofit2.response.ApiResponse
import com.meldano.global.data.RevisionTermsType
import com.meldano.global.data.TermsType
import com.meldano.global.data.datasource.TermsRemoteDataSource
import com.meldano.global.data.model.RevisionTermsRequest
import com.meldano.global.data.model.TermsRequest
import com.meldano.global.data.service.TermsServiceModule
import com.meldano.testing.SignedInBackend
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** The terms jobs of global's TermsRepository against the backend stand-in. */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class TermsBackendTest {
    private lateinit var b: SignedInBackend
    private lateinit var repository: TermsRepository

    @Before
    fun setUp() {
        // The token is read only after signIn, so the service built on it speaks for the signed-in
        // user.
        b = SignedInBackend().signIn()
        repository = TermsRepository(TermsRemoteDataSource(TermsServiceModule.provideTermsService(b.token())))
    }

    @After
    fun tearDown() = b.stop()

    @Test
    fun termsAgreedToAreReadBackAsAgreed() = runBlocking {
        val cgm = (repository.getTerms(TermsType.CGM) as ApiResponse.Success).data.data
        // This is the starting state expected from the backend: SENSITIVE already agreed and
        // CGM_DATA not. Keying by termsCode makes the check independent of list order.
        assertEquals(mapOf("SENSITIVE" to true, "CGM_DATA" to false), cgm.associate { it.termsCode to it.hasAgreed })

        // Each term is answered at its recentVersion, so the agreement covers the newest version
        // the server reported.
        val answer = cgm.map { TermsRequest(it.termsCode, it.recentVersion, isAgreement = true) }
        assertTrue(repository.setTerms(answer) is ApiResponse.Success)

        val again = (repository.getTerms(TermsType.CGM) as ApiResponse.Success).data.data
        // isUserSet is checked as well as hasAgreed, so both terms must carry the user's own
        // answer and not only a default.
        assertTrue(again.all { it.hasAgreed && it.isUserSet })
    }

    @Test
    fun aRevisedTermIsAskedForUntilTheNewVersionIsAgreedTo() = runBlocking {
        assertEquals(emptyList<Any>(), (repository.getRevisionTerms(RevisionTermsType.ALL) as ApiResponse.Success).data.data)
        // After this revision the next read expects PRIVACY at version 2.
        BackendServer.reviseTerms("PRIVACY")

        val revised = (repository.getRevisionTerms(RevisionTermsType.ALL) as ApiResponse.Success).data.data
        assertEquals(listOf("PRIVACY" to 2), revised.map { it.termsCode to it.recentVersion })

        // targetId is passed back as it was read, so the answer names the same revision the server
        // listed.
        val answer = revised.map { RevisionTermsRequest(it.termsCode, it.recentVersion, isAgreement = true, it.targetId) }
        assertTrue(repository.setRevisionTerms(answer) is ApiResponse.Success)
        // An empty list again shows that the new version now counts as agreed.
        assertEquals(emptyList<Any>(), (repository.getRevisionTerms(RevisionTermsType.ALL) as ApiResponse.Success).data.data)
    }
}
