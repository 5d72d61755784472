package app.coroutines2;

import kotlin.jvm.functions.Function2;

public abstract class ChannelSegments {
    public static final MetadataLoader closed = new MetadataLoader("CLOSED", 0);

    // Walks the chain until a segment with an id of at least targetSegmentId that is not removed,
    // linking newly created segments on the way; returns the closed marker if the chain is closed.
    public static final Object findSegment(LinkedSegment segment, long targetSegmentId, Function2 createSegment) {
        while (segment.id < targetSegmentId || segment.isRemoved()) {
            Object existing = SegmentNode.nextUpdater.get(segment);
            // The walk stops at a closed chain; callers must check for the marker before casting.
            if (existing == closed) {
                return closed;
            }
            LinkedSegment nextExisting = (LinkedSegment) existing;
            if (nextExisting == null) {
                // The new segment takes the next id, so ids grow by one along the chain.
                LinkedSegment newSegment = (LinkedSegment) createSegment.invoke(segment.id + 1L, segment);
                boolean installed = false;
                do {
                    // Only one thread links a successor; the others retry while next is still
                    // null.
                    if (SegmentNode.nextUpdater.compareAndSet(segment, null, newSegment)) {
                        // A segment removed during linking is removed again now that its next is
                        // set.
                        if (segment.isRemoved()) {
                            segment.remove();
                        }
                        installed = true;
                        break;
                    }
                } while (SegmentNode.nextUpdater.get(segment) == null);
                if (!installed) {
                    // Another segment was linked first; read it again
                    continue;
                }
                nextExisting = newSegment;
            }
            segment = nextExisting;
        }
        return segment;
    }
}
