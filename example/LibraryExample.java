import static java.nio.charset.StandardCharsets.UTF_8;

import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.google.crypto.tink.shaded.protobuf.LazyFieldLite;
import com.google.crypto.tink.shaded.protobuf.Parser;
import com.google.crypto.tink.shaded.protobuf.i_2;
import com.google.crypto.tink.shaded.protobuf.s0_2;

import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadFactory;

import v1.CollectionUtils;
import v1.EmptySets;
import v1.IntIterator;
import v1.MapUtils;

/** How a caller uses the bundled library classes (README: mvn -q compile exec:java). */
public class LibraryExample {
    /** A small message with one text value. */
    static final class Note implements s0_2 {
        static final Note DEFAULT = new Note("");
        final String text;

        Note(String text) {
            this.text = text;
        }

        public s0_2 g() {
            return DEFAULT;
        }

        public Parser k() {
            return (bytes, registry) -> new Note(new String(bytes.toByteArray(), UTF_8));
        }

        public int d() {
            return i().size();
        }

        public i_2 i() {
            return i_2.copyFrom(text.getBytes(UTF_8));
        }

        public boolean equals(Object obj) {
            return obj instanceof Note && ((Note) obj).text.equals(text);
        }

        public int hashCode() {
            return text.hashCode();
        }

        public String toString() {
            return "Note(" + text + ")";
        }
    }

    /** Counts from 1 to 3. */
    static final class Counter extends IntIterator {
        int next = 1;

        public boolean hasNext() {
            return next <= 3;
        }

        public int nextInt() {
            return next++;
        }
    }

    public static void main(String[] args) throws Exception {
        ThreadFactory factory = new ThreadFactoryBuilder().setNameFormat("worker-%d").setPriority(Thread.MAX_PRIORITY).build();
        Thread thread = factory.newThread(() -> System.out.println("thread: running in " + Thread.currentThread().getName()));
        thread.start();
        thread.join();
        System.out.println("thread: priority " + thread.getPriority());
        try {
            new ThreadFactoryBuilder().setPriority(11);
        } catch (IllegalArgumentException refused) {
            System.out.println("thread: refused: " + refused.getMessage());
        }

        LazyFieldLite field = new LazyFieldLite();
        System.out.println("field: empty gives " + field.c(Note.DEFAULT) + ", size " + field.b());
        field.d(new Note("hello"));
        LazyFieldLite same = new LazyFieldLite();
        same.d(new Note("hello"));
        System.out.println("field: set gives " + field.c(Note.DEFAULT) + ", size " + field.b() + ", bytes "
                + new String(field.e().toByteArray(), UTF_8) + ", equal to another hello: " + field.equals(same));

        List numbers = CollectionUtils.listOf(3, null, 1, 2);
        List notNull = CollectionUtils.filterNotNull(numbers);
        System.out.println("lists: " + numbers + ", not null " + notNull + ", last index " + CollectionUtils.lastIndex(numbers)
                + ", copy " + CollectionUtils.copy(notNull) + ", empty " + CollectionUtils.emptyList() + " " + EmptySets.empty());
        System.out.println("join: " + CollectionUtils.joinToString(notNull, "-", "<", ">", 2, "~", null, 0, null)
                + " and with defaults " + CollectionUtils.joinToString(notNull, null, null, null, 0, null, null, 0b111111, null));
        System.out.println("queries: elementAt(1) " + CollectionUtils.elementAt(notNull, 1) + ", first " + CollectionUtils.firstOrNull(numbers)
                + ", max " + CollectionUtils.maxOrNull(notNull) + ", set " + CollectionUtils.toSet(CollectionUtils.listOf(2, 1, 2)));
        List target = new ArrayList(notNull);
        System.out.println("addAllTo: " + CollectionUtils.addAllTo(target, CollectionUtils.listOf(4)) + " " + target);
        System.out.println("maps: capacity for 12 " + MapUtils.mapCapacity(12) + ", "
                + MapUtils.toMap(CollectionUtils.listOf(new SimpleEntry("a", 1), new SimpleEntry("b", 2), new SimpleEntry("a", 3))));
        Counter counter = new Counter();
        List counted = new ArrayList();
        counter.forEachRemaining(counted::add);
        System.out.println("IntIterator: " + counted);
    }
}
