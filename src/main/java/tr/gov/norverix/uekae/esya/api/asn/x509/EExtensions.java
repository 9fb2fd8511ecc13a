/*
 * Wraps a certificate's extensions so that the KeyUsage extension can be looked up.
 */
package tr.gov.norverix.uekae.esya.api.asn.x509;

import org.bouncycastle.asn1.x509.Extensions;
import org.bouncycastle.asn1.x509.KeyUsage;

public class EExtensions
{
    private Extensions extensions;

    public EExtensions(Extensions aExtensions) {
        extensions = aExtensions;
    }

    public EKeyUsage getKeyUsage() {
        KeyUsage keyUsage = KeyUsage.fromExtensions(extensions);
        // Yields null when no KeyUsage is present, so callers must check before asking for usage
        // bits.
        return keyUsage == null ? null : new EKeyUsage(keyUsage);
    }
}
