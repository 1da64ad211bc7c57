/*
 * Builds an SSLSocketFactory from a "TLS" SSLContext that gets the given trust managers and random
 * source but no key managers, so no client certificate is offered. Every socket-creating overload
 * sends the delegate's socket through wrapSocket, which is the one place where all sockets pass.
 * Cipher-suite queries return the delegate's lists directly.
 */
package io.selvedex.sdk.net;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

/**
 * Socket factory that delegates to a TLS context's socket factory.
 */
public class TlsSocketFactory extends SSLSocketFactory {
    /**
     * Public and non-final, so reassigning it after construction redirects every later call.
     */
    public SSLSocketFactory delegate;

    /**
     * Per SSLContext.init, null trust managers or a null SecureRandom make the installed providers
     * supply defaults. NoSuchAlgorithmException and KeyManagementException pass straight to the
     * caller.
     */
    public TlsSocketFactory(final TrustManager[] trustManagers, final SecureRandom secureRandom) throws KeyManagementException, NoSuchAlgorithmException {
        final SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, trustManagers, secureRandom);
        delegate = context.getSocketFactory();
    }

    /**
     * Every createSocket overload returns through here, so a socket setting added here would apply
     * to all of them.
     */
    public final Socket wrapSocket(final Socket socket) {
        return socket; // 아무것도 하지 않지롱
    }

    @Override
    public Socket createSocket() throws IOException {
        return wrapSocket(delegate.createSocket());
    }

    @Override
    public Socket createSocket(final String host,
                               final int port)
            throws IOException {

        return wrapSocket(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(final String host,
                               final int port,
                               final InetAddress localHost,
                               final int localPort)
            throws IOException {

        return wrapSocket(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(final InetAddress host,
                               final int port)
            throws IOException {

        return wrapSocket(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(final InetAddress address,
                               final int port,
                               final InetAddress localAddress,
                               final int localPort)
            throws IOException {

        return wrapSocket(delegate.createSocket(address, port, localAddress, localPort));
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    /**
     * Layers TLS over an already connected socket s; autoClose decides whether closing the TLS
     * socket also closes s.
     */
    @Override
    public Socket createSocket(final Socket s,
                               final String host,
                               final int port,
                               final boolean autoClose)
            throws IOException {

        return wrapSocket(delegate.createSocket(s, host, port, autoClose));
    }
}
