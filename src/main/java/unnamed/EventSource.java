/*
 * Adds no members, so any EventSource can be used wherever a BaseSource is expected.
 */
package unnamed;

public interface EventSource extends BaseSource {
}
