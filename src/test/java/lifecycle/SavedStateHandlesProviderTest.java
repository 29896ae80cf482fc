/*
 * Checks SavedStateHandlesProvider against a real activity's saved-state registry. saveState
 * bundles each SavedStateHandle held by the activity's SavedStateHandlesVM under its key. A
 * provider on an activity recreated from that bundle restores the entries once and saves them
 * again.
 */
package lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.SavedStateHandleSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SavedStateHandlesProviderTest {

    /**
     * The first provider is registered under this key, and the recreated activity's registry holds
     * its bundle under the same key.
     */
    private static final String KEY = "androidx.lifecycle.internal.SavedStateHandlesProvider";

    @Test
    public void savesTheHandlesAndReadsTheRestoredStateOnce() {
        ActivityController<AppCompatActivity> first = Robolectric.buildActivity(AppCompatActivity.class).setup();
        AppCompatActivity activity = first.get();
        SavedStateHandlesProvider provider = new SavedStateHandlesProvider(activity.getSavedStateRegistry(), activity);
        activity.getSavedStateRegistry().registerSavedStateProvider(KEY, provider);
        SavedStateHandle filled = new SavedStateHandle();
        filled.set("volume", 7);
        // The handle goes straight into the view model's map under "player", which is the key
        // saveState is expected to use.
        SavedStateHandleSupport.getSavedStateHandlesVM(activity).getHandles().put("player", filled);

        Bundle saved = new Bundle();
        // Makes the registry call registered providers, including this one, and writes their
        // bundles into saved.
        first.saveInstanceState(saved);
        Bundle state = provider.saveState();
        assertTrue(state.containsKey("player"));
        // A handle's bundle keeps parallel "keys" and "values" lists, so the first value is the 7
        // stored under "volume".
        assertEquals(7, state.getBundle("player").getParcelableArrayList("values").get(0));

        AppCompatActivity second = Robolectric.buildActivity(AppCompatActivity.class).setup(saved).get();
        SavedStateHandlesProvider restored = new SavedStateHandlesProvider(second.getSavedStateRegistry(), second);
        restored.performRestore();
        assertTrue(restored.restoredState.containsKey("player"));
        Bundle kept = restored.restoredState;
        // A second restore leaves restoredState equal to the first.
        restored.performRestore();
        assertEquals(kept, restored.restoredState);
        // With no handles in its own view model, the restored provider still saves the restored
        // "player" entry.
        assertTrue(restored.saveState().containsKey("player"));
    }
}
