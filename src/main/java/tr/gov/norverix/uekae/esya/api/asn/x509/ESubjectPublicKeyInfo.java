/*
 * Holds a certificate's SubjectPublicKeyInfo, which KeyUtil.decodePublicKey turns into a JCA
 * PublicKey.
 */
package tr.gov.norverix.uekae.esya.api.asn.x509;

import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;

public class ESubjectPublicKeyInfo
{
    private SubjectPublicKeyInfo subjectPublicKeyInfo;

    public ESubjectPublicKeyInfo(SubjectPublicKeyInfo aSubjectPublicKeyInfo) {
        subjectPublicKeyInfo = aSubjectPublicKeyInfo;
    }

    public SubjectPublicKeyInfo getObject() {
        return subjectPublicKeyInfo;
    }
}
