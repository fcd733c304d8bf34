/*
 * Declares an empty marker type that implements Quirk and has no members.
 */
package androidx.camera.camera2.compat.quirk;

import unnamed.Quirk;

public final class UnsupportedFormatsQuirk implements Quirk {
}
