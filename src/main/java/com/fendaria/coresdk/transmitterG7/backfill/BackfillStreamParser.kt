/*
 * Declares a parser class with no members except an empty companion object.
 */
package com.fendaria.coresdk.transmitterG7.backfill

class BackfillStreamParser {

    companion object
}
