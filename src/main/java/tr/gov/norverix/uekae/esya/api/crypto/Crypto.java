/*
 * Chooses the cipher implementation for an algorithm: PBE algorithms get PBEEncryptor or
 * PBEDecryptor and the rest get a CoreCipher, each wrapped in a BufferedCipher.
 */
package tr.gov.norverix.uekae.esya.api.crypto;

import tr.gov.norverix.uekae.esya.api.crypto.alg.CipherAlg;
import tr.gov.norverix.uekae.esya.api.crypto.alg.PBEAlg;
import tr.gov.norverix.uekae.esya.api.crypto.alg.WrapAlg;
import tr.gov.norverix.uekae.esya.api.crypto.exceptions.CryptoException;
import tr.gov.norverix.uekae.esya.api.crypto.provider.core.CoreCipher;
import tr.gov.norverix.uekae.esya.api.crypto.provider.core.PBEDecryptor;
import tr.gov.norverix.uekae.esya.api.crypto.provider.core.PBEEncryptor;

public class Crypto
{
    public static BufferedCipher getEncryptor(CipherAlg aCipherAlg) throws CryptoException {
        // This test must come first: PBEAlg extends CipherAlg and would otherwise reach
        // CoreCipher.
        if (aCipherAlg instanceof PBEAlg)
            return new BufferedCipher(new PBEEncryptor((PBEAlg) aCipherAlg));
        return new BufferedCipher(new CoreCipher(aCipherAlg, true));
    }

    public static BufferedCipher getDecryptor(CipherAlg aCipherAlg) throws CryptoException {
        if (aCipherAlg instanceof PBEAlg)
            return new BufferedCipher(new PBEDecryptor((PBEAlg) aCipherAlg));
        return new BufferedCipher(new CoreCipher(aCipherAlg, false));
    }

    public static Wrapper getWrapper(WrapAlg aWrapAlg) throws CryptoException {
        // Wrapping encrypts the key bytes, so the wrap algorithm's CipherAlg runs in encrypt mode.
        return new Wrapper(new CoreCipher(aWrapAlg.getCipherAlg(), true));
    }

    public static KeyFactory getKeyFactory() {
        return new KeyFactory();
    }
}
