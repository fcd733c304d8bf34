/*
 * Contract for a closable image: its size, format, planes in two forms, metadata, and unwrapping
 * to another class.
 */
package unnamed;

import android.media.Image;

import java.util.List;

public interface ImageProxy extends Resource, AutoCloseable {
    int getWidth();

    int getHeight();

    int getFormat();

    Image getImage();

    ScopedMarker[] getPlanes();

    ImageInfo getMetadata();

    List getPlaneList();

    /**
     * Redeclared from Resource so image proxies expose unwrapping alongside their image accessors.
     */
    @Override
    Object unwrap(Class cls);
}
