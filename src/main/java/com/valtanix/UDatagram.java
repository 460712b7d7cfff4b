/*
 * Exchanges single UDP text messages over one-shot sockets: listenString binds the port, blocks
 * for one packet, closes the socket and returns its text; writeString resolves the host and sends
 * one packet from an ephemeral port.
 */
package com.valtanix;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;

public class UDatagram {
    /**
     * Datagrams longer than this are truncated on receipt, the extra bytes being discarded.
     */
    static final int dim_buffer = 1024;

    public static String listenString(int porta) throws SocketException, IOException {
        DatagramSocket server = new DatagramSocket(porta);
        byte[] buffer = new byte[dim_buffer];
        DatagramPacket pacchetto = new DatagramPacket(buffer, buffer.length);
        System.out.println("Datagram Server in ascolto");
        try {
            server.receive(pacchetto);
        } finally {
            server.close();
        }
        System.out.println("Ho ricevuto un messaggio da: " + pacchetto.getAddress().getHostAddress());
        // Decodes only the received length, using the platform default charset, as getBytes in
        // writeString does.
        String messaggio = new String(pacchetto.getData(), pacchetto.getOffset(), pacchetto.getLength());
        return messaggio;
    }

    public static void writeString(String host, int porta, String messaggio) throws IOException {
        InetAddress destinatario = InetAddress.getByName(host);
        DatagramSocket client = new DatagramSocket();
        byte[] flusso_messaggio = messaggio.getBytes();
        DatagramPacket pacchetto = new DatagramPacket(flusso_messaggio, flusso_messaggio.length, destinatario, porta);
        try {
            client.send(pacchetto);
        } finally {
            client.close();
        }
    }

}
