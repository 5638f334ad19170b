package com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.datamodels.external

// Missing from the first commit: no caller names an entry; the seven days, the name is what is posted (Gson).
/** Days an alert schedule is active. */
enum class DaysOfWeek {
    Sunday,
    Monday,
    Tuesday,
    Wednesday,
    Thursday,
    Friday,
    Saturday,
}
