/*
 * Exercises CipherUtil against fixed vectors and a PKCS#12 key store: AES-256-CBC on arrays, key
 * objects, algorithm identifiers and streams; RSA with PKCS#1 and OAEP, including decryptRSA,
 * which decrypts both; key wrapping; the KeyUsage check on certificates; and password-based
 * encryption against a known PBKDF2 output. loadKeys fills the static fixtures once for every
 * test.
 */
package tr.gov.norverix.uekae.esya.api.crypto.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.util.HexFormat;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.junit.BeforeClass;
import org.junit.Test;

import tr.gov.norverix.uekae.esya.api.asn.x509.EAlgorithmIdentifier;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;
import tr.gov.norverix.uekae.esya.api.crypto.alg.CipherAlg;
import tr.gov.norverix.uekae.esya.api.crypto.alg.PBEAlg;
import tr.gov.norverix.uekae.esya.api.crypto.alg.WrapAlg;
import tr.gov.norverix.uekae.esya.api.crypto.exceptions.ArgErrorException;
import tr.gov.norverix.uekae.esya.api.crypto.exceptions.CryptoException;
import tr.gov.norverix.uekae.esya.api.crypto.params.PBEKeySpec;
import tr.gov.norverix.uekae.esya.api.crypto.params.ParamsWithIV;

public class CipherUtilTest
{
    /**
     * Parses the vectors below and formats results for comparison.
     */
    private static final HexFormat HEX = HexFormat.of();
    // NIST SP 800-38A F.2.5, CBC-AES256: key, IV and the first plaintext block
    private static final byte[] KEY = HEX.parseHex("603deb1015ca71be2b73aef0857d77811f352c073b6108d72d9810a30914dff4");
    private static final byte[] IV = HEX.parseHex("000102030405060708090a0b0c0d0e0f");
    private static final byte[] PLAIN = HEX.parseHex("6bc1bee22e409f96e93d7e117393172a");
    /**
     * One params object serves every AES test, so all calls share the same IV.
     */
    private static final ParamsWithIV PARAMS = new ParamsWithIV(IV);
    /**
     * Opens both the store and its private key entries.
     */
    private static final char[] STORE_PASSWORD = "changeit".toCharArray();

    /**
     * Filled once by loadKeys; publicKey and privateKey form the pair of the enc alias.
     */
    private static KeyStore store;
    private static PublicKey publicKey;
    private static PrivateKey privateKey;

    // keys.p12 (keytool): alias enc, KeyUsage keyEncipherment; alias sign, KeyUsage digitalSignature
    @BeforeClass
    public static void loadKeys() throws Exception {
        store = KeyStore.getInstance("PKCS12");
        // If the resource is missing, in is null, load builds an empty store and the next line
        // fails.
        try (InputStream in = CipherUtilTest.class.getResourceAsStream("/keys.p12")) {
            store.load(in, STORE_PASSWORD);
        }
        publicKey = store.getCertificate("enc").getPublicKey();
        privateKey = (PrivateKey) store.getKey("enc", STORE_PASSWORD);
    }

    /**
     * AES-256-CBC encryption of PLAIN under the fixed key and IV, used as the expected ciphertext
     * elsewhere.
     */
    private static byte[] encrypted() throws CryptoException {
        return CipherUtil.encrypt(CipherAlg.AES256_CBC, PARAMS, PLAIN, KEY);
    }

    @Test
    public void encryptsKnownAnswerAndRefusesWrongKey() throws Exception {
        byte[] encrypted = encrypted();
        // PLAIN is exactly one block, so PKCS#5 padding adds a full second block and the output is
        // 32 bytes; only the first 16 are the published ciphertext block.
        assertEquals("f58c4c04d6e5f1ba779eabfb5f7bfbd6", HEX.formatHex(encrypted, 0, 16));
        assertArrayEquals(PLAIN, CipherUtil.decrypt(CipherAlg.AES256_CBC, PARAMS, encrypted, KEY));
        byte[] wrongKey = KEY.clone();
        // Flipping the lowest bit of the first key byte gives a different key, and decryption must
        // then throw CryptoException because the padding check fails.
        wrongKey[0] ^= 1;
        assertThrows(CryptoException.class, () -> CipherUtil.decrypt(CipherAlg.AES256_CBC, PARAMS, encrypted, wrongKey));
    }

    @Test
    public void decryptsWithSecretKey() throws Exception {
        // A JCA key object must decrypt the same as the raw key bytes.
        assertArrayEquals(PLAIN, CipherUtil.decrypt(CipherAlg.AES256_CBC, PARAMS, encrypted(), new SecretKeySpec(KEY, "AES")));
    }

    @Test
    public void decryptsByAlgorithmIdentifierAndRefusesUnknownOid() throws Exception {
        // Carries the AES256_CBC OID with the IV as an OCTET STRING, which fromAlgorithmIdentifier
        // turns back into ParamsWithIV.
        byte[] der = new AlgorithmIdentifier(new ASN1ObjectIdentifier("2.16.840.1.101.3.4.1.42"), new DEROctetString(IV)).getEncoded();
        EAlgorithmIdentifier algorithm = new EAlgorithmIdentifier(der);
        assertArrayEquals(PLAIN, CipherUtil.decrypt(algorithm, encrypted(), KEY));
        assertArrayEquals(PLAIN, CipherUtil.decrypt(algorithm, encrypted(), new SecretKeySpec(KEY, "AES")));

        // Has no parameters and an OID that none of the three CipherAlg constants carry, so the
        // lookup fails.
        EAlgorithmIdentifier unknown = new EAlgorithmIdentifier(new AlgorithmIdentifier(new ASN1ObjectIdentifier("1.2.3.4")).getEncoded());
        assertThrows(CryptoException.class, () -> CipherUtil.decrypt(unknown, encrypted(), KEY));
    }

    @Test
    public void encryptsAndDecryptsStreams() throws Exception {
        ByteArrayOutputStream encrypted = new ByteArrayOutputStream();
        // One 16-byte block in must give the same 32 bytes as array encryption.
        CipherUtil.encrypt(CipherAlg.AES256_CBC, PARAMS, new ByteArrayInputStream(PLAIN), encrypted, KEY);
        assertArrayEquals(encrypted(), encrypted.toByteArray());

        ByteArrayOutputStream decrypted = new ByteArrayOutputStream();
        CipherUtil.decrypt(CipherAlg.AES256_CBC, PARAMS, new ByteArrayInputStream(encrypted.toByteArray()), decrypted, KEY);
        assertArrayEquals(PLAIN, decrypted.toByteArray());

        encrypted.reset();
        // A SequenceInputStream read returns bytes from only one part at a time, so the first read
        // gives a single byte and the stream code must join partial reads.
        CipherUtil.encrypt(CipherAlg.AES256_CBC, PARAMS, inTwoParts(PLAIN), encrypted, KEY);
        assertArrayEquals(encrypted(), encrypted.toByteArray());
        decrypted.reset();
        CipherUtil.decrypt(CipherAlg.AES256_CBC, PARAMS, inTwoParts(encrypted()), decrypted, KEY);
        assertArrayEquals(PLAIN, decrypted.toByteArray());
    }

    private static InputStream inTwoParts(byte[] aData) {
        // Byte 0 goes in the first part and the remaining bytes in the second.
        return new SequenceInputStream(new ByteArrayInputStream(aData, 0, 1), new ByteArrayInputStream(aData, 1, aData.length - 1));
    }

    @Test
    public void encryptsWithRsaAndDecryptRsaTriesBothPaddings() throws Exception {
        // RSA takes null params: the public key encrypts and the matching private key decrypts.
        byte[] pkcs1 = CipherUtil.encrypt(CipherAlg.RSA_PKCS1, null, PLAIN, publicKey);
        assertArrayEquals(PLAIN, CipherUtil.decrypt(CipherAlg.RSA_PKCS1, null, pkcs1, privateKey));
        // decryptRSA gets no algorithm and must still recover PKCS#1-padded data.
        assertArrayEquals(PLAIN, CipherUtil.decryptRSA(pkcs1, privateKey));

        // Selects OAEP through its OID in a parameterless AlgorithmIdentifier.
        EAlgorithmIdentifier oaepAlgorithm = new EAlgorithmIdentifier(new AlgorithmIdentifier(new ASN1ObjectIdentifier("1.2.840.113549.1.1.7")).getEncoded());
        byte[] oaep = CipherUtil.encrypt(oaepAlgorithm, PLAIN, publicKey);
        assertArrayEquals(PLAIN, CipherUtil.decrypt(CipherAlg.RSA_OAEP, null, oaep, privateKey));

        // fixed OAEP data: random data passes a PKCS#1 unpadding now and then
        SecureRandom random = SecureRandom.getInstance("SHA1PRNG");
        // Seeding SHA1PRNG before any output makes its sequence depend only on the seed, so this
        // OAEP ciphertext is the same on every run.
        random.setSeed(1);
        Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-1AndMGF1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey, random);
        byte[] fixedOaep = cipher.doFinal(PLAIN);
        assertArrayEquals(PLAIN, CipherUtil.decryptRSA(fixedOaep, privateKey));
        PrivateKey otherKey = (PrivateKey) store.getKey("sign", STORE_PASSWORD);
        // For this fixed ciphertext neither padding decodes under the sign key, and decryptRSA
        // must throw.
        assertThrows(CryptoException.class, () -> CipherUtil.decryptRSA(fixedOaep, otherKey));
    }

    @Test
    public void wrapsSecretKeyAndRefusesCipherAlgWithoutWrapAlg() throws Exception {
        SecretKeySpec key = new SecretKeySpec(KEY, "AES");
        // Wrapping with a WrapAlg is undone by plain RSA decryption, which must give back the 32
        // key bytes.
        assertArrayEquals(KEY, CipherUtil.decryptRSA(CipherUtil.wrap(WrapAlg.RSA_PKCS1, null, key, publicKey), privateKey));
        // wrap also takes a CipherAlg that has a WrapAlg counterpart, here RSA_OAEP.
        byte[] wrapped = CipherUtil.wrap(CipherAlg.RSA_OAEP, null, key, publicKey);
        assertArrayEquals(KEY, CipherUtil.decrypt(CipherAlg.RSA_OAEP, null, wrapped, privateKey));
        // AES256_CBC has no WrapAlg counterpart, so wrap must refuse it.
        assertThrows(CryptoException.class, () -> CipherUtil.wrap(CipherAlg.AES256_CBC, null, key, publicKey));
    }

    @Test
    public void encryptsForEnciphermentCertificateOnly() throws Exception {
        ECertificate enc = new ECertificate(store.getCertificate("enc").getEncoded());
        ECertificate sign = new ECertificate(store.getCertificate("sign").getEncoded());
        // Only the certificate with keyEncipherment counts as an encipherment certificate.
        assertTrue(CipherUtil.isEnciphermentCertificate(enc));
        assertFalse(CipherUtil.isEnciphermentCertificate(sign));

        // Encrypting to a certificate uses its public key, the one paired with privateKey.
        byte[] encrypted = CipherUtil.encrypt(CipherAlg.RSA_PKCS1, null, PLAIN, enc);
        assertArrayEquals(PLAIN, CipherUtil.decrypt(CipherAlg.RSA_PKCS1, null, encrypted, privateKey));
        // A signing certificate is refused with exactly this message text.
        ArgErrorException e = assertThrows(ArgErrorException.class, () -> CipherUtil.encrypt(CipherAlg.RSA_PKCS1, null, PLAIN, sign));
        assertEquals("Sertifika şifreleme için uygun değil", e.getMessage());
    }

    @Test
    public void encryptsWithPasswordAndRefusesAnotherPassword() throws Exception {
        byte[] salt = "salt".getBytes();
        // One iteration and a 256-bit key, with the same password and salt as the derived key
        // below.
        byte[] encrypted = CipherUtil.encrypt(PBEAlg.PBE_AES256_CBC, PARAMS, new PBEKeySpec("passwd".toCharArray(), salt, 1, 256), PLAIN);
        // RFC 7914, 11: PBKDF2-HMAC-SHA256 of "passwd" and "salt", one iteration, first 32 bytes
        byte[] derived = HEX.parseHex("55ac046e56e3089fec1691c22544b605f94185216dde0465e68b9d57c20dacbc");
        // The plain AES path with the known derived key decrypts it, which shows that the PBE path
        // used PBKDF2-HMAC-SHA256 with these inputs.
        assertArrayEquals(PLAIN, CipherUtil.decrypt(CipherAlg.AES256_CBC, PARAMS, encrypted, derived));
        assertArrayEquals(PLAIN, CipherUtil.decrypt(PBEAlg.PBE_AES256_CBC, PARAMS, new PBEKeySpec("passwd".toCharArray(), salt, 1, 256), encrypted));
        // Another password derives another key, and decryption must fail.
        assertThrows(CryptoException.class, () -> CipherUtil.decrypt(PBEAlg.PBE_AES256_CBC, PARAMS, new PBEKeySpec("other".toCharArray(), salt, 1, 256), encrypted));
    }
}
