/*
 * List iterator over the list from zznp.zza(owner), starting at the given index. It forwards
 * navigation to the underlying iterator and casts each element to String. Every mutating method
 * throws UnsupportedOperationException, so the list cannot be changed through it.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zznp;

import java.util.ListIterator;

public final class ReadOnlyStringIterator implements ListIterator {
    public final zznp owner;
    public final int startIndex;
    public final ListIterator delegate;

    @Override
    public final void add(Object element) {
        // The cast runs first, so a non-String argument throws ClassCastException instead of
        // UnsupportedOperationException.
        String value = (String) element;
        throw new UnsupportedOperationException();
    }

    @Override
    public final void set(Object element) {
        String value = (String) element;
        throw new UnsupportedOperationException();
    }

    public ReadOnlyStringIterator(zznp owner, int index) {
        this.owner = owner;
        this.startIndex = index;
        // listIterator throws IndexOutOfBoundsException if index is below zero or above the list
        // size.
        this.delegate = zznp.zza(this.owner).listIterator(index);
    }

    public final boolean hasNext() {
        return this.delegate.hasNext();
    }

    public final boolean hasPrevious() {
        return this.delegate.hasPrevious();
    }

    public final Object next() {
        return (String) this.delegate.next();
    }

    public final int nextIndex() {
        return this.delegate.nextIndex();
    }

    public final Object previous() {
        return (String) this.delegate.previous();
    }

    public final int previousIndex() {
        return this.delegate.previousIndex();
    }

    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
