/*
 * Stateless singleton whose string form is always kotlin.Unit.
 */
package com.cyvodex.ad;

public final class Unit {

    @NonNull
    public static final Unit INSTANCE = new Unit();

    private Unit() {
    }

    @Override
    @NonNull
    public String toString() {
        return "kotlin.Unit";
    }
}
