/*
 * Shows the bundled library classes in use from one main method, printing each result so it can be
 * checked against the code. It covers a named thread factory and a refused priority, and a lazily
 * parsed protobuf field before and after a value is set. It then runs the list, join, query and
 * map helpers on fixed inputs and drains an IntIterator subclass into a list. The steps do not
 * depend on each other, except that the thread is started and joined before its priority is read.
 */
import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.google.crypto.tink.proto.Keyset;
import com.google.crypto.tink.shaded.protobuf.LazyFieldLite;

import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ThreadFactory;

import v1.CollectionUtils;
import v1.EmptySets;
import v1.IntIterator;
import v1.MapUtils;

/** How a caller uses the bundled library classes (README: mvn -q compile exec:java). */
public class LibraryExample {
    /** Counts from 1 to 3. */
    static final class Counter extends IntIterator {
        /**
         * Next value to hand out. It starts at 1 and hasNext turns false once it reaches 4, so the
         * iterator yields 1, 2 and 3.
         */
        int next = 1;

        public boolean hasNext() {
            return next <= 3;
        }

        public int nextInt() {
            return next++;
        }
    }

    public static void main(String[] args) throws Exception {
        // The factory names threads from its own counter starting at 0, so this first thread is
        // worker-0.
        ThreadFactory factory = new ThreadFactoryBuilder().setNameFormat("worker-%d").setPriority(Thread.MAX_PRIORITY).build();
        Thread thread = factory.newThread(() -> System.out.println("thread: running in " + Thread.currentThread().getName()));
        thread.start();
        // join waits for the thread to finish, so its line always prints before the priority line.
        thread.join();
        // Thread.setPriority caps the value at the thread group's maximum, so this can print less
        // than 10.
        System.out.println("thread: priority " + thread.getPriority());
        try {
            // 11 is above Thread.MAX_PRIORITY, so setPriority throws before any factory is built.
            new ThreadFactoryBuilder().setPriority(11);
        } catch (IllegalArgumentException refused) {
            System.out.println("thread: refused: " + refused.getMessage());
        }

        LazyFieldLite field = new LazyFieldLite();
        // A new field holds no bytes, so getValue stores the default instance it is given and the
        // size comes out 0.
        System.out.println("field: empty gives primary key id " + ((Keyset) field.getValue(Keyset.getDefaultInstance())).getPrimaryKeyId()
                + ", size " + field.getSerializedSize());
        field.setValue(Keyset.newBuilder().setPrimaryKeyId(5).build());
        // A second field holding an equal but separately built message, so that equals compares
        // messages rather than identity.
        LazyFieldLite same = new LazyFieldLite();
        same.setValue(Keyset.newBuilder().setPrimaryKeyId(5).build());
        // equals finds both fields holding messages and compares those messages, so this prints
        // true.
        System.out.println("field: set gives primary key id " + ((Keyset) field.getValue(Keyset.getDefaultInstance())).getPrimaryKeyId()
                + ", size " + field.getSerializedSize() + ", bytes " + Arrays.toString(field.toByteString().toByteArray())
                + ", equal to another with id 5: " + field.equals(same));

        // listOf keeps the null and filterNotNull drops it, giving [3, 1, 2]; lastIndex of the
        // four-element list is 3.
        List numbers = CollectionUtils.listOf(3, null, 1, 2);
        List notNull = CollectionUtils.filterNotNull(numbers);
        System.out.println("lists: " + numbers + ", not null " + notNull + ", last index " + CollectionUtils.lastIndex(numbers)
                + ", copy " + CollectionUtils.copy(notNull) + ", empty " + CollectionUtils.emptyList() + " " + EmptySets.empty());
        // With limit 2 the third element is cut after its separator, giving "<3-1-~>". The second
        // call's mask sets every default, so its nulls give way to ", " with no limit, giving "3,
        // 1, 2".
        System.out.println("join: " + CollectionUtils.joinToString(notNull, "-", "<", ">", 2, "~", null, 0, null)
                + " and with defaults " + CollectionUtils.joinToString(notNull, null, null, null, 0, null, null, 0b111111, null));
        // toSet keeps first occurrences in order, so [2, 1, 2] becomes [2, 1].
        System.out.println("queries: elementAt(1) " + CollectionUtils.elementAt(notNull, 1) + ", first " + CollectionUtils.firstOrNull(numbers)
                + ", max " + CollectionUtils.maxOrNull(notNull) + ", set " + CollectionUtils.toSet(CollectionUtils.listOf(2, 1, 2)));
        List target = new ArrayList(notNull);
        // addAllTo returns true because the add changed target, which becomes [3, 1, 2, 4].
        System.out.println("addAllTo: " + CollectionUtils.addAllTo(target, CollectionUtils.listOf(4)) + " " + target);
        // mapCapacity(12) is 12 / 0.75 + 1 = 17. toMap lets the later "a" win but keeps its first
        // position, giving {a=3, b=2}.
        System.out.println("maps: capacity for 12 " + MapUtils.mapCapacity(12) + ", "
                + MapUtils.toMap(CollectionUtils.listOf(new SimpleEntry("a", 1), new SimpleEntry("b", 2), new SimpleEntry("a", 3))));
        Counter counter = new Counter();
        List counted = new ArrayList();
        counter.forEachRemaining(counted::add);
        System.out.println("IntIterator: " + counted);
    }
}
