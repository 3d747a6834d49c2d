package com.calnevio.scences.wifi.collection;

import java.util.AbstractCollection;
import java.util.Iterator;

/**
 * A first-in first-out queue over a circular array whose length is a power of two, so that indexes wrap by
 * mask. {@link BufferIterator} walks it from head to tail.
 */
public final class TaskQueue extends AbstractCollection<Object> {
    Object[] elements = new Object[8];
    int head;
    int tail;

    @Override
    public boolean add(Object o) {
        if (o == null) {
            throw new NullPointerException();
        }
        elements[tail] = o;
        tail = (tail + 1) & (elements.length - 1);
        if (tail == head) {
            grow();
        }
        return true;
    }

    public Object poll() {
        Object o = elements[head];
        if (o != null) {
            elements[head] = null;
            head = (head + 1) & (elements.length - 1);
        }
        return o;
    }

    @Override
    public int size() {
        return (tail - head) & (elements.length - 1);
    }

    @Override
    public Iterator<Object> iterator() {
        return new BufferIterator(this);
    }

    /**
     * Removes the element at index i by closing the gap from the shorter side. Answers true when the elements
     * after i moved back one slot (the tail moved), false when those before it moved forward (the head moved).
     */
    boolean removeAt(int i) {
        int mask = elements.length - 1;
        int before = (i - head) & mask;
        int after = (tail - i) & mask;
        if (before < after) {
            for (int j = i; j != head; j = (j - 1) & mask) {
                elements[j] = elements[(j - 1) & mask];
            }
            elements[head] = null;
            head = (head + 1) & mask;
            return false;
        }
        for (int j = i; j != ((tail - 1) & mask); j = (j + 1) & mask) {
            elements[j] = elements[(j + 1) & mask];
        }
        tail = (tail - 1) & mask;
        elements[tail] = null;
        return true;
    }

    private void grow() {
        Object[] bigger = new Object[elements.length * 2];
        int right = elements.length - head;
        System.arraycopy(elements, head, bigger, 0, right);
        System.arraycopy(elements, 0, bigger, right, head);
        head = 0;
        tail = elements.length;
        elements = bigger;
    }
}
