package unnamed;

/**
 * Passes the callback to NavigatorDestination and keeps the given content.
 */
public final class ContentNode extends NavigatorDestination {
    public final u50 content;

    public ContentNode(Callback callback, u50 content) {
        super(callback);
        this.content = content;
    }
}
