package com.cyvodex.ad;

@OperatorMarker
public final class MaterializeSource<T> extends Observable<ValueNotification<T>> {

    public final BaseSingle<T> source;

    public MaterializeSource(BaseSingle<T> source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(SingleObserver<? super ValueNotification<T>> observer) {
        // Every subscription gets its own MaterializeObserver around the given observer.
        source.subscribe(new MaterializeObserver<T>(observer));
    }
}
