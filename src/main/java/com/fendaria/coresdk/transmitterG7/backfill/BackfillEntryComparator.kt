/*
 * Orders EGV backfill entries by ascending sequence number, so sorting puts them in sequence
 * order.
 */
package com.fendaria.coresdk.transmitterG7.backfill

class BackfillEntryComparator<T> : Comparator<EgvBackfillEntry?> {

    override fun compare(o1: EgvBackfillEntry?, o2: EgvBackfillEntry?): Int {
        return compareValues(o1!!.sequenceNumber, o2!!.sequenceNumber)
    }

}
