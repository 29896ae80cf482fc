package coroutine.context;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Fold step behind plus: acc is the context built so far, and the second argument is the element
 * being added.
 */
public final class CombineContextsOperation extends Lambda implements Function2 {
    public static final CombineContextsOperation INSTANCE = new CombineContextsOperation();

    public CombineContextsOperation() {
        super(2);
    }

    @Override
    public Object invoke(Object o1, Object o2) {
        kotlin.coroutines.CoroutineContext acc = (CoroutineContext)o1;
        kotlin.coroutines.CoroutineContext.Element element = (CoroutineContext.Element) o2;
        CoroutineContext result = element;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(acc, "acc");
        Intrinsics.checkNotNullParameter(element, "element");
        // Removing the element's key first makes the added element replace any earlier one with
        // the same key.
        CoroutineContext minusKey = acc.minusKey(element.getKey());
        // A continuation interceptor, if present, is kept as the outermost element
        if (minusKey != EmptyContext.INSTANCE) {
            ContinuationInterceptorElement.ContinuationInterceptorKey continuationInterceptorKey = ContinuationInterceptorElement.ContinuationInterceptorKey.KEY;
            ContinuationInterceptorElement element1 = (ContinuationInterceptorElement) minusKey.get(continuationInterceptorKey);
            if (element1 == null) {
                result = new CombinedContext(minusKey, element);
            } else {
                CoroutineContext minusKey2 = minusKey.minusKey(continuationInterceptorKey);
                result = (CombinedContext)(minusKey2 == EmptyContext.INSTANCE ? new CombinedContext(element, element1) : new CombinedContext(new CombinedContext(minusKey2, element), element1));
            }

        }
        // If acc held nothing besides the element's own key, the result is the element alone.
        return result;
    }

}
