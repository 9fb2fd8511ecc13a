/*
 * Parses a DER-encoded AlgorithmIdentifier with Bouncy Castle for
 * CipherAlg.fromAlgorithmIdentifier to read.
 */
package tr.gov.norverix.uekae.esya.api.asn.x509;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

public class EAlgorithmIdentifier
{
    private AlgorithmIdentifier algorithmIdentifier;

    public EAlgorithmIdentifier(byte[] aDer) {
        algorithmIdentifier = AlgorithmIdentifier.getInstance(aDer);
    }

    public AlgorithmIdentifier getObject() {
        return algorithmIdentifier;
    }
}
