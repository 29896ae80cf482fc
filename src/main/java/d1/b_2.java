package d1;

import androidx.lifecycle.ViewModel;

/**
 * Declares no members of its own; everything comes from i0_2.
 */
public class b_2 extends ViewModel {
}
