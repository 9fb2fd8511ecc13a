/*
 * Turns a SubjectPublicKeyInfo into a JCA PublicKey: the algorithm OID selects the KeyFactory, and
 * the whole DER encoding is passed to it as an X.509 key spec.
 */
package tr.gov.norverix.uekae.esya.api.crypto.util;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;

import tr.gov.norverix.uekae.esya.api.asn.x509.ESubjectPublicKeyInfo;
import tr.gov.norverix.uekae.esya.api.crypto.exceptions.CryptoException;

public class KeyUtil
{
    public static PublicKey decodePublicKey(ESubjectPublicKeyInfo aPublicKeyInfo) throws CryptoException {
        SubjectPublicKeyInfo info = aPublicKeyInfo.getObject();
        try {
            // The dotted OID itself is the algorithm name, so a provider must register it as a
            // KeyFactory name or alias.
            KeyFactory factory = KeyFactory.getInstance(info.getAlgorithm().getAlgorithm().getId());
            return factory.generatePublic(new X509EncodedKeySpec(info.getEncoded()));
        }
        catch (GeneralSecurityException | IOException e) {
            // getEncoded can throw IOException, and both kinds of failure become CryptoException.
            throw new CryptoException(e.getMessage(), e);
        }
    }
}
