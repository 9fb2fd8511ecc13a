/*
 * JCA PBEKeySpec under this package, taking a password, salt, iteration count and key length in
 * bits.
 */
package tr.gov.norverix.uekae.esya.api.crypto.params;

public class PBEKeySpec extends javax.crypto.spec.PBEKeySpec
{
    public PBEKeySpec(char[] aPassword, byte[] aSalt, int aIterationCount, int aKeyLength) {
        super(aPassword, aSalt, aIterationCount, aKeyLength);
    }
}
