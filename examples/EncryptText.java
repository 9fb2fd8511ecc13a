/*
 * Generates a random 256-bit AES key and a 16-byte IV, encrypts the UTF-8 bytes of the first
 * argument with AES256_CBC through CipherUtil, prints the ciphertext as hex, then decrypts it with
 * the same key and params and prints the text again.
 */
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HexFormat;

import javax.crypto.KeyGenerator;

import tr.gov.norverix.uekae.esya.api.crypto.alg.CipherAlg;
import tr.gov.norverix.uekae.esya.api.crypto.params.ParamsWithIV;
import tr.gov.norverix.uekae.esya.api.crypto.util.CipherUtil;

// Encrypts the text given on the command line with AES-256-CBC under a fresh key and IV, then decrypts it.
public class EncryptText
{
    public static void main(String[] aArgs) throws Exception {
        KeyGenerator generator = KeyGenerator.getInstance("AES");
        generator.init(256);
        byte[] key = generator.generateKey().getEncoded();
        // CBC takes an IV of one AES block, 16 bytes, and decryption must get the same params
        // object.
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        ParamsWithIV params = new ParamsWithIV(iv);

        // Without an argument, aArgs[0] throws before anything is encrypted.
        byte[] encrypted = CipherUtil.encrypt(CipherAlg.AES256_CBC, params, aArgs[0].getBytes(StandardCharsets.UTF_8), key);
        System.out.println(HexFormat.of().formatHex(encrypted));
        byte[] decrypted = CipherUtil.decrypt(CipherAlg.AES256_CBC, params, encrypted, key);
        System.out.println(new String(decrypted, StandardCharsets.UTF_8));
    }
}
