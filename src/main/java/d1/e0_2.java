package d1;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import java.util.LinkedHashMap;
import java.util.Map;

public final class e0_2 extends ViewModel {
    /**
     * LinkedHashMap keeps insertion order, so d0_2.a() writes handles in creation order.
     */
    public final Map<String, SavedStateHandle> d = new LinkedHashMap<>();
}
