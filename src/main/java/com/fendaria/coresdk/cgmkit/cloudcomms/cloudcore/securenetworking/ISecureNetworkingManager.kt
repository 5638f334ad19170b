/*
 * Declares an interface with no members, so implementers take on no obligations.
 */
package com.fendaria.coresdk.cgmkit.cloudcomms.cloudcore.securenetworking

interface ISecureNetworkingManager {

}
