/*
 * Orders EgvMetaInfo records by ascending sequence number, in the same way that backfill entries
 * are ordered.
 */
package com.fendaria.coresdk.transmitterG7.backfill

import com.fendaria.coresdk.transmitterG7.persistence.EgvMetaInfo

class MetaInfoComparator<T> : Comparator<EgvMetaInfo?> {

    override fun compare(o1: EgvMetaInfo?, o2: EgvMetaInfo?): Int {
        // Both arguments are dereferenced with !!, so a null record throws NullPointerException.
        return compareValues(o1!!.sequenceNumber, o2!!.sequenceNumber)
    }

}
