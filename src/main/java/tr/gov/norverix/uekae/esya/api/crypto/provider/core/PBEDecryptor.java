/*
 * Decrypts with a password-based algorithm by delegating to the plain cipher that the PBE
 * algorithm names. init checks that the key is a PBEKey, then gets a decryptor for that cipher
 * from Crypto and keeps its internal Cipher. reset, process, doFinal and getBlockSize all forward
 * to that object, so init must run before any of them. Raw byte-array keys are refused outright.
 */
package tr.gov.norverix.uekae.esya.api.crypto.provider.core;

import java.security.Key;

import javax.crypto.interfaces.PBEKey;

import tr.gov.norverix.uekae.esya.api.crypto.Cipher;
import tr.gov.norverix.uekae.esya.api.crypto.Crypto;
import tr.gov.norverix.uekae.esya.api.crypto.alg.CipherAlg;
import tr.gov.norverix.uekae.esya.api.crypto.alg.PBEAlg;
import tr.gov.norverix.uekae.esya.api.crypto.exceptions.ArgErrorException;
import tr.gov.norverix.uekae.esya.api.crypto.exceptions.CryptoException;
import tr.gov.norverix.uekae.esya.api.crypto.params.AlgorithmParams;

public class PBEDecryptor extends Cipher
{

    /**
     * getCipherAlg on this gives the cipher that actually runs, while getCipherAlgorithm reports
     * the PBE algorithm itself.
     */
    private PBEAlg pbeAlg;
    /**
     * Null until init; each successful init replaces it with a newly obtained decryptor.
     */
    private Cipher cipher;
    private static final String messages[];

    public PBEDecryptor(PBEAlg aPBEAlg)
    {
        pbeAlg = aPBEAlg;
    }

    public void init(Key aKey, AlgorithmParams aParams)
        throws CryptoException
    {
        // A null key and a key of any other Key type both fail here, with the key's text appended
        // to the message.
        if(aKey == null || !(aKey instanceof PBEKey))
        {
            throw new ArgErrorException(messages[0] + aKey);
        } else
        {
            cipher = Crypto.getDecryptor(pbeAlg.getCipherAlg()).getInternalCipher();
            cipher.init(aKey, aParams);
        }
    }

    public void init(byte[] aKey, AlgorithmParams aParams)
        throws CryptoException
    {
        // Only PBEKey objects pass through the Key overload, so this overload always throws.
        throw new ArgErrorException(messages[1]);
    }

    public void reset()
        throws CryptoException
    {
        cipher.reset();
    }

    public byte[] process(byte[] aData)
        throws CryptoException
    {
        return cipher.process(aData);
    }

    public byte[] doFinal(byte[] aData)
        throws CryptoException
    {
        return cipher.doFinal(aData);
    }

    public int getBlockSize()
    {
        return cipher.getBlockSize();
    }

    public boolean isEncryptor()
    {
        return false;
    }

    public CipherAlg getCipherAlgorithm()
    {
        return pbeAlg;
    }

    static 
    {
        messages = new String[] {decode(""), decode("")};
    }

    // Each character is XORed with a rotating five-value key.
    private static String decode(String aEncoded)
    {
        char chars[] = aEncoded.toCharArray();
        int index = 0;
        while(index < chars.length)
        {
            // Positions cycle through the keys 27, 74, 78, 124 and 12. Index 6 gives 6 % 5 = 1 and
            // so uses 74.
            chars[index] = (char)(chars[index] ^ (index % 5 != 0 ? index % 5 != 1 ? index % 5 != 2 ? index % 5 != 3 ? 12 : 124 : 78 : 74 : 27));
            index++;
        }
        return (new String(chars)).intern();
    }
}
