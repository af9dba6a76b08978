package queue

import debug.InternalAssert
import java.util.concurrent.atomic.AtomicLongFieldUpdater
import java.util.concurrent.atomic.AtomicReferenceArray
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

/**
 * Lock-free queue over an atomic array, with head, tail and flag bits packed into a single state word.
 * Once frozen, its elements are copied into a next queue of twice the capacity.
 */
class BoundedLockFreeQueue<E : Any>(val capacity: Int, val singleConsumer: Boolean) {
    /**
     * Slot of an index is its low bits. With capacity 8 the mask is 7, so index 13 maps to slot 5.
     * Index arithmetic keeps 30 bits, so this stays right across wraparound only for a power of
     * two.
     */
    private val mask = capacity - 1
    
    @Volatile
    private var _next: Any? = null
    
    /**
     * Bit state of the queue. Contains the following fields:
     *
     * | bits  | name    |
     * |-------|---------|
     * | 0-29  | head    |
     * | 30-59 | tail    |
     * | 60    | frozen  |
     * | 61    | closed  |
     */
    @Volatile
    private var _state: Long = 0L
    
    val array = AtomicReferenceArray<Any?>(capacity)
    
    init {
        // The capacity must fit the 30-bit head and tail fields and be a power of two, so that
        // `and mask` works as a modulo.
        check(mask <= SIZE_MASK)
        check(capacity and mask == 0)
    }
    
    /**
     * Sets the frozen bit once and returns a state with it set. Every state CAS in this class
     * checks the frozen bit first, so the returned head and tail are final.
     */
    private fun markFrozen(): Long {
        while (true) {
            val state = _state
            if (state and STATE_FROZEN != 0L) return state
            val frozen = state or STATE_FROZEN
            if (STATE_UPDATER.compareAndSet(this, state, frozen)) return frozen
        }
    }
    
    private fun resize(state: Long): BoundedLockFreeQueue<E> {
        val newQueue = BoundedLockFreeQueue<E>(capacity * 2, singleConsumer)
        // Keeps the logical indices and only maps them with the wider mask. With capacity 8, head
        // 6 and tail 10, indices 6..9 go to new slots 6..9.
        state.withIndices { head, tail ->
            var i = head
            while (i and mask != tail and mask) {
                // slots whose element is not written yet get a placeholder for their index
                val value = array[i and mask] ?: SlotMarker(i)
                newQueue.array[i and newQueue.mask] = value
                i++
            }
            // Head and tail carry over unchanged, and so does the closed bit; only the frozen bit
            // is cleared.
            newQueue._state = state clearBits STATE_FROZEN
        }
        return newQueue
    }
    
    /**
     * Writes only over the placeholder for this exact index. Any other content means the copy
     * already holds this element or a later one, and null stops the caller's walk.
     */
    private fun replaceSlot(index: Int, element: E): BoundedLockFreeQueue<E>? {
        val slot = array[index and mask]
        return when {
            slot is SlotMarker && slot.index == index -> {
                // placeholder left by resize for this index
                array[index and mask] = element
                this
            }
            else -> null
        }
    }
    
    /**
     * Used only by the single consumer, so no other thread moves the head. A failed CAS means a
     * producer or a freeze changed the state. When frozen, the same head is retried on the next
     * queue, which copied it.
     */
    private fun helpRemove(index: Int, newHead: Int): BoundedLockFreeQueue<E>? {
        while (true) {
            val state = _state
            val head = ((state and HEAD_MASK_LONG) shr HEAD_SHIFT).toInt()
            if (InternalAssert.assertionsEnabled() && head != index) throw AssertionError()
            if (state and STATE_FROZEN != 0L) return next()
            if (STATE_UPDATER.compareAndSet(this, state, state withHead newHead)) {
                array[head and mask] = null
                return null
            }
        }
    }
    
    @Suppress("UNCHECKED_CAST")
    private fun nextOrCreate(state: Long): BoundedLockFreeQueue<E> {
        while (true) {
            val next = _next as BoundedLockFreeQueue<E>?
            if (next != null) return next
            // Several threads may build a copy, but only the first CAS publishes one. Losing
            // copies are dropped and the loop returns the winner.
            NEXT_UPDATER.compareAndSet(this, null, resize(state))
        }
    }
    
    /**
     * Removes the first element of this queue.
     * Returns `null` if the queue is empty or its first element is not available yet,
     * and [REMOVED_MARKER] if the queue is frozen.
     */
    fun removeFirstOrNull(): Any? {
        var head = 0
        var newHead = 0
        var slot: Any? = null
        _loop@ while (true) {
            val state = _state
            if (state and STATE_FROZEN != 0L) return REMOVED_MARKER
            head = ((state and HEAD_MASK_LONG) shr HEAD_SHIFT).toInt()
            val tail = ((state and TAIL_MASK_LONG) shr TAIL_SHIFT).toInt()
            if (tail and mask == head and mask) return null
            
            slot = array[head and mask]
            if (slot == null) {
                // the tail was advanced, but the element is not written yet
                if (singleConsumer) return null
                continue@_loop
            }
            // A placeholder means the element was copied before its producer wrote it; treated as
            // not available yet.
            if (slot is SlotMarker) return null
            newHead = (head + 1) and SIZE_MASK
            if (STATE_UPDATER.compareAndSet(this, state, state withHead newHead)) {
                // Cleared after the head moves. Until then, `addLast` sees the slot as busy.
                array[head and mask] = null
                return slot
            }
            // With one consumer the head still belongs to this thread, so the slot read is kept
            // and the removal is finished below.
            if (singleConsumer) break@_loop
        }
        // the single consumer finishes the removal on whichever queue now holds the state
        var current: BoundedLockFreeQueue<E> = this
        while (true) {
            current = current.helpRemove(head, newHead) ?: break
        }
        return slot
    }
    
    /**
     * Adds an element to the tail of this queue, returns **0** if successful,
     * or **1** if this queue is full or frozen,
     * or **2** if this queue is closed.
     */
    fun addLast(element: E): Int {
        _loop@ while (true) {
            val state = _state
            if (state and (STATE_FROZEN or STATE_CLOSED) != 0L)
                return closedResult(state)
            val head = ((state and HEAD_MASK_LONG) shr HEAD_SHIFT).toInt()
            val tail = ((state and TAIL_MASK_LONG) shr TAIL_SHIFT).toInt()
            // Two slots always stay unused: with capacity 8 and head 0, a tail of 6 is already
            // full, so at most 6 elements are held.
            if ((tail + 2) and mask == head and mask) return RESULT_FULL
            // With several consumers, a slot past the head may still hold a removed value whose
            // clearing write has not landed.
            if (!singleConsumer && array[tail and mask] != null) {
                // the slot is not cleared by a remove yet; large queues that are at most half full wait for it
                if (capacity >= MIN_CAPACITY && ((tail - head) and SIZE_MASK) <= (capacity shr 1)) continue@_loop
                return RESULT_FULL
            }
            val newTail = (tail + 1) and SIZE_MASK
            if (STATE_UPDATER.compareAndSet(this, state, state withTail newTail)) {
                // Written after the tail CAS, so consumers can briefly see null here.
                array[tail and mask] = element
                var next: BoundedLockFreeQueue<E> = this
                // If a freeze copied the queue between the CAS and the write, each copy holds a
                // placeholder for this index. The element is written into every one.
                while (next._state and STATE_FROZEN != 0L) {
                    next = next.next().replaceSlot(tail, element) ?: break
                }
                return RESULT_OK
            }
        }
    }
    
    /**
     * Closes this queue for subsequent adds and returns `true` if it is closed,
     * now or before, or `false` if it is frozen.
     */
    fun close(): Boolean {
        _loop@ while (true) {
            val state = _state
            if (state and STATE_CLOSED != 0L) return true
            // A frozen queue never changes state again, so it cannot be closed.
            if (state and STATE_FROZEN != 0L) return false
            if (STATE_UPDATER.compareAndSet(this, state, state or STATE_CLOSED))
                return true
        }
    }
    
    /**
     * Returns the number of slots between head and tail of this queue.
     */
    val size: Int get() = _state.withIndices { head, tail -> (tail - head) and SIZE_MASK }
    
    /**
     * Checks if this queue was closed
     */
    val isClosed: Boolean get() = _state and STATE_CLOSED != 0L
    
    /**
     * Checks if this queue is empty
     */
    val isEmpty: Boolean get() = _state.withIndices { head, tail -> head == tail }
    
    /**
     * Freezes this queue and returns the next queue of twice the capacity,
     * creating it with a copy of this queue's elements if it does not exist yet.
     *
     * @return next queue.
     */
    fun next(): BoundedLockFreeQueue<E> {
        val state = markFrozen()
        return nextOrCreate(state)
    }
    
    /**
     * Reads the state once. Empty slots and placeholders are skipped, so the list can be shorter
     * than `size`.
     */
    fun <R> map(transform: (E) -> R): List<R> {
        val list = ArrayList<R>(capacity)
        _state.withIndices { head, tail ->
            var i = head
            while (i and mask != tail and mask) {
                @Suppress("UNCHECKED_CAST")
                val next = array[i and mask]
                if (next !is SlotMarker && next != null) {
                    val mapped = transform(next as E)
                    list += mapped
                }
                i++
            }
        }
        return list
    }
    
    class SlotMarker(@JvmField val index: Int)
    
    companion object {
        const val SIZE_BITS = 30 // 1 billion
        
        const val SIZE_MASK = (1 shl SIZE_BITS) - 1 // don't forget to turn off bits after arithmetic
        
        const val HEAD_SHIFT = SIZE_BITS * 0
        const val TAIL_SHIFT = SIZE_BITS
        const val HEAD_MASK_LONG = SIZE_MASK.toLong() shl HEAD_SHIFT
        const val TAIL_MASK_LONG = SIZE_MASK.toLong() shl TAIL_SHIFT
        
        const val STATE_FROZEN_SHIFT = TAIL_SHIFT + SIZE_BITS
        const val STATE_FROZEN = 1L shl STATE_FROZEN_SHIFT
        const val STATE_CLOSED_SHIFT = STATE_FROZEN_SHIFT + 1
        const val STATE_CLOSED = 1L shl STATE_CLOSED_SHIFT
        
        const val MIN_SHIFT = 8
        const val MIN_CAPACITY = 1024
        
        const val RESULT_OK = 0
        const val RESULT_FULL = 1
        const val RESULT_CLOSED = 2
        
        @JvmField
        val REMOVED_MARKER = Symbol("REMOVE_FROZEN")
        
        /**
         * `head` must fit SIZE_MASK or it spills into the tail bits.
         */
        infix fun Long.withHead(head: Int): Long =
                clearBits(HEAD_MASK_LONG) or (head.toLong() shl HEAD_SHIFT)
        
        infix fun Long.withTail(tail: Int): Long =
                clearBits(TAIL_MASK_LONG) or (tail.toLong() shl TAIL_SHIFT)
        
        infix fun Long.clearBits(bits: Long): Long = this and bits.inv()
        
        inline fun <T> Long.withIndices(action: (head: Int, tail: Int) -> T): T =
                action(((this and HEAD_MASK_LONG) shr HEAD_SHIFT).toInt(), ((this and TAIL_MASK_LONG) shr TAIL_SHIFT).toInt())
        
        /**
         * A closed queue reports closed even when it is also frozen.
         */
        fun closedResult(state: Long): Int =
                if (state and STATE_CLOSED != 0L) RESULT_CLOSED else RESULT_FULL
    
        private val NEXT_UPDATER = AtomicReferenceFieldUpdater.newUpdater(BoundedLockFreeQueue::class.java, Any::class.java, "_next")
        private val STATE_UPDATER = AtomicLongFieldUpdater.newUpdater(BoundedLockFreeQueue::class.java, "_state")
    }
}
