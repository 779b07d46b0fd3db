/*
 * Runs the main screen's two flows. Tapping download hands the typed link to decodelink, which
 * calls getDialog and then getLink. getLink then copies each link's file into the Pictures folder
 * on a background thread, stores a row per saved file, and reloads. loadData runs on every resume
 * and after each download or removal. It groups the database rows by post into dataModel cards and
 * builds fresh image and video adapters over the same list. The adapters report selection back
 * through the InterfaceAdapterToActivity methods, which pass it on to TopLayoutControl.
 */
package com.rentavo.imgvdodownloader;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rentavo.imgvdodownloader.FileManager.GetImagesInFolder;
import com.rentavo.imgvdodownloader.FileManager.GetVideosInFolder;
import com.rentavo.imgvdodownloader.adapters.ImagesAdapter;
import com.rentavo.imgvdodownloader.adapters.VideosAdapter;
import com.rentavo.imgvdodownloader.databases.UserDatabaseHelper;
import com.rentavo.imgvdodownloader.models.LinkBilgisi;
import com.rentavo.imgvdodownloader.models.dataModel;
import com.rentavo.imgvdodownloader.models.dataModelTemp;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * The main screen: a link field that downloads a post, and the saved posts as cards.
 */
public class MainActivity extends AppCompatActivity implements IReturnAsync, InterfaceAdapterToActivity {

    /**
     * The name of the folder under Pictures that holds the saved files.
     */
    public static String packageName = "com.rentavo.imgvdodownloader";

    /**
     * Both adapters are replaced by every loadData call, so a reference kept from an earlier call
     * points at an adapter no longer on screen.
     */
    public ImagesAdapter imagesAdapter;
    public VideosAdapter videosAdapter;
    private TopLayoutControl topLayoutControl;
    private UserDatabaseHelper userDatabaseHelper;
    private RecyclerView rc_images, rc_videos;
    private EditText edt_link;
    /**
     * Set by getDialog and dismissed in getLink, which expects getDialog to have run first.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, because the framework rejects
        // window features once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);

        userDatabaseHelper = new UserDatabaseHelper(this);
        topLayoutControl = new TopLayoutControl(this);
        rc_images = findViewById(R.id.rc_images);
        rc_videos = findViewById(R.id.rc_videos);
        rc_images.setLayoutManager(new LinearLayoutManager(this));
        rc_videos.setLayoutManager(new LinearLayoutManager(this));

        edt_link = findViewById(R.id.edt_link);
        // A link passed in under the "textString" extra fills the field; without that extra the
        // field starts empty.
        String textString = getIntent().getStringExtra("textString");
        if (textString != null) {
            edt_link.setText(textString);
        }
        findViewById(R.id.btn_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap starts a new task over whatever the field holds at that moment; an
                // empty field is passed on as an empty string.
                new decodelink(MainActivity.this, MainActivity.this).execute(edt_link.getText().toString());
            }
        });
        findViewById(R.id.txt_privacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, PrivacyPolicyActivity.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume rebuilds the cards whenever the screen comes back, so rows
        // added or removed elsewhere show up.
        loadData();
    }

    /**
     * One card per saved post, from the rows in the order they were saved; the adapters then pick
     * up the files on disk.
     */
    private void loadData() {
        // LinkedHashMap keeps post ids in the order they are first seen. For example, rows ID 1
        // post A, ID 2 post B and ID 3 post A give card A (rows 1 and 3) and then card B.
        LinkedHashMap<String, ArrayList<dataModelTemp>> posts = new LinkedHashMap<>();
        Cursor cursor = userDatabaseHelper.getAllData();
        while (cursor.moveToNext()) {
            ArrayList<dataModelTemp> files = posts.get(cursor.getString(2));
            if (files == null) {
                files = new ArrayList<>();
                posts.put(cursor.getString(2), files);
            }
            files.add(new dataModelTemp(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3),
                    cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(7), cursor.getString(8)));
        }
        cursor.close();
        ArrayList<dataModel> dataModels = new ArrayList<>();
        for (ArrayList<dataModelTemp> files : posts.values()) {
            // Each list has at least one entry, because a key is only put in the map together with
            // its first row.
            dataModelTemp first = files.get(0);
            dataModels.add(new dataModel(first.getPostId(), first.getFilePath(), first.getName(), first.getCaption(),
                    first.getLocation(), first.getProfilePic(), files));
        }
        imagesAdapter = new ImagesAdapter(this, dataModels);
        imagesAdapter.setListener(this);
        rc_images.setAdapter(imagesAdapter);
        videosAdapter = new VideosAdapter(this, dataModels);
        videosAdapter.setListener(this);
        rc_videos.setAdapter(videosAdapter);
        new GetImagesInFolder(this).getDataAgain();
        new GetVideosInFolder(this).getDataAgain();
    }

    @Override
    public void getDialog() {
        progressDialog = ProgressDialog.show(this, "Download", "Loading...");
    }

    /**
     * Saves each link's file under Pictures/packageName (".jpg" for a photo, ".mp4" for a video) and
     * stores a row for each saved file, then reloads the lists.
     */
    @Override
    public void getLink(ArrayList<LinkBilgisi> links) {
        if (links == null || links.isEmpty()) {
            progressDialog.dismiss();
            return;
        }
        // decodelink clears its list once this returns
        final ArrayList<LinkBilgisi> post = new ArrayList<>(links);
        // The folder is named after packageName and sits under the Pictures directory of external
        // storage.
        final File folder = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES + "/" + packageName);
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                folder.mkdirs();
                for (int i = 0; i < post.size(); i++) {
                    LinkBilgisi link = post.get(i);
                    // Files are numbered by the link's position, counting from 1. For example,
                    // post "Bx1" with a video as its second link gives "Bx1_2.mp4". Any type other
                    // than exactly "GraphVideo", null included, gives ".jpg".
                    String fileName = link.getPostId() + "_" + (i + 1) + ("GraphVideo".equals(link.getType()) ? ".mp4" : ".jpg");
                    try (InputStream in = new URL(link.getLink()).openStream()) {
                        // REPLACE_EXISTING lets a later download of the same post overwrite its
                        // earlier files instead of throwing.
                        Files.copy(in, new File(folder, fileName).toPath(), StandardCopyOption.REPLACE_EXISTING);
                        // A row is written only after its copy succeeds, so a failed link leaves
                        // no row. The loop then moves on, and later files keep their original
                        // numbers.
                        userDatabaseHelper.insertData(link.getMediaId(), link.getPostId(), link.getUsername(), link.getFullName(),
                                fileName, link.getLocation(), link.getCaption(), link.getProfilePic());
                    } catch (Exception e) {
                        HeartOfApp.setLog("Download failed: " + link.getLink() + " " + e);
                    }
                }
                // The dialog and the adapters belong to the UI thread, so the dismissal and the
                // reload are handed back to it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        loadData();
                    }
                });
            }
        });
    }

    @Override
    public void selectCountText(int selectedItems, boolean isChecked) {
        topLayoutControl.selectCountText(selectedItems, isChecked);
    }

    @Override
    public void selectEnableSelectable(boolean selectable) {
        topLayoutControl.selectEnableSelectable(selectable);
    }

    /**
     * Called after a removal; the reload waits until both adapters have removed their checked files.
     */
    @Override
    public void resetTopLayout() {
        topLayoutControl.resetAllLayout();
        // loadData replaces both adapters, so it runs as a later main-thread message instead of
        // inside the adapter's own call.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loadData();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // A true result means the top bar used the press itself, so the screen stays open.
        if (!topLayoutControl.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
