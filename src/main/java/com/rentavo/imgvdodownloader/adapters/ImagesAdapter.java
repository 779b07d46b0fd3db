/*
 * A RecyclerView adapter that lists saved media posts. Each row pairs a dataModel entry (name,
 * caption, location, profile picture and stored file name) with the FileObject at the same index
 * in allFileObj, which holds the file on disk and its checked flag. Tapping a row either toggles
 * its check in selection mode, reporting the count through the listener, or opens a viewer
 * activity picked by guessing the MIME type from the file name. Bulk methods delete, share or
 * check all checked files, and a per-row popup copies text to the clipboard, shares, reposts or
 * opens a delete dialog. No rows appear until setCount fills allFileObj, and the two lists must
 * stay index-aligned for clicks and deletes to act on the right file.
 */
package com.rentavo.imgvdodownloader.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.rentavo.imgvdodownloader.ContentShow.ShowImage;
import com.rentavo.imgvdodownloader.FileManager.FileObject;
import com.rentavo.imgvdodownloader.HeartOfApp;
import com.rentavo.imgvdodownloader.InterfaceAdapterToActivity;
import com.rentavo.imgvdodownloader.MainActivity;
import com.rentavo.imgvdodownloader.R;
import com.rentavo.imgvdodownloader.VideoListActivity;
import com.rentavo.imgvdodownloader.databases.UserDatabaseHelper;
import com.rentavo.imgvdodownloader.models.dataModel;
import com.rentavo.imgvdodownloader.roundimage.CircleImage;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.TreeMap;

/**
 * Rows are read from two parallel lists at the same position: dataModel supplies the text and
 * image sources, and allFileObj supplies the file and its checked state.
 */
public class ImagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The only view type produced; getItemViewType returns it for dataModel entries and -1 for
     * anything else.
     */
    private static final int RECIPE = 0;
    /**
     * Kept static so that showToast can cancel the previous toast, even one started from another
     * adapter instance.
     */
    private static Toast toast;
    /**
     * Must be an Activity; the delete option also casts it to MainActivity.
     */
    public Activity mContext;
    /**
     * Selection, bulk delete and dialog confirmation call this without a null check, so
     * setListener must run before any of them.
     */
    public InterfaceAdapterToActivity listener;
    /**
     * Filled only by setCount. Index i is meant to match dataModel index i, and its size is the
     * item count.
     */
    public ArrayList<Object> allFileObj = new ArrayList<>();
    /**
     * When non-empty, bind first shows the play icon. The file-type check later in bind replaces
     * that whenever it is reached.
     */
    public String className = "";
    /**
     * While true, a row tap toggles its check instead of opening the post.
     */
    public boolean isSelectable = false;
    /**
     * Running count of checked FileObjects. It is kept by row taps, allChecked, deSelectAll,
     * resetAll and setCount.
     */
    public int secilenSize = 0;
    /**
     * The adapter's own copy of the constructor list. clickRemoveFile removes entries from it at
     * the same index as from allFileObj.
     */
    ArrayList<Object> dataModel = new ArrayList<>();
    /**
     * Maps each matched file name to its FileObject; setCount fills it and clickRemoveFile prunes
     * it.
     */
    private TreeMap<String, FileObject> controlMap = new TreeMap<>();
    private String TAG = "msg";
    boolean isFailed = true;

    /**
     * Entries are copied into the adapter's own list, so later adds or removes on the caller's
     * list do not change the rows.
     */
    public ImagesAdapter(Activity mContext, ArrayList<dataModel>  dataModel) {
        this.mContext = mContext;
        this.dataModel.addAll(dataModel);
    }

    /**
     * Cancelling the previous toast makes quick successive messages replace each other instead of
     * queueing. The application context keeps the toast from holding the activity.
     */
    public static void showToast(Context context, String message) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Tries the store app's market scheme first. If no activity handles it, the catch falls back
     * to the same package on the web store page.
     */
    public static void openInStore(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                .parse("market://details?id=" + packageName));
        // NO_HISTORY keeps the store screen out of the back stack, and NEW_DOCUMENT with
        // MULTIPLE_TASK opens it in a task of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException anfe) {

            Intent anotherIntent = new Intent(Intent.ACTION_VIEW, Uri
                    .parse("http://play.google.com/store/apps/details?id="
                            + packageName));
            context.startActivity(anotherIntent);
        }
    }

    /**
     * Reads from dataModel, while getItemCount reads allFileObj, so a position is only valid here
     * while it is below both sizes.
     */
    @Override
    public int getItemViewType(int position) {

        if (dataModel.get(position) instanceof dataModel) {
            return RECIPE;
        } else {
            return -1;
        }
    }

    public void setListener(InterfaceAdapterToActivity listener) {
        this.listener = listener;
    }

    /**
     * A holder is built only for RECIPE. Any other view type yields null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(mContext);

        // Only RECIPE gets a holder; any other type returns null.
        switch (viewType) {
            case RECIPE:
                itemView = inflater.inflate(R.layout.downloaddatalist, parent, false);
                viewHolder = new ViewHolder(itemView);
                break;
        }
        return viewHolder;
    }

    /**
     * Listeners are set again on every bind. They read viewHolder.position at click time, so a
     * recycled holder acts on the row it currently shows.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == RECIPE) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            final dataModel privateImageModel = (dataModel) dataModel.get(position);


            // This visibility is provisional; the isImageFile check near the end of the try block
            // overrides it.
            if (!className.isEmpty()) {
                viewHolder.rowImagePlayIcon.setVisibility(View.VISIBLE);
            } else viewHolder.rowImagePlayIcon.setVisibility(View.GONE);
            // The options button is hidden on every bind.
            viewHolder.img_option.setVisibility(View.GONE);
            viewHolder.card_item_row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.e("onclick", "imageclick");
                    // Selection mode: the tap flips the file's flag and adjusts the count. For
                    // example, with three rows and two checked, checking the third makes
                    // secilenSize 3, and the listener gets (3, true).
                    if (isSelectable) {
                        if (!((FileObject) allFileObj.get(viewHolder.position)).isChecked) {
                            viewHolder.rowSelected.setVisibility(View.VISIBLE);
                            ((FileObject) allFileObj.get(viewHolder.position)).isChecked = true;
                            secilenSize++;
                        } else {
                            viewHolder.rowSelected.setVisibility(View.GONE);
                            ((FileObject) allFileObj.get(viewHolder.position)).isChecked = false;
                            secilenSize--;
                        }
                        listener.selectCountText(secilenSize, secilenSize == allFileObj.size());
                        return;
                    }
                    // The viewer is chosen from the file name. "a.jpg" guesses as image/jpeg and
                    // opens ShowImage, while "a.mp4" is not an image and opens VideoListActivity.
                    String postId = privateImageModel.getPostId();
                    if (!isImageFile(privateImageModel.getFilePath())) {
                        openPost(VideoListActivity.class, postId);
                    } else {
                        openPost(ShowImage.class, postId);
                    }
                }
            });

            viewHolder.img_option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup is placed from the button's on-screen coordinates, not its
                    // position inside the list.
                    FileObject uf = (FileObject) allFileObj.get(viewHolder.position);
                    int[] location = new int[2];
                    viewHolder.img_option.getLocationOnScreen(location);
                    Point point = new Point();
                    point.x = location[0];
                    point.y = location[1];
                    showStatusPopup(point, uf, viewHolder);
                }
            });

            try {

                // Any failure here, such as a null image list, is swallowed. A recycled holder has
                // the badge switched off again for a single file.
                if (privateImageModel.getDataModelImages().size() > 1) {
                    viewHolder.img_multiple_media.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.img_multiple_media.setVisibility(View.GONE);
                }
            } catch (Exception e) {
            }


            try {

                // Stored before anything that can throw, so the click handlers still get this
                // row's index if a later step fails.
                viewHolder.position = position;

                // If allFileObj holds fewer entries than dataModel, this get throws, and the catch
                // skips the rest of the binding for this row.
                final FileObject uf = (FileObject) allFileObj.get(position);

                viewHolder.txt_filename.setText(privateImageModel.getFullName());
                viewHolder.txt_filepath.setText(privateImageModel.getCaption());
                viewHolder.txt_location.setText(privateImageModel.getLocation());


                // Both callbacks return false, so Glide still applies the loaded image or its
                // failure handling to the target as usual.
                Glide.with(mContext).load(privateImageModel.getProfilePic())
                        .addListener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                return false;
                            }
                        })
                        .into(viewHolder.img_profile_image);

                // Thumbnails are loaded from the external-storage folder plus the stored file name.
                String savePath = Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_PICTURES + "/" + MainActivity.packageName + "/";

                // The thumbnail is decoded at 300 by 300 pixels and center-cropped to keep memory
                // per row small.
                Glide.with(mContext)
                        .load(savePath + privateImageModel.getFilePath())
                        .apply(new RequestOptions().override(300, 300))
                        .centerCrop()
                        .into(viewHolder.rowImage);

                // The check mark is redrawn from the file's flag each time, so a recycled holder
                // does not keep the previous row's mark.
                if (uf.isChecked) {
                    viewHolder.rowSelected.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.rowSelected.setVisibility(View.GONE);
                }

                // The file type decides the play icon: image files hide it and everything else
                // shows it.
                if (isImageFile(privateImageModel.getFilePath())) {
                    viewHolder.rowImagePlayIcon.setVisibility(View.GONE);
                } else {
                    viewHolder.rowImagePlayIcon.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * The guess comes only from the extension. "x.png" gives "image/png" and returns true, while
     * an unknown extension gives null and returns false, so it is treated like a video.
     */
    public static boolean isImageFile(String path) {
        String mimeType = URLConnection.guessContentTypeFromName(path);
        return mimeType != null && mimeType.startsWith("image");
    }

    /**
     * The count comes from allFileObj, so the list stays empty until setCount matches files to
     * dataModel entries.
     */
    @Override
    public int getItemCount() {
        return allFileObj.size();
    }

    /**
     * Leaves selection mode through setSelectable, which tells the listener, then clears every
     * flag and redraws. The selected-count callback is not called here.
     */
    public void deSelectAll() {
        setSelectable(false);
        for (Object o : allFileObj) {
            FileObject object = (FileObject) o;
            object.isChecked = false;
        }
        secilenSize = 0;
        notifyDataSetChanged();
    }

    /**
     * For example, with 5 files, true gives secilenSize 5 and (5, true), while false gives 0 and
     * (0, false). With no files, either value reports (0, true).
     */
    public void allChecked(boolean value) {
        try {
            secilenSize = 0;
            for (Object o : allFileObj) {
                FileObject object = (FileObject) o;
                object.isChecked = value;
                if (value)
                    secilenSize++;
            }
            listener.selectCountText(secilenSize, secilenSize == allFileObj.size());
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isSelectable() {
        return isSelectable;
    }

    /**
     * The listener is told before the flag changes. No redraw happens here, so rows keep their
     * current marks.
     */
    public void setSelectable(boolean selectable) {
        listener.selectEnableSelectable(selectable);
        isSelectable = selectable;
    }

    /**
     * Clears the same state as deSelectAll but sets the flag directly, so the listener's
     * selectEnableSelectable is not called.
     */
    public void resetAll() {
        try {
            secilenSize = 0;
            for (Object o : allFileObj) {
                FileObject object = (FileObject) o;
                object.isChecked = false;
            }
            isSelectable = false;
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Deletes every checked file and keeps both lists aligned. Only files whose delete succeeds
     * are removed from the lists, the map and the database.
     */
    public void clickRemoveFile() {


        try {
            // Walking from the end means removing index i does not shift the entries still to be
            // visited.
            for (int i = allFileObj.size() - 1; i >= 0; i--) {
                FileObject object = (FileObject) allFileObj.get(i);
                if (object.isChecked) {
                    boolean isok = object.file.delete();
                    if (isok) {
                        UserDatabaseHelper helper = new UserDatabaseHelper(mContext);
                        // The database key is the text after the last slash, so
                        // ".../Pictures/pkg/abc.jpg" becomes "abc.jpg", the same as
                        // file.getName().
                        helper.deleteData(object.file.getAbsolutePath().substring(object.file.getAbsolutePath().lastIndexOf("/") + 1));
                        notifyDataSetChanged();
                    }
                    Log.e("wwwwww", "silinmiş olması lazım " + isok);
                    if (isok) {
                        // The media-scan broadcast for the deleted path lets the system media
                        // index drop the file.
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        Uri contentUri = Uri.fromFile(object.file);
                        mediaScanIntent.setData(contentUri);
                        mContext.sendBroadcast(mediaScanIntent);
                        // Both lists lose the same index, which keeps row i paired with its
                        // dataModel entry.
                        allFileObj.remove(i);
                        dataModel.remove(i);
                        controlMap.remove(object.file.getName());
                    }
                }
            }
            // Selection is cleared and the adapter redrawn after all deletions, whether or not any
            // succeeded.
            listener.resetTopLayout();
            resetAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends all checked files in one multiple-item share. If none are checked, the share still
     * starts with an empty list.
     */
    public void clickShareButton() {
        try {
            ArrayList<Uri> uris = new ArrayList<Uri>();
            for (Object o : allFileObj) {
                FileObject object = (FileObject) o;
                if (object.isChecked) {

                    // The authority is the package name plus ".fileprovider" and must match a
                    // provider declared for the app. Otherwise getUriForFile throws, the catch
                    // swallows it, and nothing is shared.
                    uris.add(FileProvider.getUriForFile(
                            mContext, mContext.getPackageName() + ".fileprovider",
                            new File(object.file.getPath())));
                }
            }
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
            // Images and videos may be sent together, so the type is left open.
            shareIntent.setType("*/*");
            shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(shareIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds allFileObj in dataModel order by matching file names. For example, dataModel
     * ["a.jpg", "b.mp4"] with files [b.mp4, a.jpg] gives [a.jpg, b.mp4]. An entry with no matching
     * file adds nothing, so later files move up one index. Flags already set on the passed objects
     * are kept, although the count is reset to 0.
     */
    public void setCount(ArrayList<FileObject> arrayList) {

        secilenSize = 0;
        allFileObj.clear();
        controlMap.clear();
        // Walks dataModel in order, so each row's file sits at the index of its own dataModel entry.
        for (int i = 0; i < dataModel.size(); i++) {
            for (FileObject object : arrayList) {
                // The name after the last slash is compared with the stored name returned by
                // getFilePath.
                String fileName = object.file.getAbsolutePath().substring(object.file.getAbsolutePath().lastIndexOf("/") + 1);

                if (fileName.equals(((dataModel) dataModel.get(i)).getFilePath())) {
                    // A file whose name matches two dataModel entries is added twice.
                    allFileObj.add(object);
                    controlMap.put(object.file.getName(), object);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * The viewer receives the post id under the "MediaId" extra.
     */
    private void openPost(Class destination, String postId) {
        Intent intent = new Intent(mContext, destination);
        intent.putExtra("MediaId", postId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * Each option acts and then dismisses the popup. The text options read the row's text views at
     * click time, so they copy what the holder shows at that moment.
     */
    private void showStatusPopup(final Point p, final FileObject fileObject, final ViewHolder myViewHolder) {

        int popupWidth = WindowManager.LayoutParams.WRAP_CONTENT;
        int popupHeight = WindowManager.LayoutParams.WRAP_CONTENT;

        View popupView = ((LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.popup_option_item, null);
        // Creating the PopupWindow
        final PopupWindow changeStatusPopUp = new PopupWindow(mContext);
        changeStatusPopUp.setContentView(popupView);
        changeStatusPopUp.setWidth(popupWidth);
        changeStatusPopUp.setHeight(popupHeight);
        changeStatusPopUp.setFocusable(true);
        changeStatusPopUp.setOutsideTouchable(true);  //make it so when you click outside its disapears
        changeStatusPopUp.setBackgroundDrawable(new BitmapDrawable()); //make it so when you click outside it disapears
        // Displaying the popup at the specified location, + offsets.
        changeStatusPopUp.showAtLocation(popupView, Gravity.NO_GRAVITY, p.x - 20, p.y + 50);
        // The option views are looked up after showAtLocation, but listeners attached now still
        // work because they are read only when tapped.
        LinearLayout option_copyall = popupView.findViewById(R.id.option_copyall);
        LinearLayout option_hashtag = popupView.findViewById(R.id.option_hashtag);
        LinearLayout option_caption = popupView.findViewById(R.id.option_caption);
        LinearLayout option_repost = popupView.findViewById(R.id.option_repost);
        LinearLayout option_instagram = popupView.findViewById(R.id.option_instagram);
        LinearLayout option_share = popupView.findViewById(R.id.option_share);
        LinearLayout option_delete = popupView.findViewById(R.id.option_delete);
        option_copyall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    // Both "Hashtag" and the caption option read txt_filepath, which bind fills
                    // with getCaption().
                    ClipData clip = ClipData.newPlainText("imagecaption", "Name: " + myViewHolder.txt_filename.getText().toString() +
                            " Hashtag: " + myViewHolder.txt_filepath.getText().toString() +
                            " Location: " + myViewHolder.txt_location.getText().toString());
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(mContext, "Copy All Data", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();

                }
                changeStatusPopUp.dismiss();

            }
        });

        option_hashtag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    // The copied text starts with a space and the label " Hashtag: ".
                    ClipData clip = ClipData.newPlainText("imagecaption", " Hashtag: " + myViewHolder.txt_filepath.getText().toString());
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(mContext, "Copy #Hashtag", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();

                }
                changeStatusPopUp.dismiss();

            }
        });

        option_caption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("imagecaption", myViewHolder.txt_filepath.getText().toString());
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(mContext, "Copy Caption", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();

                }
                changeStatusPopUp.dismiss();

            }
        });

        option_repost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The MIME type is chosen by extension, and setPackage sends the share
                    // straight to one fixed app with no chooser. If that app is absent, the start
                    // fails, and the catch logs the message through HeartOfApp.setLog.
                    if (isImageFile(fileObject.file.getAbsolutePath())) {
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("image/*");
                        share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", fileObject.file));
                        share.putExtra(Intent.EXTRA_TEXT, myViewHolder.txt_filepath.getText().toString());

                        share.setPackage("com.instagram.android");
                        mContext.startActivity(share);

                    } else {
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("video/*");
                        share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", fileObject.file));
                        share.putExtra(Intent.EXTRA_TEXT, myViewHolder.txt_filepath.getText().toString());
                        share.setPackage("com.instagram.android");
                        mContext.startActivity(share);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    HeartOfApp.setLog(e.getMessage());

                }
                changeStatusPopUp.dismiss();

            }
        });
        option_instagram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // When the package is not installed, getLaunchIntentForPackage returns null
                    // and starting it fails. The catch then shows a toast and opens the store
                    // listing.
                    Intent launchIntent = mContext.getPackageManager().getLaunchIntentForPackage("com.instagram.android");//getLaunchIntentForPackage returns an intent that you can use with startActivity()
                    mContext.startActivity(launchIntent);

                } catch (Exception e) {
                    e.printStackTrace();
                    showToast(mContext, "Install Instagram first");
                    openInStore(mContext, "com.instagram.android");
                }
                changeStatusPopUp.dismiss();

            }
        });
        option_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Same image/video split as repost, but wrapped in a chooser so the user picks
                    // the target app.
                    if (isImageFile(fileObject.file.getAbsolutePath())) {
                        Intent shareImage = new Intent(Intent.ACTION_SEND);
                        shareImage.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        shareImage.setType("image/*");
                        shareImage.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", fileObject.file));
                        shareImage.putExtra(Intent.EXTRA_TEXT, myViewHolder.txt_filepath.getText().toString());
                        mContext.startActivity(Intent.createChooser(shareImage, "Share via"));
                    } else {
                        Intent shareImage = new Intent(Intent.ACTION_SEND);
                        shareImage.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        shareImage.setType("video/*");
                        shareImage.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", fileObject.file));
                        shareImage.putExtra(Intent.EXTRA_TEXT, myViewHolder.txt_filepath.getText().toString());
                        mContext.startActivity(Intent.createChooser(shareImage, "Share via"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
                changeStatusPopUp.dismiss();

            }
        });
        option_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The cast requires the adapter to be created with a MainActivity. This path
                    // leaves the adapter's own lists unchanged.
                    RemoveMediaDialog removeMediaDialog = new RemoveMediaDialog((MainActivity) mContext, fileObject.file);
                    removeMediaDialog.show();

                } catch (Exception e) {
                    e.printStackTrace();

                }
                changeStatusPopUp.dismiss();

            }
        });


    }

    /**
     * Ids equal positions, so an item's id changes when earlier rows are removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Same value as getItemCount.
     */
    public int GetAllData() {
        return allFileObj.size();
    }


    /**
     * Holds the row's views. position stays -1 until onBindViewHolder sets it.
     */
    static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public int position = -1;
        TextView txt_filename, txt_filepath, txt_caption, txt_location;
        CardView card_item_row;
        public CircleImage img_profile_image;
        public ImageView rowImage,img_multiple_media,img_option;
        public RelativeLayout relative;
        public ImageView rowSelected;
        public ImageView rowImagePlayIcon;

        public ViewHolder(View v) {
            super(v);
            txt_filename = v.findViewById(R.id.txt_filename);
            txt_filepath = v.findViewById(R.id.txt_filepath);
            txt_caption = v.findViewById(R.id.txt_caption);
            txt_location = v.findViewById(R.id.txt_location);
            img_profile_image = v.findViewById(R.id.img_profile_image);
            img_multiple_media = v.findViewById(R.id.img_multiple_media);
            img_option = v.findViewById(R.id.img_option);
            rowImage = v.findViewById(R.id.rowImage);
            card_item_row = v.findViewById(R.id.card_item_row);
            relative = v.findViewById(R.id.Relative);
            rowSelected = v.findViewById(R.id.rowSelected);
            rowImagePlayIcon = v.findViewById(R.id.rowImagePlayIcon);
        }

        @Override
        public void onClick(View view) {

        }
    }

    /**
     * Confirms deleting one file chosen from the options popup: the file and its database row are
     * removed and the listener reloads the lists.
     */
    public class RemoveMediaDialog extends Dialog implements
            View.OnClickListener {
        public Activity activity;
        public Button btn_main_restore_ok, btn_main_restore_cancel;
        TextView txt_main_restore_description, txt_main_restore_title;
        File MediaFile;
        UserDatabaseHelper userDatabaseHelper;

        /**
         * The database helper is created here so the confirm button can remove the file's row.
         */
        public RemoveMediaDialog(Activity activity, File file) {
            super(activity);
            this.activity = activity;
            MediaFile = file;
            userDatabaseHelper = new UserDatabaseHelper(this.activity);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.remove_media_dialog);
            btn_main_restore_ok = findViewById(R.id.btn_main_restore_ok);
            btn_main_restore_cancel = findViewById(R.id.btn_main_restore_cancel);
            txt_main_restore_description = findViewById(R.id.txt_main_restore_description);
            txt_main_restore_title = findViewById(R.id.txt_main_restore_title);
            txt_main_restore_title.setText("Remove Item?");
            txt_main_restore_description.setText("Are you sure to remove?");

            btn_main_restore_ok.setOnClickListener(this);
            btn_main_restore_cancel.setOnClickListener(this);
            // With cancel turned off, back and outside taps do not close the dialog; only the two
            // buttons do.
            setCancelable(false);
        }

        @Override
        public void onClick(View v) {
            // Both buttons share this handler and are told apart by view id.
            switch (v.getId()) {

                case R.id.btn_main_restore_ok:
                    // If the file is already gone, the database delete and the reload are skipped.
                    if (MediaFile.exists()) {
                        MediaFile.delete();
                        // The same last-slash name rule as clickRemoveFile, so the key matches
                        // what that method deletes.
                        String fileName = MediaFile.getAbsolutePath().substring(MediaFile.getAbsolutePath().lastIndexOf("/") + 1);
                        userDatabaseHelper.deleteData(fileName);
                        listener.resetTopLayout();
                    }
                    // Sets the activity's pending transition animation before the dialog is
                    // dismissed.
                    activity.overridePendingTransition(R.anim.scale_in, R.anim.scale_out);

                    this.dismiss();
                    break;

                case R.id.btn_main_restore_cancel:
                    this.dismiss();
                    activity.overridePendingTransition(R.anim.scale_in, R.anim.scale_out);
                    break;
                default:
                    break;
            }
        }
    }

}
