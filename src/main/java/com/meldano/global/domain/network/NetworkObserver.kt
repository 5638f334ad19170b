package com.meldano.global.domain.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import androidx.core.content.ContextCompat
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * 네트워크 상태 변경을 실시간으로 감지하여 Flow(StateFlow 또는 LiveData와 유사)로 제공하는 클래스.
 *
 * [ConnectivityManager.NetworkCallback]을 사용하여 네트워크의 추가/해제를 감지하고,
 * [callbackFlow]를 통해 UI 계층에 네트워크 연결 상태를 전달합니다.
 */
class NetworkObserver(
    @ApplicationContext private val context: Context
) {
    /**
     * [ConnectivityManager]로부터 현재 네트워크 연결 상태(`NET_CAPABILITY_INTERNET`)를 확인합니다.
     */
    private fun isCurrentlyConnected(connectivityManager: ConnectivityManager): Boolean {
        // A missing active network or missing capabilities both count as disconnected.
        return connectivityManager.activeNetwork
            ?.let(connectivityManager::getNetworkCapabilities)
                ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                ?: false
    }

    /**
     * 네트워크 상태의 변화를 실시간으로 감지하는 [Flow]를 반환합니다.
     *
     * @return 네트워크 연결 가능 여부(`true`/`false`)를 방출하는 [Flow].
     */
    fun observe(): Flow<Boolean> = callbackFlow {
        val connectivityManager = ContextCompat.getSystemService(context, ConnectivityManager::class.java)

        // close() must come before returning: callbackFlow fails if its block ends while the
        // channel is still open. Collectors get one false, then completion.
        if (connectivityManager == null) {
            // ConnectivityManager를 가져올 수 없는 경우 즉시 false를 보내고 종료합니다.
            trySend(false)
            close()
            return@callbackFlow
        }

        // 1. NetworkCallback 정의: 네트워크 상태 변화 감지
        val networkCallback = object : ConnectivityManager.NetworkCallback() {

            // 현재 활성화된 네트워크 목록을 추적
            private val networks = mutableSetOf<Network>()

            override fun onAvailable(network: Network) {
                // 새 네트워크 연결 시
                networks += network
                trySend(true) // 연결 가능
            }

            // The set lets losing one network still report true while another network remains
            // available.
            override fun onLost(network: Network) {
                networks -= network
                // 연결이 모두 끊겼는지 확인하여 전송
                trySend(networks.isNotEmpty())
            }
        }

        // 2. 네트워크 요청 등록
        val request = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()
        connectivityManager.registerNetworkCallback(request, networkCallback)

        // 3. 초기 상태 전송
        val initialStatus = isCurrentlyConnected(connectivityManager)
        // The check runs after registering, so changes that follow it still reach the callback.
        // conflate keeps only the newest value and distinctUntilChanged drops repeats such as a
        // callback true after an initial true.
        channel.trySend(initialStatus)

        // Each collection registers its own callback, and it is removed when that collector
        // cancels.
        awaitClose { connectivityManager.unregisterNetworkCallback(networkCallback) }
    }
        .conflate()
        .distinctUntilChanged()
}
