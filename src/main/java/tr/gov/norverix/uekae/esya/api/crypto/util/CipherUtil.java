/*
 * Static helpers that run one-shot or streamed encryption, decryption and key wrapping through the
 * Crypto factory. Each call builds a fresh cipher or wrapper, initializes it with the given key
 * and parameters, and finishes it within the same call, so nothing is kept between calls except
 * the message table loaded at class init. Algorithm-identifier overloads first split the
 * identifier into a CipherAlg and its parameters, then reuse the explicit overloads. PBE overloads
 * derive a secret key from a PBEKeySpec, and the certificate overload checks key usage before
 * extracting the public key.
 */
package tr.gov.norverix.uekae.esya.api.crypto.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.PrivateKey;
import java.security.PublicKey;

import javax.crypto.SecretKey;

import tr.gov.norverix.uekae.esya.api.asn.x509.EAlgorithmIdentifier;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;
import tr.gov.norverix.uekae.esya.api.asn.x509.EKeyUsage;
import tr.gov.norverix.uekae.esya.api.common.bundle.GenelDil;
import tr.gov.norverix.uekae.esya.api.common.util.bag.Pair;
import tr.gov.norverix.uekae.esya.api.crypto.BufferedCipher;
import tr.gov.norverix.uekae.esya.api.crypto.Crypto;
import tr.gov.norverix.uekae.esya.api.crypto.Wrapper;
import tr.gov.norverix.uekae.esya.api.crypto.alg.CipherAlg;
import tr.gov.norverix.uekae.esya.api.crypto.alg.PBEAlg;
import tr.gov.norverix.uekae.esya.api.crypto.alg.WrapAlg;
import tr.gov.norverix.uekae.esya.api.crypto.exceptions.ArgErrorException;
import tr.gov.norverix.uekae.esya.api.crypto.exceptions.CryptoException;
import tr.gov.norverix.uekae.esya.api.crypto.params.AlgorithmParams;
import tr.gov.norverix.uekae.esya.api.crypto.params.PBEKeySpec;

public class CipherUtil
{
    private static final String[] messages;

    static {
        // Entry 0 is used when both RSA paddings fail, and entry 1 when no wrap algorithm is
        // available.
        messages = new String[] {decode(""), decode("")};
    }

    // Each character is XORed with a rotating five-value key.
    private static String decode(String aEncoded) {
        char[] chars = aEncoded.toCharArray();
        int index = 0;
        while (index < chars.length) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 92;
                    break;
                case 1:
                    key = 95;
                    break;
                case 2:
                    key = 74;
                    break;
                case 3:
                    key = 2;
                    break;
                default:
                    key = 18;
                    break;
            }
            // For index 8, 8 % 5 = 3 selects the key 2. The pattern repeats every five characters.
            chars[index] = (char) (chars[index] ^ key);
            index++;
        }
        return new String(chars).intern();
    }

    public static byte[] encrypt(CipherAlg aCipherAlg, AlgorithmParams aParams, byte[] aData,
                                 byte[] aSecretKey) throws CryptoException {
        // A new encryptor is made for each call, and doFinal over the whole input yields the
        // complete result in one step.
        BufferedCipher cipher = Crypto.getEncryptor(aCipherAlg);
        cipher.init(aSecretKey, aParams);
        return cipher.doFinal(aData);
    }

    public static byte[] decrypt(EAlgorithmIdentifier aAlgorithm, byte[] aData, byte[] aSecretKey) throws CryptoException {
        // The pair's first element is the algorithm and its second is the parameters, both taken
        // from the identifier, so callers supply only the data and key.
        Pair<CipherAlg, AlgorithmParams> pair = CipherAlg.fromAlgorithmIdentifier(aAlgorithm);
        return decrypt(pair.first(), pair.second(), aData, aSecretKey);
    }

    public static byte[] decrypt(CipherAlg aCipherAlg, AlgorithmParams aParams, byte[] aData,
                                 byte[] aSecretKey) throws CryptoException {
        BufferedCipher cipher = Crypto.getDecryptor(aCipherAlg);
        cipher.init(aSecretKey, aParams);
        return cipher.doFinal(aData);
    }

    public static byte[] decrypt(EAlgorithmIdentifier aAlgorithm, byte[] aData, SecretKey aSecretKey) throws CryptoException {
        Pair<CipherAlg, AlgorithmParams> pair = CipherAlg.fromAlgorithmIdentifier(aAlgorithm);
        return decrypt(pair.first(), pair.second(), aData, aSecretKey);
    }

    public static byte[] decrypt(CipherAlg aCipherAlg, AlgorithmParams aParams, byte[] aData,
                                 SecretKey aSecretKey) throws CryptoException {
        BufferedCipher cipher = Crypto.getDecryptor(aCipherAlg);
        cipher.init(aSecretKey, aParams);
        return cipher.doFinal(aData);
    }

    public static void encrypt(CipherAlg aCipherAlg, AlgorithmParams aParams, InputStream aToBeEncrypted,
                               OutputStream aEncrypted, byte[] aKey) throws CryptoException, IOException {
        BufferedCipher cipher = Crypto.getEncryptor(aCipherAlg);
        cipher.init(aKey, aParams);
        int len;

        // Input is consumed in reads of up to 4096 bytes until read returns -1. For example, a
        // 10000-byte stream arrives as 4096, 4096 and 1808 bytes.
        byte[] tmp = new byte[4096];
        while ((len = aToBeEncrypted.read(tmp)) != -1) {
            cipher.process(tmp, 0, len);
        }
        // The output stream gets a single write, of what doFinal returns after the input is
        // exhausted. Neither stream is closed here.
        aEncrypted.write(cipher.doFinal(null));
    }

    public static void decrypt(CipherAlg aCipherAlg, AlgorithmParams aParams, InputStream aEncrypted,
                               OutputStream aDecrypted, byte[] aKey) throws CryptoException, IOException {
        BufferedCipher cipher = Crypto.getDecryptor(aCipherAlg);
        cipher.init(aKey, aParams);
        int len;
        byte[] tmp = new byte[4096];
        while ((len = aEncrypted.read(tmp)) != -1) {
            cipher.process(tmp, 0, len);
        }
        // Same pattern as streamed encryption: one write after the loop, and both streams are left
        // open for the caller.
        aDecrypted.write(cipher.doFinal(null));
    }

    public static byte[] encrypt(CipherAlg aCipherAlg, AlgorithmParams aParams,
                                 byte[] aData, PublicKey aSifPubKey) throws CryptoException {
        BufferedCipher cipher = Crypto.getEncryptor(aCipherAlg);
        cipher.init(aSifPubKey, aParams);
        return cipher.doFinal(aData);
    }

    /**
     * Given CipherAlg parameter is converted to WrapAlg
     */
    public static byte[] wrap(CipherAlg cipherAlg,
                              AlgorithmParams aParams,
                              SecretKey aData,
                              PublicKey aSifPubKey) throws CryptoException {

        // The conversion happens first; if it yields null, the overload below rejects it with a
        // CryptoException.
        return wrap(WrapAlg.fromCipherAlg(cipherAlg), aParams, aData, aSifPubKey);
    }

    /**
     * Wraps the secret key with the given wrapping algorithm.
     */
    public static byte[] wrap(WrapAlg wrapperAlg,
                              AlgorithmParams aParams,
                              SecretKey aData,
                              PublicKey aSifPubKey) throws CryptoException {

        // This is checked before asking Crypto for a wrapper, so a missing algorithm fails with
        // the wrap-specific message.
        if (wrapperAlg == null)
            throw new CryptoException(messages[1]);

        Wrapper wrapper = Crypto.getWrapper(wrapperAlg);
        wrapper.init(aSifPubKey, aParams);
        return wrapper.wrap(aData);
    }

    public static byte[] encrypt(EAlgorithmIdentifier aAlgorithm,
                                 byte[] aData, PublicKey aSifPubKey) throws CryptoException {
        Pair<CipherAlg, AlgorithmParams> pair = CipherAlg.fromAlgorithmIdentifier(aAlgorithm);
        BufferedCipher enc = Crypto.getEncryptor(pair.first());
        enc.init(aSifPubKey, pair.second());
        return enc.doFinal(aData);
    }

    public static byte[] encrypt(CipherAlg aCipherAlg, AlgorithmParams aParams,
                                 byte[] aData, ECertificate aCertificate) throws CryptoException {

        // A certificate with no key usage, or whose key usage allows neither data nor key
        // encipherment, is refused before any key decoding.
        if (!isEnciphermentCertificate(aCertificate)) {
            throw new ArgErrorException(GenelDil.mesaj(GenelDil.CERT_HATALI));
        }
        // The public key is decoded from the certificate's SubjectPublicKeyInfo and passed to the
        // PublicKey overload.
        return encrypt(aCipherAlg, aParams, aData, KeyUtil.decodePublicKey(aCertificate.getSubjectPublicKeyInfo()));
    }

    public static byte[] decrypt(CipherAlg aCipherAlg, AlgorithmParams aParams,
                                 byte[] aData, PrivateKey aPrivateKey) throws CryptoException {
        BufferedCipher cipher = Crypto.getDecryptor(aCipherAlg);
        cipher.init(aPrivateKey, aParams);
        return cipher.doFinal(aData);
    }

    /**
     * RSA-PKCS1 or OAEP
     */
    public static byte[] decryptRSA(byte[] aData, PrivateKey aKey) throws CryptoException {

        // PKCS#1 is tried first. If it fails, the exception is swallowed and OAEP is tried with
        // the same key and data.
        try {
            return decrypt(CipherAlg.RSA_PKCS1, null, aData, aKey);
        }
        catch (CryptoException e) {
            // fall back to OAEP
        }
        try {
            return decrypt(CipherAlg.RSA_OAEP, null, aData, aKey);
        }
        catch (CryptoException e) {
            // Only OAEP's failure reaches the caller, as a new exception that does not carry the
            // original cause.
            throw new CryptoException(messages[0]);
        }
    }

    public static byte[] decrypt(PBEAlg aCipherAlg, AlgorithmParams aParams, PBEKeySpec aKeySpec,
                                 byte[] aData) throws CryptoException {
        // The PBE algorithm contributes only its underlying cipher. The secret key comes from the
        // key factory applied to the spec, so the spec's contents decide the key.
        BufferedCipher cipher = Crypto.getDecryptor(aCipherAlg.getCipherAlg());
        cipher.init(Crypto.getKeyFactory().generateSecretKey(aKeySpec), aParams);
        return cipher.doFinal(aData);
    }

    public static byte[] encrypt(PBEAlg aCipherAlg, AlgorithmParams aParams, PBEKeySpec aKeySpec,
                                 byte[] aData) throws CryptoException {
        // Mirrors PBE decryption: the same key derivation, with an encryptor instead of a
        // decryptor.
        BufferedCipher cipher = Crypto.getEncryptor(aCipherAlg.getCipherAlg());
        cipher.init(Crypto.getKeyFactory().generateSecretKey(aKeySpec), aParams);
        return cipher.doFinal(aData);
    }

    public static boolean isEnciphermentCertificate(ECertificate aCertificate) {
        EKeyUsage keyUsage = aCertificate.getExtensions().getKeyUsage();
        // Either encipherment bit is enough, and a missing key usage extension gives false.
        return keyUsage != null && (keyUsage.isDataEncipherment() || keyUsage.isKeyEncipherment());
    }
}
