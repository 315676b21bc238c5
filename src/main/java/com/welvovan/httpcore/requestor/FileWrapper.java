package com.welvovan.httpcore.requestor;

/**
 * One file of an upload: the form field name and the file path (also sent as the part's file name).
 */
public class FileWrapper {
    private final String key;
    private final String file;

    public FileWrapper(String key, String file) {
        this.key = key;
        this.file = file;
    }

    public String getKey() {
        return key;
    }

    public String getFile() {
        return file;
    }
}
