/*
 * Checks that the PBE factory paths build PBEEncryptor and PBEDecryptor, that a PBKDF2-derived key
 * encrypts to the same bytes as CipherUtil's password encryption and decrypts back, and that both
 * ciphers refuse a plain AES key or raw key bytes with ArgErrorException.
 */
package tr.gov.norverix.uekae.esya.api.crypto.provider.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

import tr.gov.norverix.uekae.esya.api.crypto.BufferedCipher;
import tr.gov.norverix.uekae.esya.api.crypto.Crypto;
import tr.gov.norverix.uekae.esya.api.crypto.alg.PBEAlg;
import tr.gov.norverix.uekae.esya.api.crypto.exceptions.ArgErrorException;
import tr.gov.norverix.uekae.esya.api.crypto.params.PBEKeySpec;
import tr.gov.norverix.uekae.esya.api.crypto.params.ParamsWithIV;
import tr.gov.norverix.uekae.esya.api.crypto.util.CipherUtil;

public class PBECipherTest
{
    @Test
    public void pbeCiphersMatchCipherUtilAndRefuseOtherKeys() throws Exception {
        byte[] data = "password-based encryption".getBytes();
        // A fixed IV and salt make the output repeatable, so the two encryption paths can be
        // compared byte for byte.
        ParamsWithIV params = new ParamsWithIV(new byte[16]);
        PBEKeySpec spec = new PBEKeySpec("secret".toCharArray(), new byte[8], 1000, 256);
        BufferedCipher encryptor = Crypto.getEncryptor(PBEAlg.PBE_AES256_CBC);
        BufferedCipher decryptor = Crypto.getDecryptor(PBEAlg.PBE_AES256_CBC);
        assertTrue(encryptor.getInternalCipher() instanceof PBEEncryptor);
        assertTrue(decryptor.getInternalCipher() instanceof PBEDecryptor);

        SecretKey key = Crypto.getKeyFactory().generateSecretKey(spec);
        // The EPBEKey from the factory is the only key kind the PBE ciphers accept.
        encryptor.init(key, params);
        byte[] encrypted = encryptor.doFinal(data);
        // CipherUtil derives the key from the same spec, so equal output means both paths derive
        // and encrypt alike.
        assertArrayEquals(CipherUtil.encrypt(PBEAlg.PBE_AES256_CBC, params, spec, data), encrypted);
        decryptor.init(key, params);
        assertArrayEquals(data, decryptor.doFinal(encrypted));

        for (BufferedCipher cipher : new BufferedCipher[]{encryptor, decryptor}) {
            // The same key bytes without the password data must be refused, whether given as a key
            // object or raw.
            assertThrows(ArgErrorException.class, () -> cipher.init(new SecretKeySpec(key.getEncoded(), "AES"), params));
            assertThrows(ArgErrorException.class, () -> cipher.init(key.getEncoded(), params));
        }
    }
}
