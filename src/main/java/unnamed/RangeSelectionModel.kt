/*
 * Turns pointer input into scroll samples for a gesture model whose offsets are mapped through
 * timeMapper. shouldSeekTo queues a ScrollSample into the shared unbounded channel for each
 * historical and current delta that the range can still move toward. snapAndDispatch feeds a given
 * sample, plus everything drained from that channel, into the velocity tracker and merges them. It
 * then runs one GestureStep and sends the tracker's velocity as a VelocityEvent. Samples queued
 * while a step runs are merged by the next snapAndDispatch.
 */
package unnamed

import kotlinx.coroutines.channels.Channel

class RangeSelectionModel(
    val timeMapper: TimeMapper,
    exposureParams: ExposureParams,
    coroutineScope: ScopeProvider,
    inputQueue: InputQueue,
    val layoutContext: LayoutContext
) : BaseGestureModel(exposureParams, coroutineScope, inputQueue), GestureFilter {
    var trackingJob: kotlinx.coroutines.Job? = null

    // Unbounded queue of scroll samples waiting to be dispatched
    val channel: Channel<Any?> = Channel(Channel.UNLIMITED)

    override fun toTime(offset: Long): Long = timeMapper.map(offset)

    override fun distanceBetween(first: Long, second: Long): Long = timeMapper.between(first, second)

    override fun isSeekEvent(event: InputEvent): Boolean {
        val type = event.type
        // Types 10, 11 and 12 count as seek events; 10 and 12 also get their own handling in
        // shouldSeekTo.
        return type == 10.toByte() || type == 11.toByte() || type == 12.toByte()
    }

    override fun isOutOfRange(offset: Long): Boolean = timeMapper.isOutside(offset)

    override fun shouldSeekTo(event: InputEvent): Boolean {
        val params = layoutContext.exposureParams
        // Without a last change there is nothing to queue, so the base defaultResult is returned.
        val change = event.changes.lastOrNull() as PointerChange?
        if (change == null) return defaultResult

        val delta = change.delta

        // A scroll whose own delta and every historical delta are zero is left to the default result
        if (event.type == 10.toByte() && isZeroOffset(delta)) {
            val history = change.historical()
            val size = history.size
            var allZero = true
            for (index in 0 until size) {
                if (!isZeroOffset((history[index] as HistoricalChange).delta)) {
                    allZero = false
                    break
                }
            }
            if (allZero) return defaultResult
        }

        // Historical samples are queued first and the current delta last, so the channel holds
        // them in that order.
        var shouldSeek = false
        val history = change.historical()
        val size = history.size
        for (index in 0 until size) {
            val sample = history[index] as HistoricalChange
            // Flip the sign of both packed float components
            val rawTime = sample.delta xor 0x8000000080000000uL.toLong()
            // A negative mapped value needs canMoveBackward and a positive one needs
            // canMoveForward; exactly zero queues nothing.
            val gestureDurationFraction = params.adjust(TimeMapper.toScalar(timeMapper.map(rawTime)))

            val canMove = if (gestureDurationFraction < 0.0f) {
                params.range.canMoveBackward()
            } else if (gestureDurationFraction > 0.0f) {
                params.range.canMoveForward()
            } else {
                false
            }
            if (canMove) {
                // On an unlimited channel, trySend fails only once the channel is closed; any
                // successful send makes the result true.
                if (channel.trySend(ScrollSample(rawTime, sample.time, false)).isSuccess) {
                    shouldSeek = true
                }
            }
        }
        val rawTime = delta xor 0x8000000080000000uL.toLong()
        // Type 12 queues the current sample even when the range cannot move, and that sample is
        // flagged true.
        val lastFraction = event.type == 12.toByte()
        val gestureDurationFraction = params.adjust(TimeMapper.toScalar(timeMapper.map(rawTime)))
        val canMove = if (gestureDurationFraction < 0.0f) {
            params.range.canMoveBackward()
        } else if (gestureDurationFraction > 0.0f) {
            params.range.canMoveForward()
        } else {
            false
        }
        if (canMove || lastFraction) {
            if (channel.trySend(ScrollSample(rawTime, change.time, lastFraction)).isSuccess) {
                shouldSeek = true
            }
        }
        return shouldSeek || defaultResult
    }

    suspend fun snapAndDispatch(sample: ScrollSample) {
        val tracker = velocityTracker
        val merged = kotlin.jvm.internal.Ref.ObjectRef<Any?>()
        merged.element = sample

        run {
            // offset packs x in the high 32 bits and y in the low 32; each half is added to its
            // axis tracker at the sample's time, and drained samples go through the same split.
            val time = sample.time
            val offset = sample.offset
            (tracker.xTracker as AxisVelocityTracker).addPoint(Float.fromBits((offset shr 32).toInt()), time)
            (tracker.yTracker as AxisVelocityTracker).addPoint(Float.fromBits((offset and 0xFFFFFFFFL).toInt()), time)
        }

        // Null when nothing is queued; in that case only the passed sample reaches the step.
        val otherGestureValue = reduceFlowItems(channel)
        if (otherGestureValue != null) {
            run {
                val time = otherGestureValue.time
                val offset = otherGestureValue.offset
                (tracker.xTracker as AxisVelocityTracker).addPoint(Float.fromBits((offset shr 32).toInt()), time)
                (tracker.yTracker as AxisVelocityTracker).addPoint(Float.fromBits((offset and 0xFFFFFFFFL).toInt()), time)
            }
            merged.element = (merged.element as ScrollSample).merge(otherGestureValue)
        }

        runGesture(GestureStep(this, merged, null, 12.toByte()))

        val x = tracker.xTracker as AxisVelocityTracker
        val y = tracker.yTracker as AxisVelocityTracker
        // Both axis velocities are packed into one value for the VelocityEvent.
        val cgValue = Packing.packFloats(x.velocity(Float.MAX_VALUE), y.velocity(Float.MAX_VALUE))
        events.send(VelocityEvent(cgValue))
    }

    companion object {
        /**
         * The halves are compared as floats, so negative zero counts too: the offset
         * 0x8000000000000000 gives x = -0.0f and y = 0.0f and returns true.
         */
        fun isZeroOffset(offset: Long): Boolean {
            return Float.fromBits((offset shr 32).toInt()) == 0.0f &&
                    Float.fromBits((offset and 0xFFFFFFFFL).toInt()) == 0.0f
        }

        // Drains every queued sample and merges them into one
        fun reduceFlowItems(channel: Channel<Any?>): ScrollSample? {
            var first: ScrollSample? = null
            // The sequence ends at the first null from tryReceive. An empty channel therefore
            // yields null, and otherwise samples merge left to right in queue order.
            val drain = { channel.tryReceive().getOrNull() }
            val iterator = generateSequence(drain).iterator()
            while (iterator.hasNext()) {
                val gestureValue = iterator.next() as ScrollSample
                first = if (first == null) gestureValue else first.merge(gestureValue)
            }
            return first
        }
    }
}
