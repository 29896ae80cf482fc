package lifecycle;

import android.os.Bundle;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.SavedStateHandlesVM;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.savedstate.SavedStateRegistry;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public final class SavedStateHandlesProvider implements SavedStateRegistry.SavedStateProvider {
    public boolean restored;
    public Bundle restoredState;
    public final SavedStateRegistry savedStateRegistry;
    public final Lazy viewModel;

    public SavedStateHandlesProvider(SavedStateRegistry savedStateRegistry,
                ViewModelStoreOwner viewModelStoreOwner) {
        this.savedStateRegistry = savedStateRegistry;
        SavedStateHandlesVMInitializer initializer = new SavedStateHandlesVMInitializer(viewModelStoreOwner);
        this.viewModel = LazyKt.lazy(initializer);
    }

    @Override
    public Bundle saveState() {
        Bundle bundle = new Bundle();
        if (restoredState != null) {
            bundle.putAll(restoredState);
        }
        for (Map.Entry<String, SavedStateHandle> entry : ((SavedStateHandlesVM) viewModel.getValue()).getHandles().entrySet()) {
            String key = entry.getKey();
            Bundle handleState = entry.getValue().savedStateProvider().saveState();
            if (!Intrinsics.areEqual(handleState, Bundle.EMPTY)) {
                bundle.putBundle(key, handleState);
            }
        }
        // Clearing restored lets a later performRestore() read restored state from the registry again.
        restored = false;
        return bundle;
    }

    public final void performRestore() {
        // Guard keeps performRestore() from reading the registry twice before saveState() runs.
        if (!restored) {
            restoredState = savedStateRegistry.consumeRestoredStateForKey("androidx.lifecycle.internal.SavedStateHandlesProvider");
            restored = true;
            // Reading the lazy value makes sure the store exists
            viewModel.getValue();
        }
    }
}
