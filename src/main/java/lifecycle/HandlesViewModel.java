/*
 * ViewModel whose only state is a map from key to SavedStateHandle, kept for as long as the
 * ViewModel lives.
 */
package lifecycle;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import java.util.LinkedHashMap;
import java.util.Map;

public final class HandlesViewModel extends ViewModel {
    /**
     * LinkedHashMap keeps insertion order, so the handles are written in creation order.
     */
    public final Map<String, SavedStateHandle> handles = new LinkedHashMap<>();
}
