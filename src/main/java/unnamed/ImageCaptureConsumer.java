/*
 * Handles a ProcessingResult for a ProcessingNode. If the result's request was aborted it closes
 * the result's image, and for any kind other than 0 it logs a warning first. Otherwise it queues a
 * ProcessingTask on the node's executor: kind 0 queues task kind 1, and every other kind queues
 * task kind 0.
 */
package unnamed;

public final class ImageCaptureConsumer implements ResultConsumer {
    /**
     * Only 0 is told apart; every other value takes the default branch.
     */
    public final byte kind;
    public final ProcessingNode node;

    public ImageCaptureConsumer(ProcessingNode processingNode, byte kind) {
        this.kind = kind;
        this.node = processingNode;
    }

    @Override
    public final void accept(Object obj) {
        byte kind = this.kind;
        ProcessingNode processingNode = this.node;
        ProcessingResult processingResult = (ProcessingResult) obj;

        switch (kind) {
            case 0:
                if (processingResult.request.options.aborted) {
                    // An aborted request's image is closed here and not handed on, because no task
                    // is queued for it.
                    processingResult.image.close();
                    return;
                } else {
                    processingNode.executor.execute(new ProcessingTask(processingNode, processingResult, (byte) 1));
                    return;
                }
            default:
                if (processingResult.request.options.aborted) {
                    LogAndShadow.logWarning("ProcessingNode", "The postview image is closed due to request aborted");
                    processingResult.image.close();
                    return;
                } else {
                    processingNode.executor.execute(new ProcessingTask(processingNode, processingResult, (byte) 0));
                    return;
                }
        }
    }
}
