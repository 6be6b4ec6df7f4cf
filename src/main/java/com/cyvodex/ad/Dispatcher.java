/*
 * Declares one callback that receives a WeightFragment instance to dispatch on.
 */
package com.cyvodex.ad;

@xA1(Z71.class)
@cH2(topLevelClass = WeightFragment.class)
@wd1
public interface Dispatcher {
    void dispatch(WeightFragment feature);
}
