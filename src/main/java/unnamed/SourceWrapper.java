/*
 * Holds one Source given at construction in a final field.
 */
package unnamed;

public final class SourceWrapper implements SourceHolder {
    public final Source source;

    public SourceWrapper(Source source) {
        this.source = source;
    }
}
