/*
 * Classifies a touch as Up, Cancel or Drag. If no event arrives in time, or the gesture has no
 * position, a released first pointer is consumed and gives Up, and anything else gives Cancel.
 * awaitTouchEvent discards events until one arrives at least 40 ms after the given one.
 */
package unnamed

internal suspend fun touchGesture(gestureState: GestureState, scope: AwaitPointerEventScope, timeoutBase: Long): TouchAction {
    val event = Effects.awaitOrNull(scope, timeoutBase, GestureCallback(gestureState, 29))

    // 0x7fc000007fc00000: both packed coordinates are NaN, i.e. no position
    if (event == null || (gestureState.packedOffset and 0x7fffffff7fffffffL) == 9205357640488583168L) {
        val firstEvent = scope.owner.currentEvent.changes.first() as PointerChange
        val isValid = PointerChecks.isReleased(firstEvent)

        if (isValid) {
            // The release is consumed so that other handlers do not act on it again.
            firstEvent.consume()
            return TouchAction.Up
        }
        return TouchAction.Cancel
    }

    return TouchAction.Drag
}

internal suspend fun awaitTouchEvent(scope: AwaitPointerEventScope, event: PointerChange): PointerChange {
    // For example, if the event is at 1000 ms, events before 1040 are skipped and the first one at
    // 1040 or later is returned.
    val limit = event.timeMillis + 40L

    while (true) {
        val nextEvent = TouchEventSource.awaitNext(scope, 3) as PointerChange

        if (nextEvent.timeMillis >= limit) {
            return nextEvent
        }
    }
}
