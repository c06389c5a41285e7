/*
 * Reads records through a SourceBuffer over the input and, once a delegate cursor is set, through
 * that cursor. usingBuffer decides which of the two supplies the position, and isFinished holds
 * only after the buffer is no longer used and the delegate reports it is done.
 */
package unnamed;

public final class SourceCursor implements Cursor {
    public final Source source;
    public final SourceBuffer sourceBuffer;
    public boolean usingBuffer;
    public boolean stopped;
    public Cursor delegate;
    public Flags current;

    public SourceCursor(Source source, Input input) {
        this.source = source;
        this.sourceBuffer = new SourceBuffer(input);
        this.usingBuffer = true;
    }

    @Override
    public final boolean isFinished() {
        // Once usingBuffer is false, delegate must be set, or this call throws.
        return !usingBuffer && delegate.isFinished();
    }

    @Override
    public final Record getRecord() {
        return delegate != null ? delegate.getRecord() : sourceBuffer.record;
    }

    @Override
    public final void setRecord(Record r) {
        if (delegate != null) {
            delegate.setRecord(r);
            // The record is read back from the delegate so the buffer stores what the delegate
            // kept.
            r = delegate.getRecord();
        }

        sourceBuffer.setRecord(r);
    }

    @Override
    public final long getPosition() {
        return usingBuffer ? sourceBuffer.getPosition() : delegate.getPosition();
    }
}
