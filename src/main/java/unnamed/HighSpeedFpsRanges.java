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
    public final lv characteristics;
    public final Lazy highSpeedRanges;
    public final Lazy fpsRangeSets;
    public final Lazy sizeRanges;
    public final Lazy fallbackRanges;

    static {
        Integer integer;
        // Fixed range from 120 to 120; both bounds reuse one boxed Integer.
        HIGH_SPEED_FPS_RANGE = new Range<>(integer = 120, integer);
    }

    /**
     * Each lazy value wraps its own CameraStreamQuery, told apart by the byte kind 0 to 3.
     */
    public HighSpeedFpsRanges(lv characteristics) {
        characteristics.getClass();
        this.characteristics = characteristics;
        CameraStreamQuery highSpeedRangesQuery = new CameraStreamQuery(this, (byte) 0);
        highSpeedRanges = LazyKt.lazy(highSpeedRangesQuery);
        CameraStreamQuery fpsRangeSetsQuery = new CameraStreamQuery(this, (byte) 1);
        this.fpsRangeSets = LazyKt.lazy(fpsRangeSetsQuery);
        CameraStreamQuery sizeRangesQuery = new CameraStreamQuery(this, (byte) 2);
        this.sizeRanges = LazyKt.lazy(sizeRangesQuery);
        CameraStreamQuery fallbackRangesQuery = new CameraStreamQuery(this, (byte) 3);
        fallbackRanges = LazyKt.lazy(fallbackRangesQuery);
    }

    /**
     * Empty input returns EmptyList. Otherwise a new list is narrowed in place by retainAll against
     * each list the iterator yields, so the order of the first copy is kept.
     */
    public static List intersectAll(List list) {
        if (list.isEmpty()) {
            return EmptyList.INSTANCE;
        }
        ArrayList list1 = new ArrayList((Collection) CollectionsKt.first(list));
        Iterator iterator = CollectionsKt.drop(list, 1).iterator();
        while (iterator.hasNext()) {
            list1.retainAll((List) iterator.next());
        }
        return list1;
    }

    /**
     * Returns null unless one or two sizes are given, the CollectionsKt check yields exactly one element,
     * and the first size has at least one range.
     */
    public final Range[] getSupportedFpsRanges(List list) {
        int size = list.size();
        if (1 <= size && size < 3 && CollectionsKt.toList(CollectionsKt.toMutableSet(list)).size() == 1) {
            List list1 = getFpsRangesFor((Size) list.get(0));
            // An empty list counts as no ranges, so the caller gets null rather than an empty
            // array.
            if (list1.isEmpty()) {
                list1 = null;
            }
            if (list1 != null) {
                // With two sizes only ranges whose lower and upper bound match are kept.
                if (list.size() == 2) {
                    ArrayList list2 = new ArrayList<>();
                    Iterator iterator = list1.iterator();
                    while (iterator.hasNext()) {
                        Object o;
                        Object o1 = o = iterator.next();
                        Range range = (Range) o;
                        if (Intrinsics.areEqual(range.getLower(), range.getUpper())) {
                            list2.add(o1);
                        }
                    }
                    list1 = list2;
                }
                return (Range[]) list1.toArray(new Range[0]);
            }
        }
        return null;
    }

    /**
     * Never throws. A null map, or any throwable such as the IllegalArgumentException for an
     * unsupported size, yields EmptyList.
     */
    public final List getFpsRangesFor(Size size) {
        Object empty = null;
        Object highSpeedVideoFpsRangesFor;
        try {
            ny2 value = (ny2) sizeRanges.getValue();
            value.getClass();
            size.getClass();
            StreamConfigImpl streamConfig = value.f;
            streamConfig.getClass();
            StreamConfigurationMap map = (StreamConfigurationMap) streamConfig.configMap;
            if (map != null) {
                highSpeedVideoFpsRangesFor = map.getHighSpeedVideoFpsRangesFor(size);
            } else {
                highSpeedVideoFpsRangesFor = null;
            }
        } catch (Throwable throwable) {
            // The failure is wrapped here only so the next step can discard it.
            highSpeedVideoFpsRangesFor = new kotlin.Result.Failure(throwable);
        }
        Range[] ranges = (Range[]) (!(highSpeedVideoFpsRangesFor instanceof kotlin.Result.Failure) ? highSpeedVideoFpsRangesFor : empty);
        return ranges != null ? CollectionsKt.toList(ArraysKt.asList(ranges)) : EmptyList.INSTANCE;
    }
}
