package unnamed;

/**
 * Adds queries for whether a value is present and for its size.
 */
public interface IndexedState extends mc3 {
    boolean hasValue();

    int getSize();
}
