/*
 * Checked exception for crypto failures; the two-argument form keeps the JCA exception as its
 * cause.
 */
package tr.gov.norverix.uekae.esya.api.crypto.exceptions;

public class CryptoException extends Exception
{
    public CryptoException(String aMessage) {
        super(aMessage);
    }

    public CryptoException(String aMessage, Throwable aCause) {
        super(aMessage, aCause);
    }
}
