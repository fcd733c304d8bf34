/*
 * Navigator registered under "navigation" whose create and createGraph both return a new
 * NavigationGraph bound to this navigator.
 */
package unnamed;

@NavigatorKey(value="navigation")
public final class NavGraphNavigator
extends BaseNavigator {
    public NavGraphNavigator(NavigatorRegistry registry) {
        super(registry);
    }

    @Override
    public final Destination create() {
        return new NavigationGraph(this);
    }

    @Override
    public final GraphDestination createGraph() {
        return new NavigationGraph(this);
    }
}
