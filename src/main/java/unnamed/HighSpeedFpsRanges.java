package unnamed;

import android.hardware.camera2.params.StreamConfigurationMap;
import android.util.Range;
import android.util.Size;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

public final class HighSpeedFpsRanges {
    public static final Range HIGH_SPEED_FPS_RANGE;
    public final CameraMetadata characteristics;
    public final Lazy highSpeedSupported;
    public final Lazy largestHighSpeedVideoSize;
    public final Lazy streamConfigurationMap;
    public final Lazy highSpeedVideoSizes;

    static {
        HIGH_SPEED_FPS_RANGE = new Range<>(120, 120);
    }

    /**
     * Each lazy value wraps its own CameraStreamQuery, told apart by the byte kind 0 to 3.
     */
    public HighSpeedFpsRanges(CameraMetadata characteristics) {
        characteristics.getClass();
        this.characteristics = characteristics;
        highSpeedSupported = LazyKt.lazy(new CameraStreamQuery(this, (byte) 0));
        this.largestHighSpeedVideoSize = LazyKt.lazy(new CameraStreamQuery(this, (byte) 1));
        this.streamConfigurationMap = LazyKt.lazy(new CameraStreamQuery(this, (byte) 2));
        highSpeedVideoSizes = LazyKt.lazy(new CameraStreamQuery(this, (byte) 3));
    }

    /**
     * Empty input returns EmptyList. Otherwise a new list is narrowed in place by retainAll against
     * each list the iterator yields, so the order of the first copy is kept.
     */
    public static List intersectAll(List lists) {
        if (lists.isEmpty()) {
            return EmptyList.INSTANCE;
        }
        ArrayList intersection = new ArrayList((Collection) CollectionsKt.first(lists));
        Iterator iterator = CollectionsKt.drop(lists, 1).iterator();
        while (iterator.hasNext()) {
            intersection.retainAll((List) iterator.next());
        }
        return intersection;
    }

    /**
     * Returns null unless one or two sizes are given, all of them equal, and the first size has at
     * least one range.
     */
    public final Range[] getSupportedFpsRanges(List sizes) {
        int size = sizes.size();
        if (1 <= size && size < 3 && CollectionsKt.toList(CollectionsKt.toMutableSet(sizes)).size() == 1) {
            List ranges = getFpsRangesFor((Size) sizes.get(0));
            // An empty range list counts as no ranges, so the caller gets null rather than an empty
            // array.
            if (ranges.isEmpty()) {
                ranges = null;
            }
            if (ranges != null) {
                // With two sizes only ranges whose lower and upper bound match are kept.
                if (sizes.size() == 2) {
                    ArrayList fixedRanges = new ArrayList<>();
                    Iterator iterator = ranges.iterator();
                    while (iterator.hasNext()) {
                        Object o = iterator.next();
                        Range range = (Range) o;
                        if (Intrinsics.areEqual(range.getLower(), range.getUpper())) {
                            fixedRanges.add(o);
                        }
                    }
                    ranges = fixedRanges;
                }
                return (Range[]) ranges.toArray(new Range[0]);
            }
        }
        return null;
    }

    /**
     * Never throws. A null map, or any throwable such as the IllegalArgumentException for an
     * unsupported size, yields EmptyList.
     */
    public final List getFpsRangesFor(Size size) {
        Object highSpeedVideoFpsRangesFor;
        try {
            StreamConfigurationMapCompat value = (StreamConfigurationMapCompat) streamConfigurationMap.getValue();
            value.getClass();
            size.getClass();
            StreamConfigImpl streamConfig = value.impl;
            streamConfig.getClass();
            StreamConfigurationMap map = streamConfig.configMap;
            if (map != null) {
                highSpeedVideoFpsRangesFor = map.getHighSpeedVideoFpsRangesFor(size);
            } else {
                highSpeedVideoFpsRangesFor = null;
            }
        } catch (Throwable throwable) {
            // The failure is wrapped here only so the next step can discard it.
            highSpeedVideoFpsRangesFor = new kotlin.Result.Failure(throwable);
        }
        Range[] ranges = (Range[]) (!(highSpeedVideoFpsRangesFor instanceof kotlin.Result.Failure) ? highSpeedVideoFpsRangesFor : null);
        return ranges != null ? CollectionsKt.toList(ArraysKt.asList(ranges)) : EmptyList.INSTANCE;
    }
}
