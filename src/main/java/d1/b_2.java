package d1;

/**
 * Declares no members of its own; everything comes from i0_2.
 */
public class b_2 extends i0_2 {
}
