package com.dortaria.alibidm;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortaria.alibidm.callback_in.BleSDKWrapper;
import com.dortaria.alibidm.callback_in.IALiBiDMDeviceCallback;
import com.dortaria.alibidm.callback_in.IALiBiDMEventsCallback;
import com.dortaria.alibidm.callback_out.BleOSCallbackManager;
import com.dortaria.alibidm.common.ALiBiDMLicense;
import com.dortaria.alibidm.common.ALiBiDMResult;
import com.dortaria.alibidm.internal.ALiBiDMManagerInternal;
import com.dortaria.alibidm.manager.device.IDeviceManager;
import com.dortaria.alibidm.manager.event.IEventsManager;

import java.util.concurrent.ExecutionException;

/**
 * Static class for your level of interactions with the ALiBiDMManagerInternal.
 * This class is a wrapper for the ALiBiDMManagerInternal class.
 */
public final class ALiBiDMManager {

    /**
     * All members are static, so the private constructor keeps this class from being instantiated.
     */
    private ALiBiDMManager() {
    }

    /**
     * There is no initialization check here, unlike the manager getters. Callers must handle an
     * interrupted wait and a failure wrapped in ExecutionException.
     */
    public static boolean exportLogs(@NonNull final Context context) throws InterruptedException, ExecutionException {
        return ALiBiDMManagerInternal.getInstanceFromCompanion().exportLogs(context);
    }

    @NonNull
    public static BleOSCallbackManager getBleOSCallbackManager() {
        final ALiBiDMManagerInternal internal = ALiBiDMManagerInternal.getInstanceFromCompanion();
        // The field is read only after this check, so any access before initSdk goes through it.
        internal.checkInitialized();
        return internal.getBleOsCallbackManager();
    }

    /**
     * @return The Device Manager.
     */
    @NonNull
    public static IDeviceManager getDeviceManager() {
        final ALiBiDMManagerInternal internal = ALiBiDMManagerInternal.getInstanceFromCompanion();
        internal.checkInitialized();
        return internal.getDeviceManager();
    }

    /**
     * @return Object who gives access to the events treatments.
     */
    @NonNull
    public static IEventsManager getEventsManager() {
        final ALiBiDMManagerInternal internal = ALiBiDMManagerInternal.getInstanceFromCompanion();
        internal.checkInitialized();
        return internal.getEventsManager();
    }

    /**
     * The result may be null, so callers must check it. No initialization check is made here.
     */
    @Nullable
    public static ALiBiDMLicense getLicense() throws InterruptedException, ExecutionException {
        return ALiBiDMManagerInternal.getInstanceFromCompanion().getLicense();
    }

    /**
     * Initializes the ALiBiDM SDK.
     * @param context The Android context.
     * @return Informative result of initialization
     */
    @NonNull
    public static ALiBiDMResult initSdk(@NonNull final Context context) {
        return ALiBiDMManagerInternal.getInstanceFromCompanion().initSdk(context);
    }

    /**
     * Returns if the ALiBiDM is initialized
     * @return true if the AliBiDM is initialized
     */
    public static boolean isInitialized() {
        // This reads the flag directly without checkInitialized, so it can be called before
        // initSdk.
        return ALiBiDMManagerInternal.getInstanceFromCompanion().getInitialized();
    }

    /**
     * SDK callback for BT commands.
     * The 3rd party delegate to the BLE SDK wrapper.
     * Implement this interface as it is how you request your BLE OS manager to do commands coming from the SDK.
     * @param bleSDKWrapper The platform specific wrapper.
     */
    public static void setBleSDKWrapper(@NonNull final BleSDKWrapper bleSDKWrapper) {
        // None of the setters check initialization, so the wrapper and callbacks can be registered
        // before or after initSdk.
        ALiBiDMManagerInternal.getInstanceFromCompanion().setBleSDKWrapper(bleSDKWrapper);
    }

    /**
     * @param deviceCallback Developer callback for device SDK to internal app communication.
     *                       Implement this interface as it is how you request your app manager to do logic coming from the SDK.
     */
    public static void setDeviceCallback(@NonNull final IALiBiDMDeviceCallback deviceCallback) {
        ALiBiDMManagerInternal.getInstanceFromCompanion().setDeviceCallback(deviceCallback);
    }

    /**
     * @param eventsCallback Events processing callback for internal app communication.
     *                       Implement this interface so you can be notified of new errors or new injections.
     */
    public static void setEventsCallback(@NonNull final IALiBiDMEventsCallback eventsCallback) {
        ALiBiDMManagerInternal.getInstanceFromCompanion().setEventsCallback(eventsCallback);
    }

    @NonNull
    public static ALiBiDMResult setLicense(@NonNull final String license) throws InterruptedException, ExecutionException {
        // This can fail in the same two ways as getLicense. The outcome comes back as a result
        // rather than as a thrown error.
        return ALiBiDMManagerInternal.getInstanceFromCompanion().setLicense(license);
    }
}
