/*
 * Holds a password-based key as plain values. The constructor stores the raw key bytes with their
 * password, salt and iteration count, and the PBEKey getters return those same references, with
 * getEncoded giving the key bytes.
 */
package tr.gov.norverix.uekae.esya.api.crypto.provider.core;

import javax.crypto.interfaces.PBEKey;

public class EPBEKey implements PBEKey
{

    private byte[] key;
    private char[] password;
    private byte[] salt;
    private int iterationCount;
    private static final String algorithm;

    public EPBEKey(byte[] aKey, char[] aPassword, byte[] aSalt, int aIterationCount)
    {
        key = aKey;
        password = aPassword;
        salt = aSalt;
        iterationCount = aIterationCount;
    }

    public char[] getPassword()
    {
        return password;
    }

    public byte[] getSalt()
    {
        return salt;
    }

    public int getIterationCount()
    {
        return iterationCount;
    }

    public String getAlgorithm()
    {
        return algorithm;
    }

    public String getFormat()
    {
        return null;
    }

    public byte[] getEncoded()
    {
        return key;
    }

    static
    {
        // The algorithm name is set once at class load and shared by every instance.
        algorithm = decode("");
    }

    // Each character is XORed with a rotating five-value key.
    private static String decode(String aEncoded)
    {
        char chars[] = aEncoded.toCharArray();
        int index = 0;
        while(index < chars.length)
        {
            // The key is chosen by index mod 5: positions 0 to 4 use 106, 123, 82, 74 and 89. For
            // example, index 7 gives 7 % 5 = 2, so that character is XORed with 82.
            chars[index] = (char)(chars[index] ^ (index % 5 != 0 ? index % 5 != 1 ? index % 5 != 2 ? index % 5 != 3 ? 89 : 74 : 82 : 123 : 106));
            index++;
        }
        return (new String(chars)).intern();
    }
}
