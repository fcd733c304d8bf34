/*
 * Computes one of four camera facts for its owner when invoked, chosen by mode. Mode 0 scans the
 * reported capabilities for constrained high-speed video and returns a Boolean. Mode 2 wraps the
 * stream configuration map in a StreamConfigWrapper, and any other value lists that map's
 * high-speed video sizes. Mode 1 picks the largest-area size from owner.highSpeedVideoSizes, and
 * the default case reads owner.streamConfigurationMap, so these modes depend on values the owner
 * supplies.
 */
package unnamed;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.util.Size;

import java.util.Iterator;
import java.util.List;
import kotlin.collections.ArraysKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;

public final class CameraStreamQuery implements Function0 {
    /**
     * 0, 1 and 2 each have their own case; every other value, including negatives, takes the
     * default case.
     */
    public final byte mode;
    public final HighSpeedFpsRanges owner;

    public CameraStreamQuery(HighSpeedFpsRanges owner, byte mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        byte mode = this.mode;
        Size[] sizes = null;
        Object result = null;
        HighSpeedFpsRanges owner = this.owner;
        switch (mode) {
            case 0: {
                CameraMetadata characteristics = owner.characteristics;
                CameraCharacteristics.Key key = CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES;
                int[] abilities = (int[]) ((CachedCharacteristics) characteristics).get(key);
                boolean highSpeedSupported = false;
                // A null capabilities array gives false; otherwise the loop stops with true at the
                // first matching entry, or with false once every entry has been checked.
                if (abilities != null) {
                    int count = abilities.length;
                    int index = 0;
                    while (true) {
                        if (index >= count) {
                            highSpeedSupported = false;
                            break;
                        }
                        int element = abilities[index];
                        boolean matches = element == CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_CONSTRAINED_HIGH_SPEED_VIDEO;
                        index += 1;
                        if (!matches) continue;
                        highSpeedSupported = true;
                        break;
                    }
                }
                return highSpeedSupported;
            }
            case 1: {
                List sizeList = (List) owner.highSpeedVideoSizes.getValue();
                // An empty list is treated like a missing one, so the result stays null.
                if (sizeList.isEmpty()) {
                    sizeList = null;
                }
                if (sizeList != null) {
                    Iterator iterator = sizeList.iterator();
                    if (iterator.hasNext()) {
                        Object largest = iterator.next();
                        if (iterator.hasNext()) {
                            // Only a strictly larger area replaces the current pick, so the first
                            // of equal sizes is kept. For 1920x1080 (2073600) followed by 1280x720
                            // (921600), 1920x1080 is returned.
                            int largestArea = SizeUtil.area((Size) largest);
                            do {
                                Object candidate = iterator.next();
                                int area = SizeUtil.area((Size) candidate);
                                if (largestArea < area) {
                                    largest = candidate;
                                    largestArea = area;
                                }
                            } while (iterator.hasNext());
                        }
                        result = largest;
                    } else {
                        // Cannot be reached, because the check above ensures the list is
                        // non-empty.
                        Preconditions.noSuchElement();
                    }
                }
                return result;
            }
            case 2: {
                CameraMetadata characteristics = owner.characteristics;
                CameraCharacteristics.Key<StreamConfigurationMap> key = CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP;
                StreamConfigurationMap map = (StreamConfigurationMap) ((CachedCharacteristics) characteristics).get(key);
                if (map != null) {
                    result = new StreamConfigWrapper(map, characteristics);
                } else {
                    // A missing map is passed to Preconditions.throwIllegalState with this
                    // message, and result is still null at this point.
                    Preconditions.throwIllegalState("Cannot retrieve SCALER_STREAM_CONFIGURATION_MAP");
                }
                return result;
            }
            default: {
                // Reads the map already wrapped in owner.streamConfigurationMap instead of querying
                // characteristics again.
                StreamConfigurationMap map = ((StreamConfigWrapper) owner.streamConfigurationMap.getValue()).impl.configMap;
                if (map != null) {
                    sizes = map.getHighSpeedVideoSizes();
                    result = sizes;
                }
                // With no configMap, an empty list is returned rather than null.
                return result != null ? ArraysKt.toList(sizes) : EmptyList.INSTANCE;
            }
        }
    }
}
