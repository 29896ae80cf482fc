/*
 * A key for context elements that can also be found under a broader base key, paired with a cast
 * function that turns a matching element into the narrower type. When a key is built on top of
 * another such key, it takes that key's base, so a chain of keys shares one root key. castElement
 * runs the stored cast on a given element.
 */
package coroutine.context;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public abstract class AbstractContextKey<B extends CoroutineContext.Element, E extends B> implements CoroutineContext.Key<E> {

    public final Function1<CoroutineContext.Element, E> safeCast;
    public final CoroutineContext.Key<?> baseKey;

    public AbstractContextKey(
            CoroutineContext.Key<B> baseKey,
            Function1<? super CoroutineContext.Element, ? extends E> safeCast) {
        Intrinsics.checkNotNullParameter(baseKey, "baseKey");
        Intrinsics.checkNotNullParameter(safeCast, "safeCast");
        // The unchecked cast stores the function with a fixed parameter type, so castElement can
        // call invoke on it directly.
        this.safeCast = (Function1<CoroutineContext.Element, E>) safeCast;
        // A key built on another such key shares that key's base key
        this.baseKey = baseKey instanceof AbstractContextKey ? ((AbstractContextKey<?, ?>) baseKey).baseKey : baseKey;
    }

    public final E castElement(CoroutineContext.Element element) {
        Intrinsics.checkNotNullParameter(element, "element");
        return this.safeCast.invoke(element);
    }
}
