/*
 * The empty coroutine context, used through its INSTANCE. Folding returns the initial value,
 * lookups find nothing, removing a key returns this same object, and adding a context returns that
 * context. Other code tests for emptiness by comparing identity with INSTANCE, so another instance
 * would not be recognised as empty.
 */
package coroutine.context;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class EmptyContext implements CoroutineContext, Serializable {
    public static final EmptyContext INSTANCE = new EmptyContext();

    @Override
    public <R> R fold(R initial, Function2<? super R, ? super CoroutineContext.Element, ? extends R> operation) {
        Intrinsics.checkNotNullParameter(operation, "operation");
        return initial;
    }

    @Override
    public <E extends CoroutineContext.Element> E get(CoroutineContext.Key<E> key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return null;
    }

    @Override
    public int hashCode() {
        // A constant hash suits an object with no contents, since every instance is equal in what
        // it holds.
        return 0;
    }

    @Override
    public CoroutineContext minusKey(CoroutineContext.Key<?> key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return this;
    }

    @Override
    public CoroutineContext plus(CoroutineContext context) {
        // Adding anything to the empty context gives that context.
        return context;
    }

    public String toString() {
        return "EmptyCoroutineContext";
    }
}
