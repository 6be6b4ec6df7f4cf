/*
 * Dagger-generated factory: create returns one shared factory held by Holder, while get and
 * newInstance build a new ProvidedDependency on every call.
 */
package com.cyvodex.ad;

@ScopeInfo
@QualifierInfo
@GeneratedByDagger
public final class ProvidedDependencyFactory implements InstanceFactory<ProvidedDependency> {

    public static final class Holder {
        /**
         * Created when Holder is first used, which is the first create or getInstance call.
         */
        public static final ProvidedDependencyFactory INSTANCE = new ProvidedDependencyFactory();

        private Holder() {
        }

        public static ProvidedDependencyFactory getInstance() {
            return INSTANCE;
        }
    }

    public static ProvidedDependencyFactory create() {
        return Holder.getInstance();
    }

    public static ProvidedDependency newInstance() {
        return new ProvidedDependency();
    }

    @Override
    public ProvidedDependency get() {
        return newInstance();
    }
}
