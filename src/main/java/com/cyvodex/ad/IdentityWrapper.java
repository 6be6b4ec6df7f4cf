/*
 * Wraps any object so hash-based collections compare it by reference instead of its own equals and
 * hashCode. The hash is fixed at construction, and a null wrapped value gets hash 0 and equals
 * other null wrappers.
 */
package com.cyvodex.ad;

public final class IdentityWrapper {
    public final int identityHash;
    public final Object wrapped;

    public IdentityWrapper(Object object) {
        this.identityHash = System.identityHashCode(object);
        this.wrapped = object;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof IdentityWrapper)) {
            return false;
        }
        IdentityWrapper that = (IdentityWrapper) obj;
        return this.identityHash == that.identityHash && this.wrapped == that.wrapped;
    }

    @Override
    public int hashCode() {
        return this.identityHash;
    }
}
