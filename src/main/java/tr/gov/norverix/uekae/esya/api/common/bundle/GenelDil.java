/*
 * Looks up messages by key in the genel resource bundle; a missing bundle or key throws
 * MissingResourceException.
 */
package tr.gov.norverix.uekae.esya.api.common.bundle;

import java.util.ResourceBundle;

public class GenelDil
{
    public static final String CERT_HATALI = "CERT_HATALI";

    public static String mesaj(String aKey) {
        return ResourceBundle.getBundle("tr.gov.norverix.uekae.esya.api.common.bundle.genel").getString(aKey);
    }
}
