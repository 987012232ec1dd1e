// Stand-in for a network (Ethernet) ESC/POS receipt printer: a loopback TCP listener that keeps every byte it is sent.
package com.nordenia.pos.stub.printer;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Accepts connections on 127.0.0.1:port (0 = any free port) and keeps the bytes of all of them, in the
 * order they arrive, in memory and, when a file is given, appended to that file.
 */
public class PrinterListener {

    private final ServerSocket server;
    private final ByteArrayOutputStream received = new ByteArrayOutputStream();
    private final OutputStream file;

    public PrinterListener(int port, String filePath) throws IOException {
        server = new ServerSocket();
        server.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port));
        file = filePath == null ? null : new FileOutputStream(filePath, true);
        Thread acceptor = new Thread(this::acceptLoop, "printer-stand-in");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public PrinterListener() throws IOException {
        this(0, null);
    }

    public int getPort() {
        return server.getLocalPort();
    }

    /** All bytes received so far. */
    public synchronized byte[] getBytes() {
        return received.toByteArray();
    }

    public void close() throws IOException {
        server.close();
        if (file != null) {
            file.close();
        }
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                Thread reader = new Thread(() -> read(socket), "printer-stand-in-connection");
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                // closed
            }
        }
    }

    private void read(Socket socket) {
        try (Socket s = socket; InputStream in = s.getInputStream()) {
            byte[] chunk = new byte[4096];
            int n;
            while ((n = in.read(chunk)) > 0) {
                synchronized (this) {
                    received.write(chunk, 0, n);
                    if (file != null) {
                        file.write(chunk, 0, n);
                        file.flush();
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Runs until killed: java ... PrinterListener [port [file]] */
    public static void main(String[] args) throws IOException, InterruptedException {
        PrinterListener printer = new PrinterListener(args.length > 0 ? Integer.parseInt(args[0]) : 0,
                args.length > 1 ? args[1] : null);
        System.out.println("Receipt printer stand-in listening on 127.0.0.1:" + printer.getPort()
                + (args.length > 1 ? ", appending to " + args[1] : ""));
        Thread.currentThread().join();
    }
}
