/*
 * Builds a PKCS#10 certificate signing request for a given key pair and returns it PEM-encoded.
 * The subject name comes from the fixed companion-object info, and the public key goes into the
 * request. A critical basic-constraints extension is attached as an extension-request attribute.
 * The request is then signed with the pair's private key through a content signer from a factory.
 */
package com.fendaria.coresdk.dexcomsecurity.csr

import com.fendaria.coresdk.dexcomsecurity.csr.api.ContentSignerFactory
import com.fendaria.coresdk.dexcomsecurity.csr.extensions.toPEM
import com.fendaria.coresdk.dexcomsecurity.csr.models.CertificateSigningRequestInfo
import java.io.IOException
import java.security.InvalidKeyException
import java.security.KeyPair
import java.security.NoSuchAlgorithmException
import org.spongycastle.asn1.pkcs.PKCSObjectIdentifiers
import org.spongycastle.asn1.x500.X500NameBuilder
import org.spongycastle.asn1.x500.style.BCStyle
import org.spongycastle.asn1.x509.BasicConstraints
import org.spongycastle.asn1.x509.Extension
import org.spongycastle.asn1.x509.ExtensionsGenerator
import org.spongycastle.pkcs.PKCS10CertificationRequestBuilder
import org.spongycastle.pkcs.jcajce.JcaPKCS10CertificationRequestBuilder

class PKCS10CSRGenerator {
  @Throws(IOException::class, InvalidKeyException::class, NoSuchAlgorithmException::class)
  fun generatePEM(keyPair: KeyPair): String {
    // The builder only takes the subject name and public key here; the private key is used later,
    // at signing.
    val dexBuilder: PKCS10CertificationRequestBuilder = JcaPKCS10CertificationRequestBuilder(
      PKI_CSR_INFO.run {
        // RDNs are added in the order CN, OU, O, L, ST, C, which fixes their order in the encoded
        // subject.
        X500NameBuilder(BCStyle.INSTANCE)
          .addRDN(BCStyle.CN, commonName)
          .addRDN(BCStyle.OU, organizationalUnit)
          .addRDN(BCStyle.O, organization)
          .addRDN(BCStyle.L, locale)
          .addRDN(BCStyle.ST, state)
          .addRDN(BCStyle.C, country)
          .build()
      },
      keyPair.getPublic()
    )
    val extensionsGenerator = ExtensionsGenerator()

    // The extension is marked critical, with the CA flag set to true.
    extensionsGenerator.addExtension(Extension.basicConstraints, true, BasicConstraints(true))
    // Extensions ride inside a PKCS#9 extensionRequest attribute, the standard way a CSR asks the
    // issuer to include them in the issued certificate.
    dexBuilder.addAttribute(
      PKCSObjectIdentifiers.pkcs_9_at_extensionRequest,
      extensionsGenerator.generate()
    )

    val signerFactory: ContentSignerFactory = AndroidKeystoreContentSignerFactory()
    val csrContentSigner = signerFactory.create(
      keyPair.getPrivate(),
      PKI_CSR_SIGNATURE_ALGORITHM
    )
    // This call signs the assembled request info with csrContentSigner, so every attribute must be
    // added before it.
    val csr = dexBuilder.build(csrContentSigner)
    return csr.toPEM()
  }

  companion object {
    val PKI_CSR_INFO = CertificateSigningRequestInfo(
      PKCS10CSRGenerator.PKI_CSR_COMMON_NAME,
      PKCS10CSRGenerator.PKI_CSR_ORGANIZATION,
      PKCS10CSRGenerator.PKI_CSR_ORG_UNIT,
      PKCS10CSRGenerator.PKI_CSR_LOCALE,
      PKCS10CSRGenerator.PKI_CSR_STATE,
      PKCS10CSRGenerator.PKI_CSR_COUNTRY
    )
    const val PKI_CSR_SIGNATURE_ALGORITHM: String = ""
    const val PKI_CSR_COMMON_NAME: String = ""
    const val PKI_CSR_ORG_UNIT: String = ""
    const val PKI_CSR_ORGANIZATION: String = ""
    const val PKI_CSR_LOCALE: String = ""
    const val PKI_CSR_STATE: String = ""
    const val PKI_CSR_COUNTRY: String = ""
  }
}
