package unnamed;

/**
 * Looks up an object by class.
 */
public interface ServiceLocator {
    /**
     * Returns Object, so callers must cast to the requested class.
     */
    Object getService(Class clazz);
}
