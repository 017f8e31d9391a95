/*
 * Holds ten independent repeated int lists, numbered as fields 1 to 10, and converts them to and
 * from a tag-prefixed binary stream. Parsing in a(o, v) appends each decoded value to the list
 * chosen by its tag, and accepts both one value per tag and length-prefixed packed blocks. h()
 * computes the encoded size and stores it, while b(s) writes one tagged varint per element and
 * then compares the bytes written against x(), throwing on a mismatch. Lists stay null until first
 * needed, and the view and count methods treat null as empty, so equals and hashCode agree between
 * never-set and cleared lists. A shared default instance l is the prototype for the static parser
 * a and is skipped by identity when merging.
 */
package com.google.analytics.a.b;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class bi extends com.google.tagmanager.b.ak implements com.google.tagmanager.b.bg {
    /**
     * The constants 1 through 10 equal the field numbers b(s) writes: 1 for m, 2 for n, 3 for o, 4
     * for p, 5 for q, 6 for t, 7 for u, 8 for v, 9 for w and 10 for x.
     */
    public static final int b = 1;
    public static final int c = 2;
    public static final int d_3 = 3;
    public static final int e = 4;
    public static final int f = 5;
    public static final int g = 6;
    public static final int h = 7;
    public static final int i = 8;
    public static final int j_3 = 9;
    public static final int k = 10;
    private static final long y = 0L;
    /**
     * j() fills this on its first call with the descriptor found by full message name, and later
     * calls reuse it.
     */
    private static volatile com.google.tagmanager.b.bd z = null;
    /**
     * Shared default instance. e(), i(), n() and o() return it, a(bi) compares against it by
     * identity so merging it does nothing, and the static block builds the parser from it.
     */
    private static final bi l = new bi((byte) 0);
    public static com.google.tagmanager.b.bh<bi> a;
    /**
     * Each list is null until first written. The ensure methods (s, D, I, N, S, aa, af, ak, ap,
     * au) create it, and clearing sets it back to null rather than emptying it.
     */
    private List<Integer> m = null;
    private List<Integer> n = null;
    private List<Integer> o = null;
    private List<Integer> p = null;
    private List<Integer> q = null;
    private List<Integer> t = null;
    private List<Integer> u = null;
    private List<Integer> v = null;
    private List<Integer> w = null;
    private List<Integer> x = null;

    static {
        l.u();
        a = com.google.tagmanager.b.d.a(l);
    }

    /**
     * Used by the factories a(), c() and r() and by az() to start a copy; all ten lists start
     * null.
     */
    private bi() {}

    /**
     * Only used to build the shared default instance l.
     */
    private bi(byte marker) {}

    /**
     * Returns the live list for field 1, creating it first, so callers change the message directly
     * through it; t() is the read-only counterpart.
     */
    private List<Integer> A() {
        v();
        s();
        return m;
    }

    /**
     * Counts field 1 entries, giving 0 while the list has never been created.
     */
    private int B() {
        return m == null ? 0 : m.size();
    }

    /**
     * Clears field 1 by dropping the list, so equals and hashCode then see it as empty and b(s)
     * writes nothing for it.
     */
    private bi C() {
        v();
        m = null;
        return this;
    }

    /**
     * Creates the field 2 list on demand; an existing list, even an empty one, is kept.
     */
    private void D() {
        if (n == null) {
            n = new ArrayList<>();
        }
    }

    /**
     * Read-only view of field 2; a null list gives an empty list, so a cleared field and a
     * never-set field compare equal.
     */
    private List<Integer> E() {
        return n == null ? Collections.emptyList() : Collections.unmodifiableList(n);
    }

    /**
     * Mutable access to field 2, mirroring A() for field 1; K, P, X, ac, ah, am, ar and aw do the
     * same for fields 3 to 10.
     */
    private List<Integer> F() {
        v();
        D();
        return n;
    }

    private int G() {
        return n == null ? 0 : n.size();
    }

    private bi H() {
        v();
        n = null;
        return this;
    }

    private void I() {
        if (o == null) {
            o = new ArrayList<>();
        }
    }

    private List<Integer> J() {
        return o == null ? Collections.emptyList() : Collections.unmodifiableList(o);
    }

    private List<Integer> K() {
        v();
        I();
        return o;
    }

    private int L() {
        return o == null ? 0 : o.size();
    }

    private bi M() {
        v();
        o = null;
        return this;
    }

    private void N() {
        if (p == null) {
            p = new ArrayList<>();
        }
    }

    private List<Integer> O() {
        return p == null ? Collections.emptyList() : Collections.unmodifiableList(p);
    }

    private List<Integer> P() {
        v();
        N();
        return p;
    }

    private int Q() {
        return p == null ? 0 : p.size();
    }

    private bi R() {
        v();
        p = null;
        return this;
    }

    private void S() {
        if (q == null) {
            q = new ArrayList<>();
        }
    }

    private List<Integer> T() {
        return q == null ? Collections.emptyList() : Collections.unmodifiableList(q);
    }

    private List<Integer> X() {
        v();
        S();
        return q;
    }

    private int Y() {
        return q == null ? 0 : q.size();
    }

    private bi Z() {
        v();
        q = null;
        return this;
    }

    /**
     * Reads an element of field 1 with no null check: before anything has created the list this
     * throws NullPointerException, and index must be below B().
     */
    private int a(int index) {
        return m.get(index).intValue();
    }

    /**
     * Public factory for an empty, mutable message; unlike l, the result is a distinct instance
     * that merging does not skip.
     */
    public static bi a() {
        return new bi();
    }

    /**
     * Replaces an existing element of field 1. The list is created if missing, but set still needs
     * index below its current size, so on an empty list it throws IndexOutOfBoundsException.
     */
    private bi a(int index, int value) {
        v();
        s();
        m.set(index, value);
        return this;
    }

    /**
     * Appends every element of each non-empty list in other to the matching list here, keeping
     * order and duplicates, then combines the unknown fields. Example: this.m = [1, 2] and other.m
     * = [2, 3] give this.m = [1, 2, 2, 3].
     */
    private bi a(bi other) {
        if (this == other) {
            throw new IllegalArgumentException("mergeFrom(message) called on the same message.");
        }
        v();
        // Only the shared default instance is skipped; another empty instance goes through every
        // check but adds nothing.
        if (other != l) {
            // An empty list in other allocates nothing here, so a null list on this side stays
            // null.
            if (other.m != null && !other.m.isEmpty()) {
                s();
                m.addAll(other.m);
            }
            if (other.n != null && !other.n.isEmpty()) {
                D();
                n.addAll(other.n);
            }
            if (other.o != null && !other.o.isEmpty()) {
                I();
                o.addAll(other.o);
            }
            if (other.p != null && !other.p.isEmpty()) {
                N();
                p.addAll(other.p);
            }
            if (other.q != null && !other.q.isEmpty()) {
                S();
                q.addAll(other.q);
            }
            if (other.t != null && !other.t.isEmpty()) {
                aa();
                t.addAll(other.t);
            }
            if (other.u != null && !other.u.isEmpty()) {
                af();
                u.addAll(other.u);
            }
            if (other.v != null && !other.v.isEmpty()) {
                ak();
                v.addAll(other.v);
            }
            if (other.w != null && !other.w.isEmpty()) {
                ap();
                w.addAll(other.w);
            }
            if (other.x != null && !other.x.isEmpty()) {
                au();
                x.addAll(other.x);
            }
            s_2 = s_2.a(other.s_2);
        }
        return this;
    }

    private bi a(Iterable<? extends Integer> iterable) {
        v();
        s();
        com.google.tagmanager.b.d.a(iterable, m);
        return this;
    }

    /**
     * Resets the message: super.k() runs first, then all ten lists drop to null. Both k() and q()
     * route here.
     */
    private bi aA() {
        v();
        super.k();
        m = null;
        n = null;
        o = null;
        p = null;
        q = null;
        t = null;
        u = null;
        v = null;
        w = null;
        x = null;
        return this;
    }

    /**
     * Creates the field 6 list. The field named t is separate from the method t(), which views
     * field 1.
     */
    private void aa() {
        if (t == null) {
            t = new ArrayList<>();
        }
    }

    private List<Integer> ab() {
        return t == null ? Collections.emptyList() : Collections.unmodifiableList(t);
    }

    private List<Integer> ac() {
        v();
        aa();
        return t;
    }

    private int ad() {
        return t == null ? 0 : t.size();
    }

    private bi ae() {
        v();
        t = null;
        return this;
    }

    private void af() {
        if (u == null) {
            u = new ArrayList<>();
        }
    }

    private List<Integer> ag() {
        return u == null ? Collections.emptyList() : Collections.unmodifiableList(u);
    }

    private List<Integer> ah() {
        v();
        af();
        return u;
    }

    private int ai() {
        return u == null ? 0 : u.size();
    }

    private bi aj() {
        v();
        u = null;
        return this;
    }

    /**
     * Creates the field 8 list, held in a field named v, which is separate from the v() method
     * called at the top of each mutator.
     */
    private void ak() {
        if (v == null) {
            v = new ArrayList<>();
        }
    }

    private List<Integer> al() {
        return v == null ? Collections.emptyList() : Collections.unmodifiableList(v);
    }

    /**
     * The first v() is the method call; the v returned is the field 8 list.
     */
    private List<Integer> am() {
        v();
        ak();
        return v;
    }

    private int an() {
        return v == null ? 0 : v.size();
    }

    private bi ao() {
        v();
        v = null;
        return this;
    }

    private void ap() {
        if (w == null) {
            w = new ArrayList<>();
        }
    }

    private List<Integer> aq() {
        return w == null ? Collections.emptyList() : Collections.unmodifiableList(w);
    }

    private List<Integer> ar() {
        v();
        ap();
        return w;
    }

    private int as() {
        return w == null ? 0 : w.size();
    }

    private bi at() {
        v();
        w = null;
        return this;
    }

    private void au() {
        if (x == null) {
            x = new ArrayList<>();
        }
    }

    private List<Integer> av() {
        return x == null ? Collections.emptyList() : Collections.unmodifiableList(x);
    }

    private List<Integer> aw() {
        v();
        au();
        return x;
    }

    private int ax() {
        return x == null ? 0 : x.size();
    }

    private bi ay() {
        v();
        x = null;
        return this;
    }

    /**
     * Copies by merging this into a fresh instance, so the copy gets its own ArrayLists holding
     * the same Integer values and later list changes on either side do not show in the other.
     * clone() and p() use it.
     */
    private bi az() {
        return new bi().a(this);
    }

    /**
     * Appends to field 1, creating the list on first use; the single-int appenders d, f, h, j, l,
     * n, p, r and t do the same for fields 2 through 10.
     */
    private bi b(int value) {
        v();
        s();
        m.add(Integer.valueOf(value));
        return this;
    }

    /**
     * The (index, value) setters b, c, d, e, f, g, h, i and j cover fields 2 through 10 in that
     * order, each with the same index-below-size rule as a(int, int).
     */
    private bi b(int index, int value) {
        v();
        D();
        n.set(index, value);
        return this;
    }

    /**
     * The Iterable overloads b through j cover fields 2 through 10 and create the list before
     * handing it to d.a.
     */
    private bi b(Iterable<? extends Integer> iterable) {
        v();
        D();
        com.google.tagmanager.b.d.a(iterable, n);
        return this;
    }

    /**
     * The index readers c, e, g, i, k, m, o, q and s cover fields 2 through 10 and share the null
     * and range preconditions of a(int).
     */
    private int c(int index) {
        return n.get(index).intValue();
    }

    private static bi c() {
        return new bi();
    }

    private bi c(int index, int value) {
        v();
        I();
        o.set(index, value);
        return this;
    }

    private bi c(Iterable<? extends Integer> iterable) {
        v();
        I();
        com.google.tagmanager.b.d.a(iterable, o);
        return this;
    }

    private bi d(int value) {
        v();
        D();
        n.add(Integer.valueOf(value));
        return this;
    }

    private bi d(int index, int value) {
        v();
        N();
        p.set(index, value);
        return this;
    }

    private bi d(Iterable<? extends Integer> iterable) {
        v();
        N();
        com.google.tagmanager.b.d.a(iterable, p);
        return this;
    }

    private static void d() {}

    private int e(int index) {
        return o.get(index).intValue();
    }

    /**
     * Both e() and i() return the shared default instance, never a new one.
     */
    private static bi e() {
        return l;
    }

    private bi e(int index, int value) {
        v();
        S();
        q.set(index, value);
        return this;
    }

    private bi e(Iterable<? extends Integer> iterable) {
        v();
        S();
        com.google.tagmanager.b.d.a(iterable, q);
        return this;
    }

    private bi f(int value) {
        v();
        I();
        o.add(Integer.valueOf(value));
        return this;
    }

    private bi f(int index, int value) {
        v();
        aa();
        t.set(index, value);
        return this;
    }

    private bi f(Iterable<? extends Integer> iterable) {
        v();
        aa();
        com.google.tagmanager.b.d.a(iterable, t);
        return this;
    }

    private int g(int index) {
        return p.get(index).intValue();
    }

    private bi g(int index, int value) {
        v();
        af();
        u.set(index, value);
        return this;
    }

    private bi g(Iterable<? extends Integer> iterable) {
        v();
        af();
        com.google.tagmanager.b.d.a(iterable, u);
        return this;
    }

    private bi h(int value) {
        v();
        N();
        p.add(Integer.valueOf(value));
        return this;
    }

    private bi h(int index, int value) {
        v();
        ak();
        v.set(index, value);
        return this;
    }

    private bi h(Iterable<? extends Integer> iterable) {
        v();
        ak();
        com.google.tagmanager.b.d.a(iterable, v);
        return this;
    }

    private int i(int index) {
        return q.get(index).intValue();
    }

    private static bi i() {
        return l;
    }

    private bi i(int index, int value) {
        v();
        ap();
        w.set(index, value);
        return this;
    }

    private bi i(Iterable<? extends Integer> iterable) {
        v();
        ap();
        com.google.tagmanager.b.d.a(iterable, w);
        return this;
    }

    private bi j(int value) {
        v();
        S();
        q.add(Integer.valueOf(value));
        return this;
    }

    private bi j(int index, int value) {
        v();
        au();
        x.set(index, value);
        return this;
    }

    private bi j(Iterable<? extends Integer> iterable) {
        v();
        au();
        com.google.tagmanager.b.d.a(iterable, x);
        return this;
    }

    private int k(int index) {
        return t.get(index).intValue();
    }

    private bi l(int value) {
        v();
        aa();
        t.add(Integer.valueOf(value));
        return this;
    }

    private int m(int index) {
        return u.get(index).intValue();
    }

    private bi n(int value) {
        v();
        af();
        u.add(Integer.valueOf(value));
        return this;
    }

    private int o(int index) {
        return v.get(index).intValue();
    }

    private bi p(int value) {
        v();
        ak();
        v.add(Integer.valueOf(value));
        return this;
    }

    private int q(int index) {
        return w.get(index).intValue();
    }

    private bi r(int value) {
        v();
        ap();
        w.add(Integer.valueOf(value));
        return this;
    }

    private int s(int index) {
        return x.get(index).intValue();
    }

    /**
     * Ensures field 1's list exists. A(), a(int, int), b(int), the Iterable overload and the merge
     * all call it before touching m; parsing checks inline instead.
     */
    private void s() {
        if (m == null) {
            m = new ArrayList<>();
        }
    }

    private bi t(int value) {
        v();
        au();
        x.add(Integer.valueOf(value));
        return this;
    }

    /**
     * Read-only view of field 1, empty when never set; equals, hashCode and h() read field 1
     * through it.
     */
    private List<Integer> t() {
        return m == null ? Collections.emptyList() : Collections.unmodifiableList(m);
    }

    @Override
    public final com.google.tagmanager.b.ak a(com.google.tagmanager.b.ak message) {
        return a((bi) message);
    }

    @Override
    public final boolean a(com.google.tagmanager.b.o input, com.google.tagmanager.b.v registry) {
        boolean success = true;
        v();
        try {
            // Unrecognized fields are written into this separate output, which becomes s_2 once
            // the loop ends.
            com.google.tagmanager.b.n unknownOutput = com.google.tagmanager.b.j.l();
            com.google.tagmanager.b.s unknownStream = com.google.tagmanager.b.s.a(unknownOutput);
            boolean done = false;
            while (!done) {
                // A tag packs field number and wire type as field * 8 + type. Thus 8 = 1*8+0 is a
                // single varint for field 1 and 10 = 1*8+2 is a length-delimited block for field
                // 1, up to 80 and 82 for field 10.
                int tag = input.a();
                switch (tag) {
                    // tag 0 marks the end of the input
                    case 0:
                        done = true;
                        continue;
                    // Each occurrence of tag 8 appends one value, so order in the input becomes
                    // order in the list.
                    case 8:
                        {
                            if (m == null) {
                                m = new ArrayList<>();
                            }
                            m.add(Integer.valueOf(input.e()));
                            continue;
                        }
                    // packed form: a length prefix followed by the values
                    case 10:
                        {
                            // The value saved from input.b goes back to input.c once the block's
                            // values are read, before the next tag; the list is created even when
                            // the block yields no values.
                            int limit = input.b(input.k());
                            if (m == null) {
                                m = new ArrayList<>();
                            }
                            while (input.o() > 0) {
                                m.add(Integer.valueOf(input.e()));
                            }
                            input.c(limit);
                            continue;
                        }
                    // Tags 16/18 through 80/82 repeat the field 1 handling for fields 2 to 10,
                    // each creating its own list on the first value.
                    case 16:
                        {
                            if (n == null) {
                                n = new ArrayList<>();
                            }
                            n.add(Integer.valueOf(input.e()));
                            continue;
                        }
                    case 18:
                        {
                            int limit = input.b(input.k());
                            if (n == null) {
                                n = new ArrayList<>();
                            }
                            while (input.o() > 0) {
                                n.add(Integer.valueOf(input.e()));
                            }
                            input.c(limit);
                            continue;
                        }
                    case 24:
                        {
                            if (o == null) {
                                o = new ArrayList<>();
                            }
                            o.add(Integer.valueOf(input.e()));
                            continue;
                        }
                    case 26:
                        {
                            int limit = input.b(input.k());
                            if (o == null) {
                                o = new ArrayList<>();
                            }
                            while (input.o() > 0) {
                                o.add(Integer.valueOf(input.e()));
                            }
                            input.c(limit);
                            continue;
                        }
                    case 32:
                        {
                            if (p == null) {
                                p = new ArrayList<>();
                            }
                            p.add(Integer.valueOf(input.e()));
                            continue;
                        }
                    case 34:
                        {
                            int limit = input.b(input.k());
                            if (p == null) {
                                p = new ArrayList<>();
                            }
                            while (input.o() > 0) {
                                p.add(Integer.valueOf(input.e()));
                            }
                            input.c(limit);
                            continue;
                        }
                    case 40:
                        {
                            if (q == null) {
                                q = new ArrayList<>();
                            }
                            q.add(Integer.valueOf(input.e()));
                            continue;
                        }
                    case 42:
                        {
                            int limit = input.b(input.k());
                            if (q == null) {
                                q = new ArrayList<>();
                            }
                            while (input.o() > 0) {
                                q.add(Integer.valueOf(input.e()));
                            }
                            input.c(limit);
                            continue;
                        }
                    case 48:
                        {
                            if (t == null) {
                                t = new ArrayList<>();
                            }
                            t.add(Integer.valueOf(input.e()));
                            continue;
                        }
                    case 50:
                        {
                            int limit = input.b(input.k());
                            if (t == null) {
                                t = new ArrayList<>();
                            }
                            while (input.o() > 0) {
                                t.add(Integer.valueOf(input.e()));
                            }
                            input.c(limit);
                            continue;
                        }
                    case 56:
                        {
                            if (u == null) {
                                u = new ArrayList<>();
                            }
                            u.add(Integer.valueOf(input.e()));
                            continue;
                        }
                    case 58:
                        {
                            int limit = input.b(input.k());
                            if (u == null) {
                                u = new ArrayList<>();
                            }
                            while (input.o() > 0) {
                                u.add(Integer.valueOf(input.e()));
                            }
                            input.c(limit);
                            continue;
                        }
                    case 64:
                        {
                            if (v == null) {
                                v = new ArrayList<>();
                            }
                            v.add(Integer.valueOf(input.e()));
                            continue;
                        }
                    case 66:
                        {
                            int limit = input.b(input.k());
                            if (v == null) {
                                v = new ArrayList<>();
                            }
                            while (input.o() > 0) {
                                v.add(Integer.valueOf(input.e()));
                            }
                            input.c(limit);
                            continue;
                        }
                    case 72:
                        {
                            if (w == null) {
                                w = new ArrayList<>();
                            }
                            w.add(Integer.valueOf(input.e()));
                            continue;
                        }
                    case 74:
                        {
                            int limit = input.b(input.k());
                            if (w == null) {
                                w = new ArrayList<>();
                            }
                            while (input.o() > 0) {
                                w.add(Integer.valueOf(input.e()));
                            }
                            input.c(limit);
                            continue;
                        }
                    case 80:
                        {
                            if (x == null) {
                                x = new ArrayList<>();
                            }
                            x.add(Integer.valueOf(input.e()));
                            continue;
                        }
                    case 82:
                        {
                            int limit = input.b(input.k());
                            if (x == null) {
                                x = new ArrayList<>();
                            }
                            while (input.o() > 0) {
                                x.add(Integer.valueOf(input.e()));
                            }
                            input.c(limit);
                            continue;
                        }
                    // Any other tag, including a known field number with an unlisted wire type
                    // such as 9, goes to the inherited handler with the unknown-field stream; a
                    // false result ends the loop like tag 0.
                    default:
                        if (!a(input, unknownStream, registry, tag)) {
                            done = true;
                        }
                        continue;
                }
            }
            // The stream is finished with b() before s_2 is built from the output beneath it.
            unknownStream.b();
            s_2 = unknownOutput.a();
        } catch (IOException e) {
            success = false;
        }
        return success;
    }

    @Override
    public final com.google.tagmanager.b.bh<bi> b() {
        return a;
    }

    @Override
    public final void b(com.google.tagmanager.b.s output) throws IOException {
        int index10 = 0;
        // The output position is taken before and after writing so the difference can be checked
        // against x() at the end.
        int startSize = output.d();
        if (m != null) {
            for (int index = 0; index < m.size(); index++) {
                output.a(1, m.get(index).intValue());
            }
        }
        if (n != null) {
            for (int index = 0; index < n.size(); index++) {
                output.a(2, n.get(index).intValue());
            }
        }
        if (o != null) {
            for (int index = 0; index < o.size(); index++) {
                output.a(3, o.get(index).intValue());
            }
        }
        if (p != null) {
            for (int index = 0; index < p.size(); index++) {
                output.a(4, p.get(index).intValue());
            }
        }
        if (q != null) {
            for (int index = 0; index < q.size(); index++) {
                output.a(5, q.get(index).intValue());
            }
        }
        if (t != null) {
            for (int index = 0; index < t.size(); index++) {
                output.a(6, t.get(index).intValue());
            }
        }
        if (u != null) {
            for (int index = 0; index < u.size(); index++) {
                output.a(7, u.get(index).intValue());
            }
        }
        if (v != null) {
            for (int index = 0; index < v.size(); index++) {
                output.a(8, v.get(index).intValue());
            }
        }
        if (w != null) {
            for (int index = 0; index < w.size(); index++) {
                output.a(9, w.get(index).intValue());
            }
        }
        if (x != null) {
            // Field 10 counts with index10, declared at the top with the value 0, so it covers the
            // same elements as the other loops.
            for (; index10 < x.size(); index10++) {
                output.a(10, x.get(index10).intValue());
            }
        }
        output.c(s_2);
        int endSize = output.d();
        // If the bytes actually written differ from x(), a RuntimeException is thrown rather than
        // leaving a stream whose length disagrees with the size.
        if (x() != endSize - startSize) {
            throw new RuntimeException("Serialized size doesn't match cached size. You may forget to call getSerializedSize() or the message is being modified concurrently.");
        }
    }

    @Override
    public final Object clone() {
        // Returns az()'s copy with its own lists, not the result of super.clone().
        return az();
    }

    @Override
    public final boolean equals(Object obj) {
        boolean result = true;
        if (obj != this) {
            if (!(obj instanceof bi)) {
                result = super.equals(obj);
            } else {
                bi other = (bi) obj;
                if (!t().equals(other.t())
                        || !E().equals(other.E())
                        || !J().equals(other.J())
                        || !O().equals(other.O())
                        || !T().equals(other.T())
                        || !ab().equals(other.ab())
                        || !ag().equals(other.ag())
                        || !al().equals(other.al())
                        || !aq().equals(other.aq())
                        || !av().equals(other.av())
                        || !s_2.equals(other.s_2)) {
                    result = false;
                }
            }
        }
        return result;
    }

    @Override
    protected final Object f() {
        return super.f();
    }

    @Override
    public final boolean g() {
        return true;
    }

    // Each element costs its varint size plus a one-byte tag.
    @Override
    public final int h() {
        // Example: m = [1, 300] costs 1 + 2 varint bytes plus 2 tag bytes, 5 in all. The unknown
        // fields' size is added last, and the total is stored in r as well as returned.
        int index10 = 0;
        int size;
        if (m != null && m.size() > 0) {
            int dataSize = 0;
            for (int index = 0; index < m.size(); index++) {
                dataSize += com.google.tagmanager.b.s.j(m.get(index).intValue());
            }
            // One tag byte per element suffices because every tag here is at most 82, below 128,
            // which fits in a single varint byte; in this branch t().size() equals m.size().
            size = dataSize + 0 + t().size() * 1;
        } else {
            size = 0;
        }
        if (n != null && n.size() > 0) {
            int dataSize = 0;
            for (int index = 0; index < n.size(); index++) {
                dataSize += com.google.tagmanager.b.s.j(n.get(index).intValue());
            }
            // From field 2 on, the running size carries forward and each non-empty field adds its
            // varint bytes plus one tag byte per element.
            size = E().size() * 1 + (size + dataSize);
        }
        if (o != null && o.size() > 0) {
            int dataSize = 0;
            for (int index = 0; index < o.size(); index++) {
                dataSize += com.google.tagmanager.b.s.j(o.get(index).intValue());
            }
            size = J().size() * 1 + (size + dataSize);
        }
        if (p != null && p.size() > 0) {
            int dataSize = 0;
            for (int index = 0; index < p.size(); index++) {
                dataSize += com.google.tagmanager.b.s.j(p.get(index).intValue());
            }
            size = O().size() * 1 + (size + dataSize);
        }
        if (q != null && q.size() > 0) {
            int dataSize = 0;
            for (int index = 0; index < q.size(); index++) {
                dataSize += com.google.tagmanager.b.s.j(q.get(index).intValue());
            }
            size = T().size() * 1 + (size + dataSize);
        }
        if (t != null && t.size() > 0) {
            int dataSize = 0;
            for (int index = 0; index < t.size(); index++) {
                dataSize += com.google.tagmanager.b.s.j(t.get(index).intValue());
            }
            size = ab().size() * 1 + (size + dataSize);
        }
        if (u != null && u.size() > 0) {
            int dataSize = 0;
            for (int index = 0; index < u.size(); index++) {
                dataSize += com.google.tagmanager.b.s.j(u.get(index).intValue());
            }
            size = ag().size() * 1 + (size + dataSize);
        }
        if (v != null && v.size() > 0) {
            int dataSize = 0;
            for (int index = 0; index < v.size(); index++) {
                dataSize += com.google.tagmanager.b.s.j(v.get(index).intValue());
            }
            size = al().size() * 1 + (size + dataSize);
        }
        if (w != null && w.size() > 0) {
            int dataSize = 0;
            for (int index = 0; index < w.size(); index++) {
                dataSize += com.google.tagmanager.b.s.j(w.get(index).intValue());
            }
            size = aq().size() * 1 + (size + dataSize);
        }
        if (x != null && x.size() > 0) {
            int dataSize = 0;
            for (; index10 < x.size(); index10++) {
                dataSize = com.google.tagmanager.b.s.j(x.get(index10).intValue()) + dataSize;
            }
            size = av().size() * 1 + (size + dataSize);
        }
        return r = s_2.a() + size;
    }

    @Override
    public final int hashCode() {
        int hash = 41;
        // 80454 == (41 * 37 + 1) * 53
        if ((m == null ? 0 : m.size()) > 0) {
            hash = 80454 + t().hashCode();
        }
        if ((n == null ? 0 : n.size()) > 0) {
            hash = (hash * 37 + 2) * 53 + E().hashCode();
        }
        if ((o == null ? 0 : o.size()) > 0) {
            hash = (hash * 37 + 3) * 53 + J().hashCode();
        }
        if ((p == null ? 0 : p.size()) > 0) {
            hash = (hash * 37 + 4) * 53 + O().hashCode();
        }
        if ((q == null ? 0 : q.size()) > 0) {
            hash = (hash * 37 + 5) * 53 + T().hashCode();
        }
        if ((t == null ? 0 : t.size()) > 0) {
            hash = (hash * 37 + 6) * 53 + ab().hashCode();
        }
        if ((u == null ? 0 : u.size()) > 0) {
            hash = (hash * 37 + 7) * 53 + ag().hashCode();
        }
        if ((v == null ? 0 : v.size()) > 0) {
            hash = (hash * 37 + 8) * 53 + al().hashCode();
        }
        if ((w == null ? 0 : w.size()) > 0) {
            hash = (hash * 37 + 9) * 53 + aq().hashCode();
        }
        return ((x == null ? 0 : x.size()) > 0 ? (hash * 37 + 10) * 53 + av().hashCode() : hash) * 29 + s_2.hashCode();
    }

    @Override
    protected final com.google.tagmanager.b.bd j() {
        if (z == null) {
            z = d("com.google.analytics.containertag.proto.Serving$Rule");
        }
        return z;
    }

    @Override
    public final com.google.tagmanager.b.ak k() {
        return aA();
    }

    @Override
    public final com.google.tagmanager.b.bd n() {
        return l;
    }

    @Override
    public final com.google.tagmanager.b.ak o() {
        return l;
    }

    @Override
    public final com.google.tagmanager.b.bg p() {
        return az();
    }

    @Override
    public final com.google.tagmanager.b.bg q() {
        return aA();
    }

    @Override
    public final com.google.tagmanager.b.bg r() {
        return new bi();
    }
}
