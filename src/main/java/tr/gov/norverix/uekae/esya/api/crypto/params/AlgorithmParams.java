/*
 * Marker type for cipher parameters; CoreCipher only acts on ParamsWithIV.
 */
package tr.gov.norverix.uekae.esya.api.crypto.params;

public interface AlgorithmParams
{
}
