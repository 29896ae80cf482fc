package d1;

import java.util.LinkedHashMap;
import java.util.Map;

public final class e0_2 extends i0_2 {
    /**
     * LinkedHashMap keeps insertion order, so d0_2.a() writes handles in creation order.
     */
    public final Map<String, b0_2> d = new LinkedHashMap<>();
}
