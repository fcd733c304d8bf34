/*
 * A RequestBase built from a spec and an element array, adding no behavior of its own.
 */
package unnamed;

public final class ComposedRequest extends RequestBase {
    public ComposedRequest(RequestSpec spec, RequestElement[] elements) {
        super(spec, elements);
    }
}
