/*
 * Static entry points with no instances. intercept hands an interceptor and handler to the
 * InterceptorSupport instance, and wrap hands a method definition and descriptor to
 * InterceptorSupport's static wrap.
 */
package com.cyvodex.ad;

@ExperimentalApi
public final class GrpcInterceptors {
  private GrpcInterceptors() {}

  public static <ReqT, RespT> RequestHandler<ReqT, RespT> intercept(
      Interceptor interceptor, RequestHandler<ReqT, RespT> handler) {
    return InterceptorSupport.INSTANCE.intercept(interceptor, handler);
  }

  public static <OrigReqT, OrigRespT, WrapReqT, WrapRespT> MethodDefinition<WrapReqT, WrapRespT> wrap(
    MethodDefinition<OrigReqT, OrigRespT> channel, MethodDescriptor<WrapReqT, WrapRespT> descriptor) {
    return InterceptorSupport.wrap(channel, descriptor);
  }
}
