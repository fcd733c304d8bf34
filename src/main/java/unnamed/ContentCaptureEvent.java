/*
 * Holds one content-capture event as an immutable value: an int id, a long timestamp, a
 * ContentCaptureEventType and a structure of type ww2 that may be null. equals, hashCode and
 * toString read the same four fields in the same order. Two events with equal fields are therefore
 * equal and hash alike, and the printed form shows the structure under the name structureCompat.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class ContentCaptureEvent {
    public final int eventId;
    public final long timestamp;
    public final ContentCaptureEventType eventType;
    public final ww2 structure;

    public ContentCaptureEvent(int eventId, long timestamp, ContentCaptureEventType eventType, ww2 structure) {
        this.eventId = eventId;
        this.timestamp = timestamp;
        this.eventType = eventType;
        this.structure = structure;
    }

    @Override
    public final boolean equals(Object o) {
        // An event equals itself before any field is read; anything that is not a
        // ContentCaptureEvent, null included, is unequal.
        if (this != o) {
            if (o instanceof ContentCaptureEvent) {
                ContentCaptureEvent other = (ContentCaptureEvent) o;
                // eventType is compared by reference; structure comparison allows null.
                if (eventId == other.eventId && timestamp == other.timestamp && eventType == other.eventType && Intrinsics.areEqual(structure, other.structure)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hashCode = StringUtils.combine((Integer.hashCode(eventId) * 31), 31, timestamp) + eventType.hashCode();
        int result = hashCode * 31;
        ww2 structure = this.structure;
        // A null structure contributes 0 to the hash.
        return result + (structure == null ? 0 : structure.hashCode());
    }

    @Override
    public final String toString() {
        return "ContentCaptureEvent(id=" + eventId + ", timestamp=" + timestamp + ", type=" + eventType + ", structureCompat=" + structure + ")";
    }
}
