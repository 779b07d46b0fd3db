/*
 * Shows downloaded posts in a RecyclerView and lets the user open, select, share, copy from or
 * delete them. Each row pairs a dataModel entry (name, caption, profile picture, file name) with
 * the FileObject of the saved file at the same list index. The constructor fills dataModel, but
 * rows appear only after setCount builds allFileObj from a file list, because getItemCount counts
 * allFileObj. A long press turns on selection mode through setSelectable; later clicks toggle
 * FileObject.isChecked and the secilenSize counter, which the host hears about through
 * InterfaceAdapterToActivity and then acts on with clickShareButton, clickRemoveFile, allChecked,
 * deSelectAll or resetAll. Outside selection mode a click opens a viewer activity, and the row's
 * option icon opens a popup of per-file actions.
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

import androidx.annotation.Nullable;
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

public class VideosAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Static, so every adapter instance shares it and a new toast from any of them replaces the
     * previous one.
     */
    private static Toast toast; //holds a reference to a current toast
    /**
     * Must be an Activity; the delete option also casts it to MainActivity.
     */
    public Activity mContext;
    /**
     * Must be set through setListener before any selection, deletion or select-all, because those
     * paths call it without a null check.
     */
    public InterfaceAdapterToActivity listener;
    /**
     * FileObjects in dataModel order, built by setCount; row i reads index i of both this list and
     * dataModel, and its size is the item count.
     */
    public ArrayList<Object> allFileObj = new ArrayList<>();
    /**
     * When non-empty, onBindViewHolder first shows the play icon, before the file-type check sets
     * it again.
     */
    public String className = "";
    public boolean isSelectable = false;
    /**
     * Number of FileObjects whose isChecked is true, kept in step by the click toggle, allChecked,
     * deSelectAll, resetAll and setCount.
     */
    public int secilenSize = 0;
    /**
     * The last full file list passed to setCount, before filtering against dataModel.
     */
    public ArrayList<FileObject> arrayListtemp = new ArrayList<>();
    private final static int RECIPE = 0;
    /**
     * The constructor copies the caller's entries into this list, so later changes to the caller's
     * list do not reach the adapter.
     */
    ArrayList<Object> dataModel = new ArrayList<>();
    boolean isFailed = false;
    /**
     * File name to FileObject for the files currently shown; setCount fills it and clickRemoveFile
     * removes deleted names.
     */
    private TreeMap<String, FileObject> controlMap = new TreeMap<>();
    private String TAG = "msg";

    public VideosAdapter(Activity mContext,  ArrayList<dataModel> dataModel ){
        this.mContext = mContext;
        this.dataModel.addAll(dataModel);
    }

    /**
     * Shows a simple toast message to the user, or updates the current toast if it exists.
     *
     * @param context the Context to which the Toast belongs
     * @param message the String message do display to the user
     */
    public static void showToast(Context context, String message) {
        //check if there already exists a toast
        if (toast != null) {
            //if toast exists, cancel it (no point waiting too long for outdated toast)
            toast.cancel();
        }
        //create a new toast, with a message
        toast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
        //show the toast
        toast.show();
    }

    /**
     * Simple static convenience method for going to the Google Play store to check out
     * an app.  If the Google Play app not installed, click will launch the website version
     * instead.
     *
     * @param context
     * @param appPackageName
     */
    public static void openInStore(Context context, String appPackageName) {
        // The market scheme is handled by an installed store app; the web URL below is used when
        // none is.
        Intent storeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
        // NO_HISTORY keeps the store page out of the back stack once the user leaves it, and the
        // other two flags open it as its own task.
        storeIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            context.startActivity(storeIntent);
        } catch (ActivityNotFoundException anfe) {
            // Reached only when no activity can take the market URI.
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    @Override
    public int getItemViewType(int position) {
        Object type = dataModel.get(position);
        // Only dataModel entries get the RECIPE type; anything else gets -1.
        if (type instanceof dataModel) {
            return RECIPE;
        } else {
            return -1;
        }
    }

    public void setListener(InterfaceAdapterToActivity listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        switch (viewType) {
            case RECIPE:
                // Only RECIPE inflates a row; any other type leaves viewHolder null.
                View itemView = inflater.inflate(R.layout.downloaddatalist, parent, false);
                viewHolder = new ViewHolder(itemView);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        int viewType = getItemViewType(position);


        switch (viewType) {
            case RECIPE:
                final ViewHolder viewHolder = (ViewHolder) holder;
                final dataModel privateImageModel = (dataModel) dataModel.get(position);


                if (!className.isEmpty()) {
                    viewHolder.rowImagePlayIcon.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.rowImagePlayIcon.setVisibility(View.GONE);
                }


                // Starts selection mode for the whole list.
                viewHolder.card_item_row.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        setSelectable(true);

                        // Returning false leaves the long press unconsumed, so the framework still
                        // delivers a click on release, and with isSelectable now true that click
                        // selects this row.
                        return false;
                    }
                });
                viewHolder.img_option.setVisibility(View.VISIBLE);
                viewHolder.card_item_row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.e("onclick", "imageclick");

                        // In selection mode the click toggles the check on allFileObj at the
                        // holder's latest bound position and adjusts secilenSize by one.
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
                            // The second argument reports whether every file is checked; with
                            // three files, the third selection sends (3, true).
                            listener.selectCountText(secilenSize, secilenSize == allFileObj.size());

                        } else {

                            String postId = privateImageModel.getPostId();
                            // A name whose guessed MIME type is not an image, including an unknown
                            // extension, opens VideoListActivity; images open ShowImage.
                            if (!isImageFile(privateImageModel.getFilePath()))
                                openPost(VideoListActivity.class, postId);
                            else
                                openPost(ShowImage.class, postId);
                        }

                    }
                });

                viewHolder.img_option.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Read at click time, so it is the FileObject for whatever row this holder
                        // shows now.
                        FileObject ob = (FileObject) allFileObj.get(viewHolder.position);

                        // Absolute screen coordinates of the icon's top-left corner, used to place
                        // the popup.
                        int[] location = new int[2];
                        viewHolder.img_option.getLocationOnScreen(location);

                        //Initialize the Point with x, and y positions
                        Point point = new Point();
                        point.x = location[0];
                        point.y = location[1];

                        showStatusPopup(point, ob, viewHolder);
                    }


                });

                // Any exception, such as a null image list, skips this step and leaves the icon as
                // the recycled view had it.
                try {
                    if (privateImageModel.getDataModelImages().size() > 1) {
                        viewHolder.img_multiple_media.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.img_multiple_media.setVisibility(View.GONE);
                    }
                }catch (Exception e){

                }

                // Set here so the click listeners above, which read it when clicked, use the row
                // this holder was last bound to.
                viewHolder.position = position;
                FileObject fileObject = (FileObject) allFileObj.get(position);
                viewHolder.txt_filename.setText(privateImageModel.getFullName());
                viewHolder.txt_filepath.setText(privateImageModel.getCaption());

                // The listener below returns false from both callbacks, so Glide still shows the
                // loaded image or applies its default failure handling.
                Glide.with(mContext)
                        .load(privateImageModel.getProfilePic())
                        .addListener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                return false;
                            }
                        })
                        .into(viewHolder.img_profile_image);


                // getFilePath holds a bare file name, because setCount matches it against names.
                // The folder is the external-storage Pictures directory plus the app package name.
                String imagePath = Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_PICTURES + "/" + MainActivity.packageName + "/";

                // The thumbnail is decoded at 300 by 300 and center-cropped, which bounds memory
                // per row whatever the file's size.
                Glide.with(mContext).load(imagePath + privateImageModel.getFilePath()).apply(new RequestOptions().override(300, 300)).centerCrop().into(viewHolder.rowImage);

                // Recycled holders keep the last row's views, so the check mark is set from the
                // model on every bind.
                if (fileObject.isChecked) {
                    viewHolder.rowSelected.setVisibility(View.VISIBLE);

                } else
                    viewHolder.rowSelected.setVisibility(View.GONE);


                // Files whose name guesses as an image hide the play icon; every other file shows
                // it.
                if (isImageFile(privateImageModel.getFilePath())) {
                    viewHolder.rowImagePlayIcon.setVisibility(View.GONE);
                } else {
                    viewHolder.rowImagePlayIcon.setVisibility(View.VISIBLE);
                }


                break;

        }


    }

    /**
     * Guesses from the file extension only: "abc.jpg" gives "image/jpeg" and returns true, while
     * an unknown extension gives null and returns false.
     */
    public static boolean isImageFile(String url) {
        String mimeType = URLConnection.guessContentTypeFromName(url);
        return mimeType != null && mimeType.startsWith("image");
    }



    @Override
    public int getItemCount() {


        // Zero until setCount has run, even if dataModel holds entries.
        return allFileObj.size();
    }


    /**
     * Leaves selection mode through setSelectable, so the listener is told, then clears every
     * check and redraws.
     */
    public void deSelectAll() {
        setSelectable(false);


        for (Object f : allFileObj) {
            ((FileObject) f).isChecked = false;
        }
        secilenSize = 0;
        notifyDataSetChanged();

    }

    /**
     * With five files, true checks all and reports (5, true), and false reports (0, false); an
     * empty list reports (0, true). Exceptions are only printed.
     */
    public void allChecked(boolean set) {
        try {
            secilenSize = 0;
            for (Object f : allFileObj) {

                ((FileObject) f).isChecked = set;
                if (set)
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

    public void setSelectable(boolean selectable) {

        // The listener hears the new mode before the flag changes.
        listener.selectEnableSelectable(selectable);

        isSelectable = selectable;
    }

    /**
     * Clears checks and selection mode like deSelectAll but does not call the listener, so the
     * host's own layout must be reset separately.
     */
    public void resetAll() {
        try {
            secilenSize = 0;
            for (Object f : allFileObj) {

                ((FileObject) f).isChecked = false;
            }
            isSelectable = false;
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void clickRemoveFile() {
        try {
            // Walks from the end, so removing index i does not shift the indexes still to be
            // visited.
            for (int i = allFileObj.size() - 1; i >= 0; i--) {
                FileObject s = (FileObject) allFileObj.get(i);
                if (s.isChecked) {
                    // Files that fail to delete stay in every list and keep their check until
                    // resetAll clears it below.
                    boolean isok = s.file.delete();

                    if (isok) {
                        UserDatabaseHelper userDatabaseHelper = new UserDatabaseHelper(mContext);
                        // The text after the last slash is the file name, which is the key the
                        // database row is deleted by.
                        String file_name = s.file.getAbsolutePath().substring(s.file.getAbsolutePath().lastIndexOf("/") + 1);
                        userDatabaseHelper.deleteData(file_name);
                        notifyDataSetChanged();
                    }


                    Log.e("wwwwww", "silinmiş olması lazım " + isok);
                    if (isok) {
                        // Asks the media scanner to update the entry for the deleted file's path,
                        // so the system media store no longer lists it.
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        Uri contentUri = Uri.fromFile(s.file);
                        intent.setData(contentUri);
                        mContext.sendBroadcast(intent);
                        // The same index is removed from allFileObj and dataModel to keep the two
                        // lists paired row by row.
                        allFileObj.remove(i);
                        dataModel.remove(i);
                        controlMap.remove(s.file.getName());
                    }
                }
            }

            // Runs after all deletions, then resetAll clears the remaining checks and redraws.
            listener.resetTopLayout();
            resetAll();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public void clickShareButton() {
        try {
            ArrayList<Uri> files = new ArrayList<Uri>();
            // Every element of allFileObj is treated as a FileObject; only checked ones are
            // shared.
            for (FileObject s : (ArrayList<FileObject>) (ArrayList) allFileObj) {
                if (s.isChecked) {
                    // The authority is the package name plus ".fileprovider"; a file outside the
                    // provider's configured paths makes getUriForFile throw, and the catch then
                    // shares nothing.
                    Uri uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", new File(s.file.getPath()));
                    files.add(uri);
                }
            }
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
            // Images and videos may be sent together, so the type is left open.
            shareIntent.setType("*/*");
            // With nothing checked, an empty list is still sent.
            shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(shareIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Replaces the displayed files and clears the selection count, but keeps isChecked on the
     * passed objects.
     */
    public void setCount(ArrayList<FileObject> fListTemp) {

        arrayListtemp = fListTemp;
        secilenSize = 0;

        allFileObj.clear();
        controlMap.clear();

        // keep only the files whose name matches a model entry, in dataModel's order, so each
        // row's file sits at the index of its own model entry
        for (int i = 0; i < dataModel.size(); i++) {
            for (FileObject s : fListTemp) {

                // For "x/y/abc.jpg" this gives "abc.jpg", which is compared with each model's
                // getFilePath.
                String file_name = s.file.getAbsolutePath().substring(s.file.getAbsolutePath().lastIndexOf("/") + 1);


                if (file_name.equals(((dataModel) dataModel.get(i)).getFilePath())) {
                    // A name matching two model entries is added twice, while controlMap keeps one.
                    allFileObj.add(s);
                    controlMap.put(s.file.getName(), s);
                }
            }


        }


        // Model entries with no matching file add nothing, so allFileObj can end up shorter than
        // dataModel.
        notifyDataSetChanged();

    }

    @Override
    public long getItemId(int pos) {
        // Ids equal positions, so an item's id changes when rows before it are removed.
        return pos;
    }


    /**
     * The viewer receives the post id under the "MediaId" extra; NEW_TASK is set on the intent.
     */
    private void openPost(Class destination, String postId) {
        Intent intent = new Intent(mContext, destination);
        intent.putExtra("MediaId", postId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * Confirmation dialog for deleting one file from the row's option menu. It removes the file
     * and its database row by file name, and the listener reloads the lists.
     */
    public class RemoveMediaDialog extends Dialog implements View.OnClickListener {

        public Button btn_main_restore_ok, btn_main_restore_cancel;
        TextView txt_main_restore_title, txt_main_restore_description;
        public Activity c;
        /**
         * The file shown in the row whose delete option was chosen.
         */
        File MediaFile;
        UserDatabaseHelper userDatabaseHelper;
        public RemoveMediaDialog(Activity a , File mediaFile) {
            super(a);
            this.c = a;
            MediaFile = mediaFile;
            userDatabaseHelper = new UserDatabaseHelper(c);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The title feature must be requested before setContentView, or the framework throws.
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
            // Back presses and outside taps do not close it; only the two buttons do.
            setCancelable(false);

        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_main_restore_ok:

                    // A file that no longer exists is not touched in storage or the database, but
                    // the dialog still closes.
                    if( MediaFile.exists()){
                        MediaFile.delete();
                        String file_name = MediaFile.getAbsolutePath().substring(MediaFile.getAbsolutePath().lastIndexOf("/") + 1);
                        userDatabaseHelper.deleteData(file_name);
                        listener.resetTopLayout();
                    }
                    // Plays the scale animations on the activity as the dialog closes.
                    c.overridePendingTransition(R.anim.scale_in, R.anim.scale_out);
                    dismiss();

                    break;
                case R.id.btn_main_restore_cancel:
                    dismiss();
                    c.overridePendingTransition(R.anim.scale_in, R.anim.scale_out);
                    break;

            }
        }
    }

    /**
     * Shows the options popup next to the item's option icon
     * and then manages the clicks
     *
     * @param point
     * @param fileObject
     * @param myViewHolder
     */
    private void showStatusPopup(final Point point, final FileObject fileObject, final ViewHolder myViewHolder) {
        // Builds a fresh popup on each tap of the option icon; every option below dismisses it
        // after acting.
        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.popup_option_item, null);

        final PopupWindow changeStatusPopUp = new PopupWindow(mContext);
        changeStatusPopUp.setContentView(popupView);
        changeStatusPopUp.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        changeStatusPopUp.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        changeStatusPopUp.setFocusable(true);
        changeStatusPopUp.setOutsideTouchable(true);
        // A non-null background together with outside-touchable lets a tap outside close the
        // popup, and focusable lets the back key close it.
        changeStatusPopUp.setBackgroundDrawable(new BitmapDrawable());
        // Placed 20 px left of and 40 px below the icon's corner; an icon at (900, 600) puts the
        // popup at (880, 640).
        changeStatusPopUp.showAtLocation(popupView, Gravity.NO_GRAVITY, point.x - 20, point.y + 40);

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
                    ClipboardManager clipboard =(ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    // Both texts come from the row's views, and txt_filepath shows the caption, so
                    // the copy reads "Name: <name> Hashtag: <caption>".
                    ClipData clip = ClipData.newPlainText("imagecaption", "Name: " + myViewHolder.txt_filename.getText().toString() + " Hashtag: " + myViewHolder.txt_filepath.getText().toString());
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(mContext,"Copy All Data",Toast.LENGTH_SHORT).show();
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
                    // Copies the caption text with a " Hashtag: " prefix.
                    ClipData clip = ClipData.newPlainText("imagecaption", " Hashtag: " + myViewHolder.txt_filepath.getText().toString());
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(mContext,"Copy #Hashtag",Toast.LENGTH_SHORT).show();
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
                    // Copies the caption text alone.
                    ClipData clip = ClipData.newPlainText("imagecaption", myViewHolder.txt_filepath.getText().toString());
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(mContext,"Copy Caption",Toast.LENGTH_SHORT).show();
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
                    // The MIME type follows the file-name guess; both branches set the Instagram
                    // package so no chooser appears.
                    if (isImageFile(fileObject.file.getAbsolutePath())) {
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("image/*");
                        share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", fileObject.file));
                        share.putExtra(Intent.EXTRA_TEXT, myViewHolder.txt_filepath.getText().toString());
                        share.setPackage("com.instagram.android");
                        // If that app is missing, startActivity throws ActivityNotFoundException,
                        // which is printed and logged through HeartOfApp.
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
                    // getLaunchIntentForPackage returns null when the app is not installed;
                    // starting with it fails, so the catch shows a toast and opens the store page.
                    Intent instagramIntent = mContext.getPackageManager().getLaunchIntentForPackage("com.instagram.android");
                    mContext.startActivity(instagramIntent);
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

                    // Same as repost but without a target package, so the system chooser lets the
                    // user pick the app.
                    if (isImageFile(fileObject.file.getAbsolutePath())) { // Image share
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        share.setType("image/*");

                        share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", fileObject.file));
                        share.putExtra(Intent.EXTRA_TEXT, myViewHolder.txt_filepath.getText().toString());
                        mContext.startActivity(Intent.createChooser(share, "Share via"));
                    } else { // Video share
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        share.setType("video/*");
                        share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", fileObject.file));
                        share.putExtra(Intent.EXTRA_TEXT, myViewHolder.txt_filepath.getText().toString());
                        mContext.startActivity(Intent.createChooser(share, "Share via"));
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
                    // The cast fails if the hosting activity is not MainActivity; the exception is
                    // printed, no dialog appears, and the popup still closes.
                    RemoveMediaDialog cdd = new RemoveMediaDialog((MainActivity) mContext , fileObject.file);
                    cdd.show();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                changeStatusPopUp.dismiss();
            }
        });

    }

    /**
     * Holds the row views that onBindViewHolder fills and the click listeners read.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
       public ImageView img_option , img_multiple_media;

        public ImageView rowImage;
        public ImageView rowSelected;
        CardView card_item_row;
        public RelativeLayout relative;
        public ImageView rowImagePlayIcon;
        public com.rentavo.imgvdodownloader.roundimage.CircleImage img_profile_image;
        /**
         * -1 until the first bind; afterwards it is the last position bound, used to index
         * allFileObj on clicks.
         */
        public int position = -1;
        TextView txt_filename,txt_filepath;

        public ViewHolder(View v) {
            super(v);
            txt_filename = v.findViewById(R.id.txt_filename);
            txt_filepath = v.findViewById(R.id.txt_filepath);
            img_profile_image = v.findViewById(R.id.img_profile_image);
            img_multiple_media = v.findViewById(R.id.img_multiple_media);
            img_option = v.findViewById(R.id.img_option);
            rowImage = v.findViewById(R.id.rowImage);
            card_item_row = v.findViewById(R.id.card_item_row);
            relative = v.findViewById(R.id.Relative);
            rowSelected = v.findViewById(R.id.rowSelected);
            rowImagePlayIcon = v.findViewById(R.id.rowImagePlayIcon);
        }

    }
}
