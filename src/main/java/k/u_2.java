package k;

import java.util.ArrayList;
import java.util.List;

public class u_2 implements c_2, l.a_2.b_2 {
    private final l.a_2 e;
    private final l.a_2 g;
    private final l.a_2 f;
    private final boolean b;
    private final List c = new ArrayList();
    private final p.s_2.a_2 d;
    private final String a;

    public u_2(q.b_2 layer, p.s_2 model) {
        this.a = model.c();
        this.b = model.g();
        this.d = model.f();
        this.e = model.e().a();
        this.f = model.b().a();
        this.g = model.d().a();
        layer.i(this.e);
        layer.i(this.f);
        layer.i(this.g);
        // A change in e, f or g calls a(), which passes it on to every listener added through d,
        // in the order they were added.
        this.e.a(this);
        this.f.a(this);
        this.g.a(this);
    }

    @Override
    public void a() {
        for (int i = 0; i < this.c.size(); i++) {
            ((l.a_2.b_2) this.c.get(i)).a();
        }
    }

    @Override
    public void b(List list, List otherList) {
    }

    public void d(l.a_2.b_2 listener) {
        this.c.add(listener);
    }

    /**
     * Accessor names differ from the fields: e() returns f and i() returns e.
     */
    public l.a_2 e() {
        return this.f;
    }

    public l.a_2 g() {
        return this.g;
    }

    public l.a_2 i() {
        return this.e;
    }

    public p.s_2.a_2 j() {
        return this.d;
    }

    public boolean k() {
        return this.b;
    }
}
