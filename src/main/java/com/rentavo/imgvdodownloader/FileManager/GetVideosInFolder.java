/*
 * Scans the same folder as GetImagesInFolder, the package-named directory under external Pictures,
 * on a background thread and gives the matched files to the main activity's videos adapter.
 * doInBackground delegates to getPictures, which keeps .png, .jpg, .jpeg and .mp4 files in listing
 * order. onPostExecute passes any non-null list to videosAdapter.setCount on the main thread.
 */
package com.rentavo.imgvdodownloader.FileManager;

import android.os.AsyncTask;
import android.os.Environment;

import com.rentavo.imgvdodownloader.MainActivity;

import java.io.File;
import java.util.ArrayList;

public class GetVideosInFolder extends AsyncTask<Void, Void, ArrayList<FileObject>> {

    private MainActivity mainActivity;

    public GetVideosInFolder(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    /**
     * The same one-shot rule as any AsyncTask applies: a second execute on this instance throws
     * IllegalStateException.
     */
    public void getDataAgain() {
        execute();
    }

    @Override
    public ArrayList<FileObject> doInBackground(Void... voids) {
        return getPictures();
    }

    @Override
    public void onPostExecute(ArrayList<FileObject> fileList) {
        super.onPostExecute(fileList);
        if (fileList != null)
            mainActivity.videosAdapter.setCount(fileList);
    }

    private ArrayList<FileObject> getPictures()
  {
        String ExternalStorageDirectoryPath = Environment
                .getExternalStorageDirectory().toString();

        String targetPath = ExternalStorageDirectoryPath + "/"+ Environment.DIRECTORY_PICTURES+"/"+ MainActivity.packageName;
        File targetDirector = new File(targetPath);

        // A missing folder, or one that can't be listed, gives null, and the adapter is then left
        // unchanged.
        File[] files = targetDirector.listFiles();
        if (files == null) {
            return null;
        }
        ArrayList<FileObject> fileList = new ArrayList<>();

        // The order follows listFiles, which guarantees none, so the adapter may receive the files
        // in any order.
        for (File file : files) {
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
}
