package com.meldano.feature.onboarding.presentation.screen

/** WelcomeMemberScreen에서 쓰이는, 아무 동작도 하지 않는 핸들러. */
internal object EmptyWelcomeMemberAction : () -> Unit {
    /**
     * One shared instance, so no new no-op lambda is created per use.
     */
    override fun invoke() = Unit
}
