/*
 * Holds one file for a multipart upload: its content type, the file, and the name sent with the
 * form part.
 */
package com.baijiahulian.http;

import com.squareup.okhttp.MediaType;

import java.io.File;

public class FileParam {
    public MediaType mediaType;
    public File file;
    public String fileName;


    public FileParam(File file, String fileName, MediaType type) {
        this.file = file;
        this.mediaType = type;
        // A null name falls back to the file's own name, which requires file to be non-null.
        this.fileName = fileName == null ? file.getName() : fileName;
    }

    public String getFileName() {
        return fileName != null ? fileName : "nofilename";
    }
}
