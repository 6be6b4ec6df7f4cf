package com.cyvodex.ad;

import java.util.function.Predicate;
import java.io.Serializable;

/**
 * Predicate implementation that always returns true if the input object is
 * {@code null} and false otherwise.
 */
public final class NullPredicate implements Predicate, Serializable {
    /** static predicate instance */
    @SuppressWarnings("rawtypes")
    public static final Predicate INSTANCE = new NullPredicate();

    /**
     * Keep this value unchanged so earlier serialized instances still deserialize.
     */
    private static final long serialVersionUID = 7533784454832764388L;

    /**
     * Récupère une prédicat prêt à l'emploi.
     * @return le prédicat.
     */
    @SuppressWarnings("rawtypes")
    public static Predicate getInstance() {
        return INSTANCE;
    }

    private NullPredicate() {
        super();
    }

    @Override
    public boolean test(final Object obj) {
        // This is a reference check only, so it never calls equals and every non-null object gives
        // false.
        return obj == null;
    }
}
