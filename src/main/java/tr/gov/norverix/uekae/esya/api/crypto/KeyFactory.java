/*
 * Derives a secret key from a password spec with PBKDF2-HMAC-SHA256 and returns it as an EPBEKey
 * that also carries the password, salt and iteration count.
 */
package tr.gov.norverix.uekae.esya.api.crypto;

import java.security.GeneralSecurityException;

import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;

import tr.gov.norverix.uekae.esya.api.crypto.exceptions.CryptoException;
import tr.gov.norverix.uekae.esya.api.crypto.params.PBEKeySpec;
import tr.gov.norverix.uekae.esya.api.crypto.provider.core.EPBEKey;

public class KeyFactory
{
    public SecretKey generateSecretKey(PBEKeySpec aKeySpec) throws CryptoException {
        try {
            // The length in bits comes from the spec, so 256 gives 32 key bytes.
            byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(aKeySpec).getEncoded();
            return new EPBEKey(key, aKeySpec.getPassword(), aKeySpec.getSalt(), aKeySpec.getIterationCount());
        }
        catch (GeneralSecurityException e) {
            // JCA failures become CryptoException, with the original kept as the cause.
            throw new CryptoException(e.getMessage(), e);
        }
    }
}
