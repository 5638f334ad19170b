/*
 * Builds lists of runtime permission strings once, when the companion is first used, with entries
 * that depend on the device's API level. bluetoothPermissionGroup reuses
 * bluetoothLocationPermissionGroup, so both follow the same version checks.
 */
package com.meldano.global.domain.permission

import android.Manifest
import android.os.Build

class BluetoothPermissions {
    companion object {
        val bluetoothLocationPermissionGroup: List<String> = buildList {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
                add(PermissionManager.accessCoarseLocationPermission)
                add(PermissionManager.accessFineLocationPermission)
            }

            // 안드로이드10, 11 이면 백그라운드 권한 추가
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q || Build.VERSION.SDK_INT == Build.VERSION_CODES.R) {
                // On API 29 and 30 this list holds coarse, fine and background location; from API
                // 31 on it is empty.
                add(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
            }
        }

        val bluetoothPermissionGroup: List<String> = buildList {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                add(Manifest.permission.BLUETOOTH_SCAN)
                add(Manifest.permission.BLUETOOTH_CONNECT)
            }
            // On API 31 and above this gives only scan and connect, because the location group is
            // empty there; on API 30 it gives the three location entries.
            addAll(bluetoothLocationPermissionGroup)
        }

        /**
         * Unlike bluetoothPermissionGroup, this list never includes background location.
         */
        val bleDevicePermissions: List<String> = buildList {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // Android 12 (API 31) 이상
                add(Manifest.permission.BLUETOOTH_SCAN)
                add(Manifest.permission.BLUETOOTH_CONNECT)
            } else {
                // Android 12 미만
                add(Manifest.permission.ACCESS_COARSE_LOCATION) // BLE 검색용 위치 권한
                add(Manifest.permission.ACCESS_FINE_LOCATION) // 정확한 위치 권한
            }
        }
    }
}
