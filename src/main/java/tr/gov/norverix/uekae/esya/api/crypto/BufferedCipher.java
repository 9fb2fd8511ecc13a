/*
 * Collects all input for a Cipher in memory and passes it in a single doFinal call, so the wrapped
 * cipher sees the whole message at once.
 */
package tr.gov.norverix.uekae.esya.api.crypto;

import java.io.ByteArrayOutputStream;
import java.security.Key;

import tr.gov.norverix.uekae.esya.api.crypto.exceptions.CryptoException;
import tr.gov.norverix.uekae.esya.api.crypto.params.AlgorithmParams;

public class BufferedCipher
{
    private Cipher cipher;
    private ByteArrayOutputStream buffer = new ByteArrayOutputStream();

    public BufferedCipher(Cipher aCipher) {
        cipher = aCipher;
    }

    public void init(Key aKey, AlgorithmParams aParams) throws CryptoException {
        cipher.init(aKey, aParams);
        // Clearing the buffer discards input gathered under the previous key.
        buffer.reset();
    }

    public void init(byte[] aKey, AlgorithmParams aParams) throws CryptoException {
        cipher.init(aKey, aParams);
        buffer.reset();
    }

    /**
     * Buffers only, and nothing is produced until doFinal.
     */
    public void process(byte[] aData, int aOffset, int aLength) {
        buffer.write(aData, aOffset, aLength);
    }

    public byte[] doFinal(byte[] aData) throws CryptoException {
        // A null final chunk just finishes the bytes already buffered.
        if (aData != null)
            buffer.write(aData, 0, aData.length);
        byte[] result = cipher.doFinal(buffer.toByteArray());
        // This line is skipped when the cipher throws, so the buffer keeps its bytes until the
        // next init.
        buffer.reset();
        return result;
    }

    public Cipher getInternalCipher() {
        return cipher;
    }
}
