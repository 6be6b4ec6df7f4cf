/*
 * Lets code written against the standard SocketFactory obtain LocalSocket instances for one
 * LocalSocketAddress, fixed at construction from a name and a namespace.
 */
package com.cyvodex.ad;

import android.net.LocalSocketAddress;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.net.SocketFactory;

public class LocalSocketFactory extends SocketFactory {
    public final LocalSocketAddress localAddress;

    public LocalSocketFactory(String str, LocalSocketAddress.Namespace namespace) {
        this.localAddress = new LocalSocketAddress(str, namespace);
    }

    public final Socket createConnectedSocket() throws IOException {
        Socket createLocalSocket = createLocalSocket();
        // connect receives an InetSocketAddress built only from port 0; the LocalSocketAddress was
        // already given to the socket's constructor.
        createLocalSocket.connect(new InetSocketAddress(0));
        return createLocalSocket;
    }

    public final Socket createLocalSocket() {
        return new LocalSocket(this.localAddress);
    }

    @Override
    public Socket createSocket() throws IOException {
        return createLocalSocket();
    }

    @Override
    public Socket createSocket(String str, int i, InetAddress inetAddress, int i2) throws IOException {
        // Every addressed overload ignores its host, port and local-binding arguments and returns
        // createConnectedSocket's result, so those arguments have no effect on the socket
        // produced.
        return createConnectedSocket();
    }

    @Override
    public Socket createSocket(String str, int i) throws IOException {
        return createConnectedSocket();
    }

    @Override
    public Socket createSocket(InetAddress inetAddress, int i, InetAddress inetAddress2, int i2) throws IOException {
        return createConnectedSocket();
    }

    @Override
    public Socket createSocket(InetAddress inetAddress, int i) throws IOException {
        return createConnectedSocket();
    }
}
