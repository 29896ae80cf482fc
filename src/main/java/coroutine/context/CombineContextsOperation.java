/*
 * The fold step used by AbstractContextElement.plus. For each element of the added context, it
 * removes any element with the same key from the accumulated context and then appends the new
 * element. If the remainder holds a continuation interceptor, that interceptor is taken out and
 * placed as the outermost part of the result.
 */
package coroutine.context;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CombineContextsOperation extends Lambda implements Function2 {
    public static final CombineContextsOperation INSTANCE = new CombineContextsOperation();

    public CombineContextsOperation() {
        super(2);
    }

    @Override
    public Object invoke(Object o1, Object o2) {
        CoroutineContext acc = (CoroutineContext) o1;
        CoroutineContext.Element element = (CoroutineContext.Element) o2;
        CoroutineContext result = element;
        Intrinsics.checkNotNullParameter(acc, "acc");
        Intrinsics.checkNotNullParameter(element, "element");
        CoroutineContext removed = acc.minusKey(element.getKey());
        // A continuation interceptor, if present, is kept as the outermost element
        if (removed != EmptyContext.INSTANCE) {
            ContinuationInterceptorElement.ContinuationInterceptorKey interceptorKey = ContinuationInterceptorElement.ContinuationInterceptorKey.KEY;
            ContinuationInterceptorElement interceptor = removed.get(interceptorKey);
            if (interceptor == null) {
                result = new CombinedContext(removed, element);
            } else {
                CoroutineContext left = removed.minusKey(interceptorKey);
                result = left == EmptyContext.INSTANCE ? new CombinedContext(element, interceptor) : new CombinedContext(new CombinedContext(left, element), interceptor);
            }

        }
        return result;
    }

}
