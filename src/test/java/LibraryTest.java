/*
 * Checks the library classes through their public entry points, one area of behaviour per test.
 * Literal inputs and expected outputs let each traced case be read straight off the assertions.
 * The tests share no state: each one builds its own fields, lists and factories.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.google.crypto.tink.proto.Keyset;
import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.LazyFieldLite;

import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ThreadFactory;

import org.junit.Test;

import v1.CollectionUtils;
import v1.EmptySets;
import v1.MapUtils;

public class LibraryTest {
    @Test
    public void threadFactoryNamesFromTheFormatAndSetsAValidPriority() {
        // Each built factory counts from 0, so its first two threads are w-0 and w-1.
        ThreadFactory factory = new ThreadFactoryBuilder().setNameFormat("w-%d").setPriority(3).build();
        Thread first = factory.newThread(() -> { });
        assertEquals("w-0", first.getName());
        assertEquals("w-1", factory.newThread(() -> { }).getName());
        assertEquals(3, first.getPriority());
        // The priority is checked in setPriority itself, so the builder throws before build; both
        // bounds are tried.
        assertEquals("Thread priority (0) must be >= 1",
                assertThrows(IllegalArgumentException.class, () -> new ThreadFactoryBuilder().setPriority(0)).getMessage());
        assertEquals("Thread priority (11) must be <= 10",
                assertThrows(IllegalArgumentException.class, () -> new ThreadFactoryBuilder().setPriority(11)).getMessage());
    }

    @Test
    public void lazyFieldGivesTheDefaultThenTheValueSet() {
        Keyset keyset = Keyset.newBuilder().setPrimaryKeyId(5).build();
        LazyFieldLite field = new LazyFieldLite();
        // A fresh field returns the very default instance passed in and serializes to empty bytes.
        assertSame(Keyset.getDefaultInstance(), field.getValue(Keyset.getDefaultInstance()));
        assertEquals(0, field.getSerializedSize());
        assertEquals(ByteString.EMPTY, field.toByteString());
        field.setValue(keyset);
        // A Keyset with primary key id 5 serializes to 2 bytes: one tag byte and one varint byte.
        assertEquals(2, field.getSerializedSize());
        assertEquals(keyset.toByteString(), field.toByteString());
        LazyFieldLite same = new LazyFieldLite();
        same.setValue(Keyset.newBuilder().setPrimaryKeyId(5).build());
        LazyFieldLite other = new LazyFieldLite();
        other.setValue(Keyset.newBuilder().setPrimaryKeyId(6).build());
        // Equality compares messages, so separately built Keysets with id 5 are equal and one with
        // id 6 is not.
        assertEquals(field, same);
        assertNotEquals(field, other);
        LazyFieldLite empty = new LazyFieldLite();
        empty.setValue(Keyset.getDefaultInstance());
        // One side holds a message and the other nothing, so equals parses the fresh field to the
        // default and they match.
        assertEquals(empty, new LazyFieldLite());
    }

    @Test
    public void listsAndSets() {
        List list = CollectionUtils.listOf(2, null, 1, 2);
        assertEquals(Arrays.asList(2, null, 1, 2), list);
        // listOf's result rejects add, as do the shared empty list and empty set below.
        assertThrows(UnsupportedOperationException.class, () -> list.add(3));
        assertTrue(CollectionUtils.emptyList().isEmpty());
        assertThrows(UnsupportedOperationException.class, () -> CollectionUtils.emptyList().add(1));
        assertTrue(EmptySets.empty().isEmpty());
        assertThrows(UnsupportedOperationException.class, () -> EmptySets.empty().add(1));
        assertEquals(3, CollectionUtils.lastIndex(list));
        // copy is independent: adding to it leaves the original at four elements.
        List copy = CollectionUtils.copy(list);
        copy.add(3);
        assertEquals(4, list.size());
        // toSet keeps the null and keeps the first 2 in place.
        assertEquals("[2, null, 1]", CollectionUtils.toSet(list).toString());
        assertEquals(Arrays.asList(2, 1, 2), CollectionUtils.filterNotNull(list));
        List target = new ArrayList(Arrays.asList(1));
        assertTrue(CollectionUtils.addAllTo(target, CollectionUtils.listOf(5, 6)));
        assertEquals(Arrays.asList(1, 5, 6), target);
        // Adding nothing changes nothing, so addAllTo gives false.
        assertFalse(CollectionUtils.addAllTo(target, CollectionUtils.emptyList()));
    }

    @Test
    public void queries() {
        List list = CollectionUtils.listOf(4, 9, 7);
        // Index 1 of [4, 9, 7] is 9; indexes 3 and -1 are both out of range.
        assertEquals(9, CollectionUtils.elementAt(list, 1));
        assertThrows(IndexOutOfBoundsException.class, () -> CollectionUtils.elementAt(list, 3));
        assertThrows(IndexOutOfBoundsException.class, () -> CollectionUtils.elementAt(list, -1));
        assertEquals(4, CollectionUtils.firstOrNull(list));
        assertNull(CollectionUtils.firstOrNull(CollectionUtils.emptyList()));
        // maxOrNull on an empty list returns null rather than throwing.
        assertEquals(9, CollectionUtils.maxOrNull(list));
        assertNull(CollectionUtils.maxOrNull(CollectionUtils.emptyList()));
    }

    @Test
    public void joining() {
        List list = CollectionUtils.listOf("a", 2, "c");
        StringBuilder buffer = new StringBuilder("=");
        // joinTo appends after the "=" already in the buffer and returns that same buffer.
        assertSame(buffer, CollectionUtils.joinTo(list, buffer, "|", "[", "]", -1, "~", null, 0, null));
        assertEquals("=[a|2|c]", buffer.toString());
        // Limit 2 stops at the third element after its separator; limit 3 takes all three with no
        // truncated text.
        assertEquals("[a|2|~]", CollectionUtils.joinToString(list, "|", "[", "]", 2, "~", null, 0, null));
        assertEquals("[a|2|c]", CollectionUtils.joinToString(list, "|", "[", "]", 3, "~", null, 0, null));
        // The transform handles every element, strings and numbers alike.
        assertEquals("A, 2, C", CollectionUtils.joinToString(list, ", ", "", "", -1, "", e -> e.toString().toUpperCase(), 0, null));
        // All defaults: separator, prefix, postfix, limit, truncated and transform.
        assertEquals("a, 2, c", CollectionUtils.joinToString(list, "|", "[", "]", 1, "~", e -> "x", 0b111111, null));
        // joinTo's mask starts at the buffer bit, so the same defaults need one more trailing zero
        // than with joinToString.
        assertEquals("a, 2, c", CollectionUtils.joinTo(list, new StringBuilder(), "|", "[", "]", 1, "~", e -> "x", 0b1111110, null).toString());
        // Limit and truncated by default, the rest as given.
        assertEquals("[a|2|c]", CollectionUtils.joinToString(list, "|", "[", "]", 1, "~", null, 0b11000, null));
    }

    @Test
    public void maps() {
        // Below 3 the capacity is the size plus 1. Sizes 3 and 12 give 5 and 17, and from 1 << 30
        // up the result is Integer.MAX_VALUE.
        assertEquals(1, MapUtils.mapCapacity(0));
        assertEquals(3, MapUtils.mapCapacity(2));
        assertEquals(5, MapUtils.mapCapacity(3));
        assertEquals(17, MapUtils.mapCapacity(12));
        assertEquals(Integer.MAX_VALUE, MapUtils.mapCapacity(1 << 30));
        // The later a replaces the earlier value but keeps its place after b.
        assertEquals("{b=1, a=3}", MapUtils.toMap(CollectionUtils.listOf(
                new SimpleEntry("b", 1), new SimpleEntry("a", 2), new SimpleEntry("a", 3))).toString());
    }

    @Test
    public void intIteratorBoxesNextIntAndRefusesRemove() {
        LibraryExample.Counter counter = new LibraryExample.Counter();
        // next boxes the value from nextInt, and both calls advance the same sequence, so they
        // return 1 and then 2.
        assertEquals(Integer.valueOf(1), counter.next());
        assertEquals(2, counter.nextInt());
        // remove is refused with UnsupportedOperationException.
        assertThrows(UnsupportedOperationException.class, counter::remove);
    }
}
