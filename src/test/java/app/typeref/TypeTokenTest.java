/*
 * Checks that an anonymous TypeToken subclass captures its full generic type, compares equal by
 * that type and can be given to Gson. Also checks that ElevationOverlay reads enabled, surface and
 * overlay colours from the MaterialComponents theme and is off for the plain application theme.
 */
package app.typeref;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;

import app.elevation.ElevationOverlay;

import com.google.gson.Gson;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TypeTokenTest {

    @Test
    public void capturesTheTypeAndComparesByIt() {
        TypeToken<List<String>> token = new TypeToken<List<String>>() {};
        assertEquals(List.class, token.rawType);
        assertEquals("java.util.List<java.lang.String>", token.toString());
        // Built from the bare Type rather than from a subclass, yet equal with the same hash, so
        // equality depends only on the type.
        TypeToken<?> same = new TypeToken<>(token.type);
        assertEquals(token, same);
        assertEquals(token.hashCode(), same.hashCode());
        assertFalse(token.equals(new TypeToken<Map<String, String>>() {}));
        List<String> parsed = new Gson().fromJson("[\"a\",\"b\"]", token.type);
        assertEquals(List.of("a", "b"), parsed);
        // A raw anonymous subclass carries no type argument, so construction throws.
        assertThrows(RuntimeException.class, () -> new TypeToken() {});
    }

    @Test
    public void elevationOverlayReadsTheThemesSettings() {
        ElevationOverlay dark = new ElevationOverlay(new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                com.google.android.material.R.style.Theme_MaterialComponents));
        assertTrue(dark.enabled);
        assertEquals(0xFF121212, dark.surfaceColor);
        assertEquals(0xFFFFFFFF, dark.overlayColor);
        assertEquals(5, ElevationOverlay.elevationOffset);
        // The application's own theme leaves the overlay disabled.
        ElevationOverlay light = new ElevationOverlay(RuntimeEnvironment.getApplication());
        assertFalse(light.enabled);
    }
}
