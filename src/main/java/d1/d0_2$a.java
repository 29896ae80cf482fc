package d1;

public final class d0_2$a extends gb.h_2 implements fb.a {
    public final m0_2 val$j;

    public d0_2$a(m0_2 viewModelStoreOwner) {
        super(0);
        this.val$j = viewModelStoreOwner;
    }

    @Override
    public Object a() {
        return c0_2.b(this.val$j);
    }
}
