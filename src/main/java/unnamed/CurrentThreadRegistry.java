/*
 * Keeps one ThreadLoop per thread: the first call on a thread creates a CurrentThreadLoop for it
 * and stores it, and later calls return that same object.
 */
package unnamed;

public abstract class CurrentThreadRegistry {

    public static final ThreadLocal holder = new ThreadLocal();

    public static ThreadLoop getOrCreateCurrent() {
        ThreadLocal threadLocal = holder;
        ThreadLoop loop = (ThreadLoop) threadLocal.get();
        if (loop == null) {
            loop = new CurrentThreadLoop(Thread.currentThread());
            threadLocal.set(loop);
        }
        return loop;
    }
}
