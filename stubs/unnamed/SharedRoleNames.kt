// Stand-in for names several library roles share: Listener (observer and effect listeners), Releasable (capture callback release), Interceptor (bring-into-view resolve), Callback (the navigator a destination is made for).
package unnamed

interface Listener

interface Releasable {
    fun release()
}

interface Interceptor {
    fun resolve(element: Any?, size: Long): Float
}

interface Callback
