package com.fendaria.coresdk.cgmkit.cloudcomms.acm

import com.fendaria.coresdk.cgmkit.cloudcomms.acm.interfaces.AcmRepository

// Missing from the first commit: written from its callers (CgmOrchestrator builds it over the ACM cache; G7Core
// hands it to the client). No caller reads a member yet.
/** The app compatibility (ACM) state the SDK keeps in its ACM cache. */
class AcmProvider internal constructor(acmRepository: AcmRepository) {
    internal val repoUtil = RepoUtil(acmRepository)
}
