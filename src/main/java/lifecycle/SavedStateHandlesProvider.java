/*
 * Merges the saved state of every SavedStateHandle in the owner's SavedStateHandlesVM into one
 * Bundle for the SavedStateRegistry. performRestore() takes this provider's earlier Bundle from
 * the registry. saveState() starts from that Bundle and then writes one key for each handle that
 * has something to save. The ViewModel is looked up only on first use, through
 * ViewModelInitializer.
 */
package lifecycle;

import android.os.Bundle;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.SavedStateHandleSupport;
import androidx.lifecycle.SavedStateHandlesVM;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.savedstate.SavedStateRegistry;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.Map;

public final class SavedStateHandlesProvider implements SavedStateRegistry.SavedStateProvider {
    public boolean restored;
    public Bundle restoredState;
    public final SavedStateRegistry savedStateRegistry;
    /**
     * Wraps ViewModelInitializer, so the SavedStateHandlesVM is fetched from the owner only when
     * getValue() is first called.
     */
    public final Lazy viewModel;

    public SavedStateHandlesProvider(SavedStateRegistry savedStateRegistry,
                ViewModelStoreOwner viewModelStoreOwner) {
        this.savedStateRegistry = savedStateRegistry;
        ViewModelInitializer initializer = new ViewModelInitializer(viewModelStoreOwner);
        this.viewModel = LazyKt.lazy(initializer);
    }

    @Override
    public Bundle saveState() {
        Bundle bundle = new Bundle();
        if (restoredState != null) {
            // Restored entries are copied first, so handles not yet recreated since the restore
            // keep their old state in the next save.
            bundle.putAll(restoredState);
        }
        for (Map.Entry<String, SavedStateHandle> entry : ((SavedStateHandlesVM) viewModel.getValue()).getHandles().entrySet()) {
            String key = entry.getKey();
            Bundle handleState = entry.getValue().savedStateProvider().saveState();
            // A handle that returns the shared Bundle.EMPTY instance is skipped, so any restored
            // entry under its key is left as it was.
            if (!Intrinsics.areEqual(handleState, Bundle.EMPTY)) {
                bundle.putBundle(key, handleState);
            }
        }
        // Clearing restored lets a later performRestore() read restored state from the registry
        // again.
        restored = false;
        return bundle;
    }

    public final void performRestore() {
        // Guard keeps performRestore() from reading the registry twice before saveState() runs.
        if (!restored) {
            // The registry gives out the restored Bundle for this key only once, and gives null
            // when nothing was saved under it.
            restoredState = savedStateRegistry.consumeRestoredStateForKey("androidx.lifecycle.internal.SavedStateHandlesProvider");
            restored = true;
            // Reading the lazy value makes sure the store exists
            viewModel.getValue();
        }
    }

    public static final class ViewModelInitializer extends Lambda implements Function0 {
        public final ViewModelStoreOwner owner;

        public ViewModelInitializer(ViewModelStoreOwner viewModelStoreOwner) {
            super(0);
            this.owner = viewModelStoreOwner;
        }

        @Override
        public Object invoke() {
            return SavedStateHandleSupport.getSavedStateHandlesVM(this.owner);
        }
    }
}
