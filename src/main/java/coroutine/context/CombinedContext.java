/*
 * Forms a left-nested chain: each node adds one element to a smaller context, and every operation
 * recurses down the left side until it reaches a lone element or EmptyContext.
 */
package coroutine.context;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

/**
 * A context of two or more elements: the context on the left plus one element. Lookups try the
 * element first, then the left; fold visits the left first.
 */
public final class CombinedContext implements CoroutineContext {
    private final CoroutineContext left;
    private final CoroutineContext.Element element;

    public CombinedContext(CoroutineContext left, CoroutineContext.Element element) {
        this.left = left;
        this.element = element;
    }

    @Override
    public <E extends CoroutineContext.Element> E get(CoroutineContext.Key<E> key) {
        E found = element.get(key);
        return found != null ? found : left.get(key);
    }

    @Override
    public <R> R fold(R initial, Function2<? super R, ? super CoroutineContext.Element, ? extends R> operation) {
        // Left first means ((A + B) + C).fold visits A, then B, then C, the order in which they
        // were added.
        return operation.invoke(left.fold(initial, operation), element);
    }

    @Override
    public CoroutineContext plus(CoroutineContext context) {
        // Adding EmptyContext returns this unchanged; otherwise each element of the argument is
        // folded onto this context by CombineContextsOperation.
        return context == EmptyContext.INSTANCE ? this : context.fold(this, CombineContextsOperation.INSTANCE);
    }

    @Override
    public CoroutineContext minusKey(CoroutineContext.Key<?> key) {
        if (element.get(key) != null) {
            return left;
        }
        CoroutineContext newLeft = left.minusKey(key);
        if (newLeft == left) {
            return this;
        }
        // For ((A + B) + C), removing B's key leaves C unmatched and the left becomes A, giving (A
        // + C). Removing C's key returns (A + B) directly, and an unknown key returns this.
        return newLeft == EmptyContext.INSTANCE ? element : new CombinedContext(newLeft, element);
    }
}
