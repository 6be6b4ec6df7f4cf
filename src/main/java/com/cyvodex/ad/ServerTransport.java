/*
 * An abstract, closeable type with two wrapping hooks: one decorates a Channel, and the other
 * decorates a server method definition, which may change its request and response types.
 */
package com.cyvodex.ad;

import java.io.Closeable;

@ExperimentalApi("https://github.com/grpc/grpc-java/issues/4017")
public abstract class ServerTransport implements Closeable {

    public abstract Channel decorate(Channel channel);

    public abstract <ReqT, RespT> ServerMethodDefinition<?, ?> decorateChannel(ServerMethodDefinition<ReqT, RespT> methodDefinition);
}
