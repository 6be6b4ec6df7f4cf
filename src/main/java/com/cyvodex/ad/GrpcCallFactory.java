package com.cyvodex.ad;

/**
 * Factory interface for creating ClientCalls.
 */
@ExperimentalApi
public interface GrpcCallFactory {
    <ReqT, RespT> ClientCall<ReqT, RespT> newCall(MethodDescriptor<ReqT, RespT> methodDescriptor,
                                          io.grpc.b options, Channel channel);

}
