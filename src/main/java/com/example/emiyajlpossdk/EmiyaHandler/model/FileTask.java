/*
 * Describes a file to move: its name, an overwrite flag, a format, a target directory path and an
 * input stream over its contents.
 */
package com.example.emiyajlpossdk.EmiyaHandler.model;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

public class FileTask {
    public String name = null;
    public Boolean overwrite = true;
    public String format;
    public String path;
    public InputStream inputStream;

    public FileTask(){}

    /**
     * Opens the file into inputStream; returns false and leaves the stream unset when the file
     * isn't found.
     */
    public boolean readAsInputStream(File file){
        boolean result = true;
        try{
            inputStream = new FileInputStream(file);
        }catch (FileNotFoundException ex){
            ex.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * Turns path into a relative directory with exactly one trailing slash, e.g. "/logs" becomes
     * "logs/" and "logs/" stays as is; a null path is left alone.
     */
    public void parsePath(){
        if (this.path != null && this.path.substring(0,1).equals("/")) {
            this.path = this.path.substring(1);
        }
        if(this.path != null && !this.path.substring(this.path.length() - 1).equals("/")){
            this.path += "/";
        }
    }
}
