package unnamed;

/**
 * Passes the callback to NavigatorDestination and keeps the given content.
 */
public final class ContentNode extends NavigatorDestination {
    public final ComposableLambdaImpl content;

    public ContentNode(Callback callback, ComposableLambdaImpl content) {
        super(callback);
        this.content = content;
    }
}
