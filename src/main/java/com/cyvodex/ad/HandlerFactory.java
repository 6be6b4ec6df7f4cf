/*
 * Declares an interface with four accessors: three return three-argument functions and one returns
 * a plain object.
 */
package com.cyvodex.ad;

@FC1
public interface HandlerFactory {

  @Fs2
  Function3<Object, Object, Object, Object> combineFunction();

  @Fs2
  Function3<Object, KClassRef<?>, Object, Unit> action();

  @Nullable2
  Function3<KClassRef<?>, Object, Object, Function3<Throwable, Object, p70, Unit>> errorHandlerFactory();

  @Fs2
  Object subject();
}
