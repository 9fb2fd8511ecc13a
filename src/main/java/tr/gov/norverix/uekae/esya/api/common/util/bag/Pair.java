/*
 * Holds two values of independent types, such as the algorithm and parameters that
 * fromAlgorithmIdentifier returns.
 */
package tr.gov.norverix.uekae.esya.api.common.util.bag;

public class Pair<F, S>
{
    private F first;
    private S second;

    public Pair(F aFirst, S aSecond) {
        first = aFirst;
        second = aSecond;
    }

    public F first() {
        return first;
    }

    public S second() {
        return second;
    }
}
