/*
 * Holds its own copy of a list of components and answers class-based queries over it. The
 * constructor copies the given list, so later changes to the caller's list do not reach items.
 * hasInstanceOf and filterInstancesOf accept subclasses through isAssignableFrom. findInstanceOf
 * needs the exact runtime class, so it can return null where hasInstanceOf reports true. Every
 * element is cast to Component, so any other element type makes a query throw ClassCastException.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class ComponentList {
    public final ArrayList items;

    public ComponentList(ArrayList components) {
        // The ArrayList copy constructor takes a shallow snapshot of the caller's list.
        this.items = new ArrayList(components);
    }

    public static String describeItems(ComponentList componentList) {
        ArrayList names = new ArrayList();
        Iterator iterator = componentList.items.iterator();
        while (iterator.hasNext()) {
            Object next = iterator.next();
            names.add(((Component) next).getClass().getSimpleName());
        }
        // An empty list yields an empty string, and two items give for example "Button | Label".
        return String.join(" | ", names);
    }

    public final boolean hasInstanceOf(Class clazz) {
        Iterator iterator = this.items.iterator();
        while (iterator.hasNext()) {
            Object next = iterator.next();
            Component component = (Component) next;
            if (clazz.isAssignableFrom(component.getClass())) {
                return true;
            }
        }
        return false;
    }

    public final Component findInstanceOf(Class clazz) {
        Component found = null;
        Iterator iterator = this.items.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            Component candidate = (Component) iterator.next();
            // Identity of runtime classes: a subclass instance of clazz is skipped here, unlike in
            // the other two queries.
            if (candidate.getClass() == clazz) {
                found = candidate;
                break;
            }
        }
        return found;
    }

    public final ArrayList filterInstancesOf(Class clazz) {
        ArrayList matches = new ArrayList();
        Iterator iterator = this.items.iterator();
        while (iterator.hasNext()) {
            Object next = iterator.next();
            Component component = (Component) next;
            if (clazz.isAssignableFrom(component.getClass())) {
                matches.add(next);
            }
        }
        return matches;
    }
}
