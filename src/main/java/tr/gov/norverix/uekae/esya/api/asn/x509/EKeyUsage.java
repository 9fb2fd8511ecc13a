/*
 * Answers whether a KeyUsage extension sets the data-encipherment or key-encipherment bit.
 */
package tr.gov.norverix.uekae.esya.api.asn.x509;

import org.bouncycastle.asn1.x509.KeyUsage;

public class EKeyUsage
{
    private KeyUsage keyUsage;

    public EKeyUsage(KeyUsage aKeyUsage) {
        keyUsage = aKeyUsage;
    }

    public boolean isDataEncipherment() {
        // hasUsages is true only when every bit passed is set, and each method passes one bit.
        return keyUsage.hasUsages(KeyUsage.dataEncipherment);
    }

    public boolean isKeyEncipherment() {
        return keyUsage.hasUsages(KeyUsage.keyEncipherment);
    }
}
