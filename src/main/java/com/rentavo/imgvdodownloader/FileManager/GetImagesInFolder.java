/*
 * Lists the media files in the app's folder under the external Pictures directory on a background
 * thread and hands them to the main activity's images adapter. doInBackground builds the folder
 * path from MainActivity.packageName and keeps files ending in .png, .jpg, .jpeg or .mp4.
 * onPostExecute then runs on the main thread and passes a non-null list to imagesAdapter.setCount.
 */
package com.rentavo.imgvdodownloader.FileManager;

import android.os.AsyncTask;
import android.os.Environment;

import com.rentavo.imgvdodownloader.MainActivity;

import java.io.File;
import java.util.ArrayList;

public class GetImagesInFolder extends AsyncTask<Void, Void, ArrayList<FileObject>> {

    private MainActivity mainActivity;

    /**
     * An AsyncTask instance runs only once, so calling this on an instance that has already
     * executed throws IllegalStateException; a refresh needs a new GetImagesInFolder.
     */
    public void getDataAgain() {
        execute();
    }

    public GetImagesInFolder(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public ArrayList<FileObject> doInBackground(Void... params) {
        String ExternalStorageDirectoryPath = Environment
                .getExternalStorageDirectory().toString();

        String targetPath = ExternalStorageDirectoryPath + "/"+ Environment.DIRECTORY_PICTURES+"/"+ MainActivity.packageName;
        File targetDirector = new File(targetPath);

        // A missing folder, or one that can't be listed, returns null. onPostExecute ignores null,
        // so the adapter keeps its old list.
        File[] files = targetDirector.listFiles();
        if (files == null) {
            return null;
        }
        ArrayList<FileObject> fileList = new ArrayList<>();

        for (File file : files) {
            // Matching is by case-sensitive suffix, so a file named photo.JPG is skipped.
            if (file.getName().endsWith(".png") || file.getName().endsWith(".jpg") || file.getName().endsWith(".jpeg")) {
                FileObject fileObject = new FileObject(file);
                fileList.add(fileObject);
            } else if (file.getName().endsWith(".mp4")) {
                FileObject fileObject = new FileObject(file);
                fileList.add(fileObject);
            }
        }
        return fileList;
    }

    @Override
    public void onPostExecute(ArrayList<FileObject> fileList) {
        super.onPostExecute(fileList);
        if (fileList != null)
            mainActivity.imagesAdapter.setCount(fileList);
    }
}
