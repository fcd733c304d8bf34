package unnamed;

/**
 * Passes the callback to dw1 and keeps the given content.
 */
public final class ContentNode extends dw1 {
    public final u50 content;

    public ContentNode(Callback callback, u50 content) {
        super(callback);
        this.content = content;
    }
}
