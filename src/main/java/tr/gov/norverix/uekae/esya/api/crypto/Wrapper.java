/*
 * Wraps a secret key by running its encoded bytes through a single doFinal of the cipher, which
 * init must prepare first with the wrapping key.
 */
package tr.gov.norverix.uekae.esya.api.crypto;

import java.security.Key;

import javax.crypto.SecretKey;

import tr.gov.norverix.uekae.esya.api.crypto.exceptions.CryptoException;
import tr.gov.norverix.uekae.esya.api.crypto.params.AlgorithmParams;

public class Wrapper
{
    private Cipher cipher;

    public Wrapper(Cipher aCipher) {
        cipher = aCipher;
    }

    public void init(Key aKey, AlgorithmParams aParams) throws CryptoException {
        cipher.init(aKey, aParams);
    }

    public byte[] wrap(SecretKey aKey) throws CryptoException {
        return cipher.doFinal(aKey.getEncoded());
    }
}
