/*
 * Lists the RSA algorithms usable for key wrapping and maps a CipherAlg back to its wrap
 * counterpart.
 */
package tr.gov.norverix.uekae.esya.api.crypto.alg;

public enum WrapAlg
{
    RSA_PKCS1(CipherAlg.RSA_PKCS1),
    RSA_OAEP(CipherAlg.RSA_OAEP);

    private CipherAlg cipherAlg;

    WrapAlg(CipherAlg aCipherAlg) {
        cipherAlg = aCipherAlg;
    }

    public CipherAlg getCipherAlg() {
        return cipherAlg;
    }

    public static WrapAlg fromCipherAlg(CipherAlg aCipherAlg) {
        for (WrapAlg alg : values()) {
            // Matches by identity with the shared constants, so AES256_CBC or any new instance
            // gives null.
            if (alg.cipherAlg == aCipherAlg)
                return alg;
        }
        return null;
    }
}
