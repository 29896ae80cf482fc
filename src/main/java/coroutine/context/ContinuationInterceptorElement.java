/*
 * The interceptor element type. Its single KEY instance is what CombineContextsOperation looks up
 * to find the interceptor and move it outward.
 */
package coroutine.context;

import kotlin.coroutines.CoroutineContext;

public interface ContinuationInterceptorElement extends CoroutineContext.Element {

    final class ContinuationInterceptorKey implements CoroutineContext.Key<ContinuationInterceptorElement> {
        public static final ContinuationInterceptorKey KEY = new ContinuationInterceptorKey();
    }
}
