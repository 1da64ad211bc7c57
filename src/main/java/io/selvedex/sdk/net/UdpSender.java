package io.selvedex.sdk.net;

import android.net.TrafficStats;

import io.selvedex.sdk.component.AbxLog;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;

public class UdpSender {

    public int lastStatus = 0;

    public String host;
    public int port;
    public String message;

    public UdpSender(final String gatewayAddress, final String message) {

        this.host = parseHost(gatewayAddress);
        this.port = parsePort(gatewayAddress);
        this.message = message;

        AbxLog.d("SKB:: Attempting to connect to " + host + ":" + port,true);
    }

    public final String parseHost(final String gatewayAddress) {
        String host = null;

        // A null string or any length other than 17 makes host null, which later makes send()
        // return without doing anything.
        if (gatewayAddress == null || gatewayAddress.length() != 17) {
            return null;
        }

        final String decAddress = gatewayAddress.substring(0, 12);
        host = "";

        for (int i=0; i < decAddress.length(); i+=3) {
            host += decAddress.substring(i, i+3) + ".";
        }

        // Drops the dot added after the fourth group.
        host = host.substring(0, host.length() - 1); // remove last "."

        return host;
    }


    public final int parsePort(final String gatewayAddress) {
        int port = -1;

        if (gatewayAddress == null || gatewayAddress.length() != 17) {
            return port;
        }

        String decPort = gatewayAddress.substring(12, 17);

        // A leading zero is removed; Integer.parseInt would read "08080" as 8080 either way.
        if (decPort.charAt(0) == '0') {
            decPort = decPort.substring(1, 5);
        }

        // Any non-digit character here makes parseInt throw, and the exception escapes the
        // constructor.
        port = Integer.parseInt(decPort);

        return port;
    }

    public void send() {
        if (host == null || port == -1) {
            return;
        }

        if (message == null) {
            AbxLog.d("SKB:: Message is invalid. Skip this turn.", true);
            lastStatus = 201;
            return;
        }

        // Android traffic accounting needs a tag for socket traffic on this thread; the thread id
        // is used as the tag and cleared after the send.
        TrafficStats.setThreadStatsTag(Math.abs((int) Thread.currentThread().getId()));

        // The try-with-resources block closes the socket on both success and failure.
        try (DatagramSocket datagramSocket = new DatagramSocket()) {

            InetAddress inetAddress = InetAddress.getByName(host);
            // getBytes() uses the platform default charset.
            byte[] messageByte = message.getBytes();
            DatagramPacket datagramPacket = new DatagramPacket(
                    messageByte, messageByte.length, inetAddress, port
            );

            datagramSocket.send(datagramPacket);
            lastStatus = 200; // just assume message has sent
            AbxLog.d("SKB:: Client sent " + message + " to the server.", true);
        } catch (Exception exception) {
            // Only the stack trace is logged, and lastStatus keeps whatever value it had before.
            AbxLog.w(Arrays.toString(exception.getStackTrace()), true);
        }

        TrafficStats.clearThreadStatsTag();
    }

}
