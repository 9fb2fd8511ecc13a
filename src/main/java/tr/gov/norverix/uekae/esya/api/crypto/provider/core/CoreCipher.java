/*
 * Implements Cipher over a javax.crypto.Cipher made from the algorithm's transformation and fixed
 * to encrypt or decrypt mode at construction. init stores the key and params, then calls reset,
 * which initialises the JCA cipher, adding an IvParameterSpec when the params carry an IV. process
 * and doFinal pass data through. Raw key bytes and secret keys become a SecretKeySpec named after
 * the transformation's first segment.
 */
package tr.gov.norverix.uekae.esya.api.crypto.provider.core;

import java.security.GeneralSecurityException;
import java.security.Key;

import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import tr.gov.norverix.uekae.esya.api.crypto.Cipher;
import tr.gov.norverix.uekae.esya.api.crypto.alg.CipherAlg;
import tr.gov.norverix.uekae.esya.api.crypto.exceptions.CryptoException;
import tr.gov.norverix.uekae.esya.api.crypto.params.AlgorithmParams;
import tr.gov.norverix.uekae.esya.api.crypto.params.ParamsWithIV;

public class CoreCipher extends Cipher
{
    private CipherAlg cipherAlg;
    private boolean encryptor;
    private javax.crypto.Cipher cipher;
    /**
     * Kept with params so that reset can initialise the JCA cipher again under the same key and
     * IV.
     */
    private Key key;
    private AlgorithmParams params;

    public CoreCipher(CipherAlg aCipherAlg, boolean aEncryptor) throws CryptoException {
        cipherAlg = aCipherAlg;
        encryptor = aEncryptor;
        try {
            // An unknown transformation fails here, at construction, before any key is given.
            cipher = javax.crypto.Cipher.getInstance(aCipherAlg.getTransformation());
        }
        catch (GeneralSecurityException e) {
            throw new CryptoException(e.getMessage(), e);
        }
    }

    public void init(Key aKey, AlgorithmParams aParams) throws CryptoException {
        // a secret key (an EPBEKey too) goes in by its bytes, under the key algorithm of the transformation
        key = aKey instanceof SecretKey ? secretKey(aKey.getEncoded()) : aKey;
        params = aParams;
        reset();
    }

    public void init(byte[] aKey, AlgorithmParams aParams) throws CryptoException {
        init(secretKey(aKey), aParams);
    }

    public void reset() throws CryptoException {
        int mode = encryptor ? javax.crypto.Cipher.ENCRYPT_MODE : javax.crypto.Cipher.DECRYPT_MODE;
        try {
            if (params instanceof ParamsWithIV)
                cipher.init(mode, key, new IvParameterSpec(((ParamsWithIV) params).getIV()));
            else
                cipher.init(mode, key);
        }
        catch (GeneralSecurityException e) {
            throw new CryptoException(e.getMessage(), e);
        }
    }

    public byte[] process(byte[] aData) throws CryptoException {
        byte[] result = cipher.update(aData);
        // update returns null while no full block is ready, for instance under 16 bytes for
        // AES-CBC, and an empty array is returned instead.
        return result == null ? new byte[0] : result;
    }

    public byte[] doFinal(byte[] aData) throws CryptoException {
        try {
            // After doFinal the JCA cipher returns to its initialised state, so the same key and
            // IV serve the next message.
            return cipher.doFinal(aData);
        }
        catch (GeneralSecurityException e) {
            throw new CryptoException(e.getMessage(), e);
        }
    }

    public int getBlockSize() {
        return cipher.getBlockSize();
    }

    public boolean isEncryptor() {
        return encryptor;
    }

    public CipherAlg getCipherAlgorithm() {
        return cipherAlg;
    }

    private SecretKeySpec secretKey(byte[] aKey) {
        // For AES/CBC/PKCS5Padding this gives the key algorithm AES.
        return new SecretKeySpec(aKey, cipherAlg.getTransformation().split("/")[0]);
    }
}
