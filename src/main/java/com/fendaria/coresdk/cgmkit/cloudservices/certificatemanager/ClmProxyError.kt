package com.fendaria.coresdk.cgmkit.cloudservices.certificatemanager

// Missing from the first commit: written from its caller (app.loader.CertificateOutcome), with the one value it names;
// the proxy's other error kinds are not in the first commit.
/** The certificate proxy's error kind of a certificate outcome; NotMapped when there is none. */
enum class ClmProxyError {
    NotMapped,
}
