/*
 * CryptoException for refused arguments, such as an unsuitable key or certificate.
 */
package tr.gov.norverix.uekae.esya.api.crypto.exceptions;

public class ArgErrorException extends CryptoException
{
    public ArgErrorException(String aMessage) {
        super(aMessage);
    }
}
