package d1;

import androidx.lifecycle.SavedStateHandleSupport;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class d0_2$a extends Lambda implements Function0 {
    public final ViewModelStoreOwner val$j;

    public d0_2$a(ViewModelStoreOwner viewModelStoreOwner) {
        super(0);
        this.val$j = viewModelStoreOwner;
    }

    @Override
    public Object invoke() {
        return SavedStateHandleSupport.getSavedStateHandlesVM(this.val$j);
    }
}
