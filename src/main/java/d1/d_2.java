package d1;

public final class d_2 {
    /**
     * Every method here is empty, so calls have no effect.
     */
    public static void a(e_2 observer, p_2 owner) {
    }

    public static void b(e_2 observer, p_2 owner) {
    }

    public static void c(e_2 observer, p_2 owner) {
    }

    public static void d(e_2 observer, p_2 owner) {
    }

    public static void e(e_2 observer, p_2 owner) {
    }
}
