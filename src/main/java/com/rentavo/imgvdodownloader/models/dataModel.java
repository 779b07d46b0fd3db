/*
 * Groups one post for the card lists. MainActivity.loadData fills it from the first row of a post,
 * taking that row's post id, file, full name, caption, location and profile picture. It then hands
 * over the list of all that post's rows. The list reference is stored as passed, so later changes
 * to that list show here too.
 */
package com.rentavo.imgvdodownloader.models;

import java.util.ArrayList;

/**
 * One saved post for the cards: filePath is the bare name of its first file, dataModelImages all
 * of its files.
 */
public class dataModel {

    private String postId, filePath, fullName, caption, location, profilePic;
    private ArrayList<dataModelTemp> dataModelImages;

    public dataModel(String postId, String filePath, String fullName, String caption, String location,
                     String profilePic, ArrayList<dataModelTemp> dataModelImages) {
        this.postId = postId;
        this.filePath = filePath;
        this.fullName = fullName;
        this.caption = caption;
        this.location = location;
        this.profilePic = profilePic;
        this.dataModelImages = dataModelImages;
    }

    public String getPostId() {
        return postId;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFullName() {
        return fullName;
    }

    public String getCaption() {
        return caption;
    }

    public String getLocation() {
        return location;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public ArrayList<dataModelTemp> getDataModelImages() {
        return dataModelImages;
    }
}
