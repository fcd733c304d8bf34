package unnamed;

/**
 * Passes the callback to dw1 and keeps the given content.
 */
public final class ContentNode extends dw1 {
    public final ComposableLambdaImpl content;

    public ContentNode(Callback callback, ComposableLambdaImpl content) {
        super(callback);
        this.content = content;
    }
}
