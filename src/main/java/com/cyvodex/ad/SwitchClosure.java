/*
 * Runs the first closure whose paired predicate accepts the input, or else a default closure that
 * falls back to NopClosure when none is given. Predicates and closures are parallel arrays matched
 * by index and tested in order, so earlier pairs take priority. switchClosure validates both
 * arrays, requires equal lengths and copies them. fromMap builds the pairs from a map whose null
 * key holds the default. Both factories return the default, or NopClosure, instead of a
 * SwitchClosure when no pairs remain.
 */
package com.cyvodex.ad;

import java.io.Serializable;
import java.util.Map;
import java.util.Set;

public class SwitchClosure implements Closure, Serializable {
    private static final long serialVersionUID = 3518477308466486130L;
    public final Closure[] closures;
    public final Closure defaultClosure;
    public final Predicate[] predicates;

    /**
     * The constructor neither checks nor copies its arrays. Closures must be at least as long as
     * predicates, because execute indexes closures by predicate position.
     */
    public SwitchClosure(Predicate[] predicates, Closure[] closures, Closure defaultClosure) {
        this.predicates = predicates;
        this.closures = closures;
        this.defaultClosure = defaultClosure == null ? NopClosure.INSTANCE : defaultClosure;
    }

    public static Closure fromMap(Map map) {
        if (map == null) {
            throw new IllegalArgumentException("The predicate and closure map must not be null");
        }
        if (map.size() == 0) {
            return NopClosure.INSTANCE;
        }
        // This removes the null-key entry from the caller's own map, so the map passed in loses
        // its default entry.
        Closure defaultClosure = (Closure) map.remove(null);
        int size = map.size();
        if (size == 0) {
            return defaultClosure == null ? NopClosure.INSTANCE : defaultClosure;
        }
        Closure[] closures = new Closure[size];
        Predicate[] predicates = new Predicate[size];
        int i = 0;
        // Pair order, and so match priority, follows the map's iteration order, for example
        // insertion order for a LinkedHashMap.
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            predicates[i] = (Predicate) entry.getKey();
            closures[i] = (Closure) entry.getValue();
            i++;
        }
        return new SwitchClosure(predicates, closures, defaultClosure);
    }

    public static Closure switchClosure(Predicate[] predicates, Closure[] closures, Closure defaultClosure) throws CloneNotSupportedException {
        FunctorArrays.validatePredicates(predicates);
        FunctorArrays.validateClosures(closures);
        if (predicates.length != closures.length) {
            throw new IllegalArgumentException("The predicate and closure arrays must be the same size");
        }
        // With empty arrays and a null default, the result is NopClosure. Otherwise the copies are
        // passed so that later changes to the caller's arrays do not affect this closure.
        return predicates.length == 0 ? defaultClosure == null ? NopClosure.INSTANCE : defaultClosure : new SwitchClosure(FunctorArrays.copyPredicates(predicates), FunctorArrays.copyClosures(closures), defaultClosure);
    }

    @Override
    public void execute(Object input) {
        int i = 0;
        while (true) {
            Predicate[] predicates = this.predicates;
            // For predicates [p0, p1] where p0 rejects and p1 accepts, closures[1] runs. If
            // neither accepts, the default runs once.
            if (i >= predicates.length) {
                this.defaultClosure.execute(input);
                return;
            } else {
                if (predicates[i].evaluate(input)) {
                    this.closures[i].execute(input);
                    return;
                }
                i++;
            }
        }
    }

    /**
     * The getters return the internal arrays themselves, so writing into them changes what execute
     * does.
     */
    public Closure[] getClosures() {
        return this.closures;
    }

    public Closure getDefaultClosure() {
        return this.defaultClosure;
    }

    public Predicate[] getPredicates() {
        return this.predicates;
    }
}
