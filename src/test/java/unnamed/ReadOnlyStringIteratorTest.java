/*
 * Checks that ReadOnlyStringIterator over a zznp-wrapped list starts at the given index, moves
 * both ways, and throws UnsupportedOperationException on add, set and remove.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import com.google.android.gms.internal.measurement.zznp;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ReadOnlyStringIteratorTest {

    @Test
    public void walksFromIndexAndRefusesChanges() {
        List<String> list = new ArrayList<>(Arrays.asList("a", "b", "c"));
        ReadOnlyStringIterator it = new ReadOnlyStringIterator(new zznp(list), 1);

        assertEquals("b", it.next());
        assertEquals(2, it.nextIndex());
        // Calling previous right after next returns the same element, as ListIterator requires.
        assertEquals("b", it.previous());
        assertEquals("a", it.previous());
        assertFalse(it.hasPrevious());
        assertThrows(UnsupportedOperationException.class, () -> it.add("x"));
        assertThrows(UnsupportedOperationException.class, () -> it.set("x"));
        assertThrows(UnsupportedOperationException.class, it::remove);
        // The backing list is unchanged after the refused calls.
        assertEquals(Arrays.asList("a", "b", "c"), list);
    }
}
