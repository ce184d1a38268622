package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Arrays;

/**
 * Checks the order in which ComponentRegistry returns decoders: grouped by key in
 * first-registration order, then by registration order within a key. Only entries whose input
 * class accepts the source and whose output fits the target are returned. setKeys puts the given
 * keys in front and keeps the rest after them.
 */
public class ComponentRegistryTest {

    /**
     * handles always returns true and decode returns null, so matching depends only on the classes
     * given to register.
     */
    private static ResourceDecoder decoder() {
        return new ResourceDecoder() {
            @Override
            public boolean handles(Object source, Options options) {
                return true;
            }

            @Override
            public Resource decode(Object source, int width, int height, Options options) {
                return null;
            }
        };
    }

    @Test
    public void matchesInKeyOrderThenRegistrationOrder() {
        ComponentRegistry registry = new ComponentRegistry();
        ResourceDecoder b1 = decoder(), a1 = decoder(), b2 = decoder(), wrongInput = decoder(), wider = decoder();
        registry.register("b", b1, CharSequence.class, Integer.class);
        registry.register("a", a1, String.class, Integer.class);
        registry.register("b", b2, Object.class, Integer.class);
        registry.register("a", wrongInput, Integer.class, Integer.class);
        registry.register("a", wider, String.class, Number.class);

        // For String to Integer: b1 (CharSequence) and b2 (Object) both accept a String, and "b"
        // was registered first, so they come before a1. wrongInput needs an Integer source, and
        // wider produces Number, which is not an Integer, so both are left out.
        assertEquals(Arrays.asList(b1, b2, a1), registry.getMatching(String.class, Integer.class));
        // Asking for Number admits wider too, because Integer results also count as Number; the
        // order is still keys, then registration.
        assertEquals(Arrays.asList(b1, b2, a1, wider), registry.getMatching(String.class, Number.class));
        // getUniqueMatching lists each output class once, in the order the matches are found.
        assertEquals(Arrays.asList(Integer.class, Number.class), registry.getUniqueMatching(String.class, Number.class));
    }

    @Test
    public void setKeysPutsGivenKeysFirstAndKeepsTheRest() {
        ComponentRegistry registry = new ComponentRegistry();
        ResourceDecoder a = decoder(), b = decoder(), c = decoder();
        registry.register("a", a, String.class, Integer.class);
        registry.register("b", b, String.class, Integer.class);
        registry.register("c", c, String.class, Integer.class);

        // "x" has no decoders but is still kept in the key order.
        registry.setKeys(Arrays.asList("c", "x"));

        assertEquals(Arrays.asList("c", "x", "a", "b"), registry.keys);
        // With "c" moved to the front, c is returned first and a, b keep their old order.
        assertEquals(Arrays.asList(c, a, b), registry.getMatching(String.class, Integer.class));
    }
}
