/*
 * Abstract decorator that answers each overridden method by calling the same method on the object
 * returned by delegate(). Subclasses supply delegate() and may override individual methods to
 * change behaviour. delegate() is invoked again on every call, so whatever it returns at that
 * moment answers the query.
 */
package com.cyvodex.ad;

import java.util.Set;

@EG0
public abstract class ForwardingNetwork<N> extends X0<N> {
    public abstract Qw<N> delegate();

    @Override
    public Set<N> a(N n) {
        return delegate().a(n);
    }

    @Override
    public Set<N> b(N n) {
        return delegate().b(n);
    }

    @Override
    public boolean c(JI0<N> endpoints) {
        return delegate().c(endpoints);
    }

    @Override
    public boolean d() {
        return delegate().d();
    }

    @Override
    public Set<N> e(N n) {
        return delegate().e(n);
    }

    @Override
    public Set<N> f() {
        return delegate().f();
    }

    @Override
    public int g(N n) {
        return delegate().g(n);
    }

    @Override
    public boolean i(N n, N n2) {
        return delegate().i(n, n2);
    }

    @Override
    public int j(N n) {
        return delegate().j(n);
    }

    @Override
    public uG0<N> k() {
        return delegate().k();
    }

    @Override
    public int l(N n) {
        return delegate().l(n);
    }

    @Override
    public boolean m() {
        return delegate().m();
    }

    @Override
    public Set<JI0<N>> n(N n) {
        return delegate().n(n);
    }

    @Override
    public long N() {
        // N is the one method that is not a straight pass-through: it returns the size of the
        // delegate's h() collection, widened to long.
        return delegate().h().size();
    }

    @Override
    public uG0<N> q() {
        return delegate().q();
    }
}
