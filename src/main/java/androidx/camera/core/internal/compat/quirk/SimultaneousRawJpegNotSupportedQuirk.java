/*
 * Declares an empty marker type that implements Quirk and has no members.
 */
package androidx.camera.core.internal.compat.quirk;

import unnamed.Quirk;

public final class SimultaneousRawJpegNotSupportedQuirk implements Quirk {
}
