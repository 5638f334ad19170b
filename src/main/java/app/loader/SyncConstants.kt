/*
 * Declares the SyncConstants singleton, which has no members.
 */
package app.loader

object SyncConstants
