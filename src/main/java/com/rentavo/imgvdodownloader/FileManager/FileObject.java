/*
 * Pairs a File with a mutable selection flag that starts false.
 */
package com.rentavo.imgvdodownloader.FileManager;

import java.io.File;

public class FileObject {
    public File file;
    public boolean isChecked = false;
    public FileObject(File file)
    {
        this.file=file;
    }
}
