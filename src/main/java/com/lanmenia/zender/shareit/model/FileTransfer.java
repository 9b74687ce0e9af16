package com.lanmenia.zender.shareit.model;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * One file on its way between devices: its name and size, written ahead of its bytes.
 */
public class FileTransfer {
    private final String fileName;
    private final long fileSize;

    public FileTransfer(String fileName, long fileSize) {
        this.fileName = fileName;
        this.fileSize = fileSize;
    }

    public String getFileName() {
        return fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void writeTo(DataOutputStream out) throws IOException {
        out.writeUTF(fileName);
        out.writeLong(fileSize);
    }

    public static FileTransfer readFrom(DataInputStream in) throws IOException {
        return new FileTransfer(in.readUTF(), in.readLong());
    }
}
