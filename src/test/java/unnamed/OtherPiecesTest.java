/*
 * Calls three helpers directly, without Robolectric: FontResolver.binarySearch over a
 * newline-separated rule list, FontResolver's reflection helpers on Object.equals, and
 * MutableScatterIntMap. The map test walks inserts, overwrites, removals, a stored null,
 * order-independent equality and hashing, and a map that holds itself.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Other pieces: ScatterIntMap, FontResolver's public-suffix search and reflection helpers. */
public class OtherPiecesTest {

    @Test
    public void publicSuffixSearchFindsTheRuleForTheLabelsFromAnIndex() {
        byte[] rules = "ac.uk\nco.uk\ncom\nuk\n".getBytes(java.nio.charset.StandardCharsets.UTF_8);
        byte[][] labels = {"www".getBytes(), "co".getBytes(), "uk".getBytes()};
        assertEquals("co.uk", FontResolver.binarySearch(rules, labels, 1));
        assertEquals("uk", FontResolver.binarySearch(rules, labels, 2));
        assertNull(FontResolver.binarySearch(rules, labels, 0));
        assertNull(FontResolver.binarySearch(rules, new byte[][] {"c".getBytes()}, 0));
    }

    @Test
    public void fontResolversReflectionHelpersNameParametersAndSeeNoDefaultMethod() throws Exception {
        // Object.equals is not a default method, so invokeDefaultMethod must end in
        // AssertionError; any other throwable, including the IllegalStateException thrown if the
        // call returns, is rewrapped as a failure.
        FontResolver helpers = new FontResolver(0);
        java.lang.reflect.Method method = Object.class.getMethod("equals", Object.class);
        // Parameters are numbered from 1, so index 0 is reported as parameter #1.
        assertEquals("parameter #1", helpers.describeMethodParameter(method, 0));
        assertFalse(helpers.isDefaultMethod(method));
        try {
            helpers.invokeDefaultMethod(method, Object.class, this, new Object[] {null});
            throw new IllegalStateException("invoked");
        } catch (AssertionError expected) {
        } catch (Throwable other) {
            throw new AssertionError(other);
        }
    }

    @Test
    public void intMapPutGetRemove() {
        MutableScatterIntMap map = new MutableScatterIntMap();
        // Keys are multiples of 31 from 0 to 3069, so 5 must miss.
        for (int i = 0; i < 100; i++) {
            assertNull(map.put(i * 31, "v" + i));
        }
        assertEquals(100, map.size);
        assertEquals("v42", map.get(42 * 31));
        // put returns the value it replaces, so overwriting key 1302 hands back v42.
        assertEquals("v42", map.put(42 * 31, "w"));
        assertEquals("w", map.get(42 * 31));
        assertNull(map.get(5));
        // Removing the even indices returns each stored value, w for the overwritten key, and
        // leaves the 50 odd keys; key 0 is then already gone.
        for (int i = 0; i < 100; i += 2) {
            assertEquals(i == 42 ? "w" : "v" + i, map.remove(i * 31));
        }
        assertEquals(50, map.size);
        assertNull(map.remove(0));
        assertFalse(map.containsKey(2 * 31));
        assertTrue(map.containsKey(3 * 31));
        // a stored null is present; get cannot tell it from an absent key
        map.put(-7, null);
        assertTrue(map.containsKey(-7));
        assertNull(map.get(-7));

        // equal contents are equal whatever the insertion order or the removals
        MutableScatterIntMap reversed = new MutableScatterIntMap(200);
        reversed.put(-7, null);
        for (int i = 99; i > 0; i -= 2) {
            reversed.put(i * 31, "v" + i);
        }
        assertEquals(map, reversed);
        assertEquals(map.hashCode(), reversed.hashCode());
        reversed.put(1, "x");
        assertNotEquals(map, reversed);

        MutableScatterIntMap small = new MutableScatterIntMap();
        assertEquals("{}", small.toString());
        small.put(1, "a");
        // The map holds itself as a value; toString prints it as (this) instead of recursing, and
        // either entry order is accepted.
        small.put(2, small);
        assertTrue(small.toString().equals("{1=a, 2=(this)}") || small.toString().equals("{2=(this), 1=a}"));
    }
}
