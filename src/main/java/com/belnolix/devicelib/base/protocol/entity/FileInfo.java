/*
 * Holds one file's name, the length of that name and its size in kilobytes. The fields are filled
 * one by one after the empty constructor or all at once through the three-argument one.
 */
package com.belnolix.devicelib.base.protocol.entity;

public class FileInfo {
    public int fileNameLength;
    public int fileSizeInKBytes;
    public String fileName;

    public FileInfo() {
    }

    public FileInfo(int fileNameLength, int fileSizeInKBytes, String fileName) {
        // fileNameLength is taken as given and is not derived from fileName, so the two values can
        // disagree.
        this.fileNameLength = fileNameLength;
        this.fileSizeInKBytes = fileSizeInKBytes;
        this.fileName = fileName;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("FileInfo{fileNameLength=");
        sb.append(this.fileNameLength);
        sb.append(", fileSizeInKBytes=");
        sb.append(this.fileSizeInKBytes);
        sb.append(", fileName='");
        sb.append(this.fileName);
        // The closing quote and brace are appended together, so the name appears quoted, e.g.
        // fileName='a.txt'}.
        sb.append("'}");
        return sb.toString();
    }
}
