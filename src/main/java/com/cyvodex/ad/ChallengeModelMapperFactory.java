/*
 * Supplies ChallengeModelMapper objects through the Factory interface; get() delegates to
 * newInstance(), so every call returns a new mapper, while the factory itself is one shared
 * instance.
 */
package com.cyvodex.ad;

@GeneratedMarker
@Scope("javax.inject.Singleton")
@QualifierMarker
public final class ChallengeModelMapperFactory implements Factory<ChallengeModelMapper> {

    public static ChallengeModelMapper newInstance() {
        return new ChallengeModelMapper();
    }

    @Override
    public ChallengeModelMapper get() {
        return newInstance();
    }

    public static ChallengeModelMapperFactory getInstance() {
        return ChallengeModelMapperFactory.SingletonHolder.getInstance();
    }

    /**
     * INSTANCE is created when this nested class is first initialized, which the outer
     * getInstance() triggers.
     */
    public static final class SingletonHolder {
        public static final ChallengeModelMapperFactory INSTANCE = new ChallengeModelMapperFactory();

        private SingletonHolder() {
        }

        public static ChallengeModelMapperFactory getInstance() {
            return INSTANCE;
        }
    }
}
