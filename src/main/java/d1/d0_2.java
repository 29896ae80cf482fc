package d1;

import android.os.Bundle;

import java.util.Map;

public final class d0_2 implements l1.b_2.b_3 {
    public boolean b;
    public Bundle c;
    public final l1.b_2 a;
    public final xa.a d;

    public d0_2(l1.b_2 savedStateRegistry,
                m0_2 viewModelStoreOwner) {
        this.a = savedStateRegistry;
        d0_2$a initializer = new d0_2$a(viewModelStoreOwner);
        this.d = new xa.d_2<>(initializer, null, 2);
    }

    @Override
    public Bundle a() {
        Bundle bundle = new Bundle();
        Bundle restored = c;
        if (restored != null) {
            bundle.putAll(restored);
        }
        for (Map.Entry<String, b0_2> entry : ((e0_2) d.getValue()).d.entrySet()) {
            String key = entry.getKey();
            Bundle handleState = entry.getValue().g.a();
            if (!gb.g_2.a(handleState, Bundle.EMPTY)) {
                bundle.putBundle(key, handleState);
            }
        }
        // Clearing b lets a later b() read restored state from the registry again.
        b = false;
        return bundle;
    }

    public final void b() {
        // Guard keeps b() from reading the registry twice before a() runs.
        if (!b) {
            c = a.a("androidx.lifecycle.internal.SavedStateHandlesProvider");
            b = true;
            // Reading the lazy value makes sure the store exists
            e0_2 store = (e0_2) d.getValue();
        }
    }
}
