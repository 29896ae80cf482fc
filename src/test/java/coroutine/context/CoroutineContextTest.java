/*
 * Checks the coroutine context built from AbstractContextElement, EmptyContext and an interceptor
 * element. plus replaces an element with the same key, and minusKey removes an element and
 * collapses the result back to a single element or to EmptyContext. Contexts are read back through
 * fold, via names, which gives the visiting order of the elements.
 */
package coroutine.context;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.CoroutineContext;

import org.junit.Test;

public class CoroutineContextTest {

    /**
     * Anonymous keys compare by identity, so A and B are distinct keys even though both hold
     * Named.
     */
    private static final CoroutineContext.Key<Named> A = new CoroutineContext.Key<Named>() {};
    private static final CoroutineContext.Key<Named> B = new CoroutineContext.Key<Named>() {};

    static class Named extends AbstractContextElement {
        final String name;

        Named(CoroutineContext.Key<Named> key, String name) {
            super(key);
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    /**
     * Uses the interceptor key, which plus always keeps last in fold order.
     */
    static class Interceptor extends AbstractContextElement implements ContinuationInterceptorElement {
        Interceptor() {
            super(ContinuationInterceptorElement.ContinuationInterceptorKey.KEY);
        }

        @Override
        public String toString() {
            return "I";
        }
    }

    /**
     * fold starts from an empty list and appends each element's toString, so the list records the
     * visiting order.
     */
    private static List<String> names(CoroutineContext context) {
        return context.fold(new ArrayList<>(), (list, element) -> {
            list.add(element.toString());
            return list;
        });
    }

    @Test
    public void addingUnderTheSameKeyKeepsOnlyTheAddedElement() {
        Named a1 = new Named(A, "a1");
        Named a2 = new Named(A, "a2");
        // For a key already present, the result is the added element itself, not a two-element
        // context.
        assertSame(a2, a1.plus(a2));
        CoroutineContext both = a1.plus(new Named(B, "b1")).plus(a2);
        // a2 replaces a1 and moves after b1.
        assertEquals(List.of("b1", "a2"), names(both));
        assertSame(a2, both.get(A));
    }

    @Test
    public void anInterceptorStaysOutermost() {
        CoroutineContext context = new Named(A, "a1").plus(new Interceptor()).plus(new Named(B, "b1"));
        assertEquals(List.of("a1", "b1", "I"), names(context));
        assertEquals(List.of("a1", "I"), names(context.minusKey(B)));
    }

    @Test
    public void theEmptyContextAddsNothing() {
        Named a1 = new Named(A, "a1");
        assertSame(a1, EmptyContext.INSTANCE.plus(a1));
        assertSame(a1, a1.plus(EmptyContext.INSTANCE));
        assertSame(a1, a1.plus(new Named(B, "b1")).minusKey(B));
        // Removing both keys yields the EmptyContext instance itself.
        assertSame(EmptyContext.INSTANCE, a1.plus(new Named(B, "b1")).minusKey(B).minusKey(A));
    }

    @Test
    public void aSingleElementAnswersOnlyItsOwnKey() {
        Named a1 = new Named(A, "a1");
        assertSame(a1, a1.get(A));
        assertNull(a1.get(B));
        // Removing a key the element lacks returns the same element.
        assertSame(a1, a1.minusKey(B));
        assertSame(EmptyContext.INSTANCE, a1.minusKey(A));
        assertEquals(List.of("a1"), names(a1));
    }
}
