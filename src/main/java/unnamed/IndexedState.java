/*
 * Extends UnsafeWrapper with a presence check and an element count.
 */
package unnamed;

public interface IndexedState extends UnsafeWrapper {
    boolean hasValue();

    int getSize();
}
