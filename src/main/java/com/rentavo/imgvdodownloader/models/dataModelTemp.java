/*
 * Holds one database row as strings. loadData passes cursor columns 0 to 8 straight into the
 * constructor, so name receives the full-name column and filePath the file-name column.
 */
package com.rentavo.imgvdodownloader.models;

/**
 * One saved file, read from a database row in column order; filePath is the file's full path.
 */
public class dataModelTemp {

    private String id, mediaId, postId, username, name, filePath, location, caption, profilePic;

    /**
     * Parameters follow the database columns 0 to 8 in order, and all are strings, so swapping two
     * would store the wrong fields without any error.
     */
    public dataModelTemp(String id, String mediaId, String postId, String username, String name, String filePath,
                         String location, String caption, String profilePic) {
        this.id = id;
        this.mediaId = mediaId;
        this.postId = postId;
        this.username = username;
        this.name = name;
        this.filePath = filePath;
        this.location = location;
        this.caption = caption;
        this.profilePic = profilePic;
    }

    public String getPostId() {
        return postId;
    }

    public String getName() {
        return name;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getLocation() {
        return location;
    }

    public String getCaption() {
        return caption;
    }

    public String getProfilePic() {
        return profilePic;
    }
}
