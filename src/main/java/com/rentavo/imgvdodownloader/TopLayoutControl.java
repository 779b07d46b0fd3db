/*
 * Drives the top bar of MainActivity, switching between a selection bar and the settings and link
 * views. The checkbox, remove and share controls each pass their action to both imagesAdapter and
 * videosAdapter, whichever list is on screen. selectCountText shows the selection count.
 * resetAllLayout and onBackPressed return the bar to its idle state. All views are looked up once
 * in the constructor, so MainActivity must have set its content view before this object is built.
 */
package com.rentavo.imgvdodownloader;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class TopLayoutControl {

    private RelativeLayout rl_main;
    LinearLayout mainLinkLayout;
    private RelativeLayout settingLayout, selectableLayout;
    private CheckBox selectCheck;
    private TextView selectText;
    private ImageView selectRemove, selectShare;

    private boolean pictureLayoutActive, pictureBool;
    public MainActivity mainActivity;

    public int currentFragment = 0;

    private int pictureSelectedItems = 0;
    /**
     * Appended after the count, so 3 selected items read "3 Selected".
     */
    private String textItemSelected = " Selected";

    /**
     * The views must exist in MainActivity's layout, and the adapters must be set on mainActivity
     * before any listener fires, because every handler reads them on each call.
     */
    public TopLayoutControl(MainActivity mainActivityRef) {

        mainActivity = mainActivityRef;

        rl_main = mainActivity.findViewById(R.id.rl_main);
        mainLinkLayout = mainActivity.findViewById(R.id.mainLinkLayout);
        settingLayout = mainActivity.findViewById(R.id.settingLayout);
        selectableLayout = mainActivity.findViewById(R.id.selectableLayout);

        selectCheck = mainActivity.findViewById(R.id.selectCheck);
        selectText = mainActivity.findViewById(R.id.selectText);
        selectRemove = mainActivity.findViewById(R.id.selectRemove);
        selectShare = mainActivity.findViewById(R.id.selectShare);

        selectCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Calling setChecked from code, as selectCountText and resetAllLayout do, also
                // runs this listener but with isPressed false. So only a real tap reaches the
                // adapters.
                if (buttonView.isPressed()) {
                    // Both adapters get the same checked state, so select-all acts on images and
                    // videos together.
                    mainActivity.imagesAdapter.allChecked(isChecked);
                    mainActivity.videosAdapter.allChecked(isChecked);
                }
            }
        });

        selectRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                areYouSure(currentFragment);

            }
        });

        selectShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Share is requested from both adapters in turn, images first.
                mainActivity.imagesAdapter.clickShareButton();

                mainActivity.videosAdapter.clickShareButton();

            }
        });

    }


    /**
     * Files are removed only when OK is tapped. CANCEL just closes the dialog.
     */
    public void areYouSure(final int currentFragment) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mainActivity);
        alertDialogBuilder.setTitle("Remove Items");
        alertDialogBuilder
                .setMessage("Are you sure?")

                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Each adapter has its own try block, so an exception while removing
                        // images still lets the video removal run. Errors are only printed.
                        try {
                            mainActivity.imagesAdapter.clickRemoveFile();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            mainActivity.videosAdapter.clickRemoveFile();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })

                .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Passing true shows rl_main and the selection bar and hides the link and settings views.
     * Passing false reverses this, without touching the count or the checkbox.
     */
    public void selectEnableSelectable(boolean pictureLayout) {

        if (pictureLayout) {
            rl_main.setVisibility(View.VISIBLE);
            mainLinkLayout.setVisibility(View.GONE);

            selectableLayout.setVisibility(View.VISIBLE);
            settingLayout.setVisibility(View.GONE);

            pictureLayoutActive = true;

        } else {
            rl_main.setVisibility(View.GONE);
            mainLinkLayout.setVisibility(View.VISIBLE);

            selectableLayout.setVisibility(View.GONE);
            settingLayout.setVisibility(View.VISIBLE);

            pictureLayoutActive = false;
        }


    }

    /**
     * Stores the count and the checked state, then shows the count. For example, (3, false) shows
     * "3 Selected" with the box unchecked.
     */
    public void selectCountText(int selectedItems, boolean isChecked) {

        pictureSelectedItems = selectedItems;
        pictureBool = isChecked;

        selectText.setText(pictureSelectedItems + textItemSelected);

        // This is set from code, so the listener above does not pass it back to the adapters.
        selectCheck.setChecked(isChecked);

    }

    /**
     * This clears the selection state and swaps the selection bar back to settings and the link
     * layout.
     */
    public void resetAllLayout() {
        pictureLayoutActive = false;
        pictureBool = false;

        pictureSelectedItems = 0;

        rl_main.setVisibility(View.GONE);
        mainLinkLayout.setVisibility(View.VISIBLE);

        selectableLayout.setVisibility(View.GONE);
        settingLayout.setVisibility(View.VISIBLE);

        selectCheck.setChecked(false);
        selectText.setText("0" + textItemSelected);

    }

    /**
     * The bar is reset on every call. The method returns true only if an adapter was in
     * selectable mode, which is then cleared.
     */
    public boolean onBackPressed() {
        resetAllLayout();
        selectCheck.setChecked(false);
        selectText.setText("0" + textItemSelected);

        boolean backPressed = false;

        // Both adapters are deselected if either one is in selectable mode. A true result tells
        // the caller that the back press was used up here.
        if (mainActivity.imagesAdapter.isSelectable() || mainActivity.videosAdapter.isSelectable()) {
            backPressed = true;
            mainActivity.imagesAdapter.deSelectAll();
            mainActivity.videosAdapter.deSelectAll();
        }

        return backPressed;
    }

}
