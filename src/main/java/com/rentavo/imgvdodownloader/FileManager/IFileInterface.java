/*
 * Callback contract with addBitmap, taking a String, and setCount, taking a FileObject list.
 */
package com.rentavo.imgvdodownloader.FileManager;

import java.util.ArrayList;

public interface IFileInterface {
    void addBitmap(String file) ;
    void setCount(ArrayList<FileObject> fileObjects);
}
