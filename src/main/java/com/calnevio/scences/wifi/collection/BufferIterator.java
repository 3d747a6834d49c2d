/*
 * Walks a TaskQueue's circular element array from a snapshot of the queue's head up to its tail.
 * It fails fast with ConcurrentModificationException when the queue's tail has moved since the
 * snapshot or when a slot holds null. remove hands the last returned slot back to the queue's
 * removeAt and then re-syncs the cursor with the queue.
 */
package com.calnevio.scences.wifi.collection;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

final class BufferIterator implements Iterator {
    final TaskQueue owner;
    /**
     * tail and head are copies taken at construction, so hasNext compares only these snapshots and
     * never reads the live queue; -1 in lastReturned means there is nothing to remove.
     */
    private int tail;
    private int lastReturned;
    private int head;

    BufferIterator(final TaskQueue owner) {
        this.owner = owner;
        this.head = owner.head;
        this.tail = owner.tail;
        this.lastReturned = -1;
    }

    @Override
    public final boolean hasNext() {
        return this.head != this.tail;
    }

    @Override
    public final Object next() {
        if (this.head == this.tail) {
            throw new NoSuchElementException();
        }
        final Object o = this.owner.elements[this.head];
        if (this.owner.tail != this.tail || o == null) {
            throw new ConcurrentModificationException();
        }
        this.lastReturned = this.head;
        // Advancing with a mask instead of a modulo assumes elements.length is a power of two;
        // with length 8 and head 7, (7 + 1) & 7 gives 0.
        this.head = (this.head + 1 & this.owner.elements.length - 1);
        return o;
    }

    @Override
    public final void remove() {
        if (this.lastReturned < 0) {
            throw new IllegalStateException();
        }
        // When removeAt returns true, head steps back one slot with the same mask and tail is
        // refreshed from the owner, so the next call to next sees the queue's new tail instead of
        // throwing.
        if (this.owner.removeAt(this.lastReturned)) {
            this.head = (this.head - 1 & this.owner.elements.length - 1);
            this.tail = this.owner.tail;
        }
        this.lastReturned = -1;
    }
}
