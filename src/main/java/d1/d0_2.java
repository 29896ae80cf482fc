package d1;

import android.os.Bundle;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.SavedStateHandlesVM;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.savedstate.SavedStateRegistry;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public final class d0_2 implements SavedStateRegistry.SavedStateProvider {
    public boolean b;
    public Bundle c;
    public final SavedStateRegistry a;
    public final Lazy d;

    public d0_2(SavedStateRegistry savedStateRegistry,
                ViewModelStoreOwner viewModelStoreOwner) {
        this.a = savedStateRegistry;
        d0_2$a initializer = new d0_2$a(viewModelStoreOwner);
        this.d = LazyKt.lazy(initializer);
    }

    @Override
    public Bundle saveState() {
        Bundle bundle = new Bundle();
        Bundle restored = c;
        if (restored != null) {
            bundle.putAll(restored);
        }
        for (Map.Entry<String, SavedStateHandle> entry : ((SavedStateHandlesVM) d.getValue()).getHandles().entrySet()) {
            String key = entry.getKey();
            Bundle handleState = entry.getValue().savedStateProvider().saveState();
            if (!Intrinsics.areEqual(handleState, Bundle.EMPTY)) {
                bundle.putBundle(key, handleState);
            }
        }
        // Clearing b lets a later b() read restored state from the registry again.
        b = false;
        return bundle;
    }

    public final void b() {
        // Guard keeps b() from reading the registry twice before saveState() runs.
        if (!b) {
            c = a.consumeRestoredStateForKey("androidx.lifecycle.internal.SavedStateHandlesProvider");
            b = true;
            // Reading the lazy value makes sure the store exists
            SavedStateHandlesVM store = (SavedStateHandlesVM) d.getValue();
        }
    }
}
