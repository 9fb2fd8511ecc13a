/*
 * Describes a cipher by its object identifier and JCA transformation, defines three algorithms and
 * maps a parsed AlgorithmIdentifier back to one of them with its parameters. CoreCipher passes the
 * transformation to javax.crypto.Cipher.getInstance and takes the key algorithm from its first
 * segment.
 */
package tr.gov.norverix.uekae.esya.api.crypto.alg;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

import tr.gov.norverix.uekae.esya.api.asn.x509.EAlgorithmIdentifier;
import tr.gov.norverix.uekae.esya.api.common.util.bag.Pair;
import tr.gov.norverix.uekae.esya.api.crypto.exceptions.CryptoException;
import tr.gov.norverix.uekae.esya.api.crypto.params.AlgorithmParams;
import tr.gov.norverix.uekae.esya.api.crypto.params.ParamsWithIV;

public class CipherAlg
{
    public static final CipherAlg AES256_CBC = new CipherAlg("2.16.840.1.101.3.4.1.42", "AES/CBC/PKCS5Padding");
    public static final CipherAlg RSA_PKCS1 = new CipherAlg("1.2.840.113549.1.1.1", "RSA/ECB/PKCS1Padding");
    public static final CipherAlg RSA_OAEP = new CipherAlg("1.2.840.113549.1.1.7", "RSA/ECB/OAEPWithSHA-1AndMGF1Padding");

    /**
     * Matched by string equality against the dotted OID of a parsed identifier.
     */
    private String oid;
    private String transformation;

    /**
     * Protected so that subclasses such as PBEAlg can define further algorithms.
     */
    protected CipherAlg(String aOid, String aTransformation) {
        oid = aOid;
        transformation = aTransformation;
    }

    public String getTransformation() {
        return transformation;
    }

    public static Pair<CipherAlg, AlgorithmParams> fromAlgorithmIdentifier(EAlgorithmIdentifier aAlgorithm) throws CryptoException {
        AlgorithmIdentifier identifier = aAlgorithm.getObject();
        String oid = identifier.getAlgorithm().getId();
        // Only these three are searched, so the OID of PBE_AES256_CBC is not recognised here.
        for (CipherAlg alg : new CipherAlg[]{AES256_CBC, RSA_PKCS1, RSA_OAEP}) {
            if (alg.oid.equals(oid)) {
                ASN1Encodable parameters = identifier.getParameters();
                // An OCTET STRING parameter becomes the IV; absent or other parameters, such as
                // NULL for RSA, give null params.
                AlgorithmParams params = parameters instanceof ASN1OctetString
                        ? new ParamsWithIV(((ASN1OctetString) parameters).getOctets()) : null;
                return new Pair<CipherAlg, AlgorithmParams>(alg, params);
            }
        }
        throw new CryptoException("Unknown cipher algorithm: " + oid);
    }
}
