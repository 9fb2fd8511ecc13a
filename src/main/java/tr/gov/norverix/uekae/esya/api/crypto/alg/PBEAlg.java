/*
 * A password-based form of a cipher that keeps its own OID but reuses the transformation of the
 * underlying CipherAlg, here AES256_CBC.
 */
package tr.gov.norverix.uekae.esya.api.crypto.alg;

public class PBEAlg extends CipherAlg
{
    public static final PBEAlg PBE_AES256_CBC = new PBEAlg("1.2.840.113549.1.5.13", CipherAlg.AES256_CBC);

    private CipherAlg cipherAlg;

    private PBEAlg(String aOid, CipherAlg aCipherAlg) {
        super(aOid, aCipherAlg.getTransformation());
        cipherAlg = aCipherAlg;
    }

    public CipherAlg getCipherAlg() {
        return cipherAlg;
    }
}
