package com.fendaria.coresdk.cgmkit.cloudservices.authmanager

import com.fendaria.coresdk.cgmkit.cloudcomms.cloudcore.securenetworking.ISecureNetworkingManager
import com.fendaria.coresdk.cgmkit.cloudservices.appinstancetokenmanager.AppInstanceTokenManager

/**
 * Interface for AuthManager class
 */
internal interface IAuthManagerInternal {

    /**
     * Access to the Instance Token Manager
     *
     * @return AppInstanceTokenManager the shared instance of the InstanceTokenManager, or null if not initialized
     */
    val appInstanceTokenManager: AppInstanceTokenManager?

    /**
     * Initializes the AppInstanceTokenManager
     *
     * @param secureNetworkingProvider the networking provider used by the AppInstanceTokenManager
     */
    fun initializeAppInstanceTokenManager(secureNetworkingProvider : ISecureNetworkingManager)
}
