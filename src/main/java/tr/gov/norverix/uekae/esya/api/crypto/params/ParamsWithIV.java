/*
 * Carries the IV for CBC ciphers and keeps the array as given, without copying it.
 */
package tr.gov.norverix.uekae.esya.api.crypto.params;

public class ParamsWithIV implements AlgorithmParams
{
    private byte[] iv;

    public ParamsWithIV(byte[] aIV) {
        iv = aIV;
    }

    public byte[] getIV() {
        return iv;
    }
}
