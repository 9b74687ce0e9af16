/*
 * Runs the receiving end of the transfer as a started service. onStartCommand binds one
 * ServerSocket on Constants.PORT and hands it to a worker thread, whose serve loop accepts one
 * sender at a time; receive reads the FileTransfer header and writes exactly the announced byte
 * count to a file, and serve then answers with the byte 1 the sender waits for. onDestroy closes
 * the socket, which makes the blocked accept throw and ends the loop. Progress and completion go,
 * on the worker thread, to whatever listener a bound client set through MyBinder.
 */
package com.lanmenia.zender.shareit.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;

import com.lanmenia.zender.shareit.common.Constants;
import com.lanmenia.zender.shareit.model.FileTransfer;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Receives files on Constants.PORT while started: each connection brings one FileTransfer and
 * its bytes, saved under external storage /SharingIt/Receive. Progress goes to the listener.
 */
public class WifiServerService extends Service {
    private static final String TAG = "WifiServerService";

    public interface OnProgressChangListener {
        void onProgressChanged(FileTransfer fileTransfer, int progress);

        void onTransferFinished(File file, int progress);
    }

    public class MyBinder extends Binder {
        public WifiServerService getService() {
            return WifiServerService.this;
        }
    }

    private final MyBinder binder = new MyBinder();
    /**
     * volatile because the UI side sets it while the worker thread reads it.
     */
    private volatile OnProgressChangListener progressChangListener;
    private ServerSocket serverSocket;

    public void setProgressChangListener(OnProgressChangListener progressChangListener) {
        this.progressChangListener = progressChangListener;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * synchronized with onDestroy, so the socket is never created and closed at once; a start
     * while already listening does nothing.
     */
    @Override
    public synchronized int onStartCommand(Intent intent, int flags, int startId) {
        if (serverSocket == null) {
            try {
                serverSocket = new ServerSocket();
                // Lets a restarted service bind the port while an old connection on it is still
                // closing.
                serverSocket.setReuseAddress(true);
                serverSocket.bind(new InetSocketAddress(Constants.PORT));
                // The worker keeps its own reference, so it goes on looping on this socket after
                // the field is nulled.
                ServerSocket socket = serverSocket;
                new Thread(() -> serve(socket), TAG).start();
            } catch (IOException e) {
                Log.e(TAG, "Cannot listen on " + Constants.PORT, e);
                // Nulling lets a later start try to listen again.
                serverSocket = null;
            }
        }
        // If the system kills the service, it is not restarted until something starts it again.
        return START_NOT_STICKY;
    }

    @Override
    public synchronized void onDestroy() {
        super.onDestroy();
        if (serverSocket != null) {
            try {
                serverSocket.close();
            } catch (IOException e) {
                Log.e(TAG, "close", e);
            }
            serverSocket = null;
        }
    }

    private void serve(ServerSocket socket) {
        // Connections are served one after another on this thread; a second sender waits in the
        // backlog.
        while (!socket.isClosed()) {
            try (Socket client = socket.accept()) {
                receive(new DataInputStream(client.getInputStream()));
                // Tells the sender that the whole file is saved.
                client.getOutputStream().write(1);
            } catch (IOException e) {
                // After close, accept throws; that expected exception is not logged, and isClosed
                // then ends the loop.
                if (!socket.isClosed()) {
                    Log.e(TAG, "Receiving failed", e);
                }
            }
        }
    }

    private void receive(DataInputStream in) throws IOException {
        FileTransfer fileTransfer = FileTransfer.readFrom(in);
        // The name is used as sent, so a second file of the same name overwrites the first.
        File dir = new File(Environment.getExternalStorageDirectory() + "/SharingIt/Receive");
        // When the folder cannot be made, the FileOutputStream below throws instead.
        dir.mkdirs();
        File file = new File(dir, fileTransfer.getFileName());
        long total = fileTransfer.getFileSize();
        long done = 0;
        int progress = 0;
        // 0% is reported before any byte, so the listener learns the name at once.
        report(fileTransfer, progress);
        try (OutputStream out = new BufferedOutputStream(new FileOutputStream(file))) {
            byte[] buffer = new byte[8192];
            // Reading stops at the announced size, not at end of stream, so the connection stays
            // open for the confirmation byte.
            while (done < total) {
                // Each read is capped at the bytes still due: with 10,000 left, at most 8192 then
                // 1808 are read.
                int n = in.read(buffer, 0, (int) Math.min(buffer.length, total - done));
                if (n < 0) {
                    throw new IOException("Connection closed after " + done + " of " + total + " bytes");
                }
                out.write(buffer, 0, n);
                done += n;
                // Reported only when the whole percent changes: with total 200,000, the first 8192
                // bytes give 819,200 / 200,000 = 4.
                if ((int) (done * 100 / total) != progress) {
                    progress = (int) (done * 100 / total);
                    report(fileTransfer, progress);
                }
            }
        } catch (IOException e) {
            // The partial file is removed before the error goes on to serve.
            file.delete();
            throw e;
        }
        // Read once into a local, so a listener cleared meanwhile is never called as null.
        OnProgressChangListener listener = progressChangListener;
        if (listener != null) {
            listener.onTransferFinished(file, 100);
        }
    }

    private void report(FileTransfer fileTransfer, int progress) {
        OnProgressChangListener listener = progressChangListener;
        if (listener != null) {
            listener.onProgressChanged(fileTransfer, progress);
        }
    }
}
