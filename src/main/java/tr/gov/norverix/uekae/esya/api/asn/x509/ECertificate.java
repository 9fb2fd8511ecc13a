/*
 * Parses a DER-encoded X.509 certificate and hands out fresh wrappers for the extensions and
 * subject public key info of its to-be-signed part.
 */
package tr.gov.norverix.uekae.esya.api.asn.x509;

import org.bouncycastle.asn1.x509.Certificate;

public class ECertificate
{
    private Certificate certificate;

    public ECertificate(byte[] aDer) {
        certificate = Certificate.getInstance(aDer);
    }

    public EExtensions getExtensions() {
        return new EExtensions(certificate.getTBSCertificate().getExtensions());
    }

    public ESubjectPublicKeyInfo getSubjectPublicKeyInfo() {
        return new ESubjectPublicKeyInfo(certificate.getSubjectPublicKeyInfo());
    }
}
