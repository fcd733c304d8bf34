/*
 * Supplies the CameraX configuration through a single getter.
 */
package unnamed;

public interface CameraXConfigProvider {
  CameraXConfig getCameraXConfig();
}
