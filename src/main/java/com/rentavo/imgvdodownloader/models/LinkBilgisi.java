/*
 * Holds one downloadable link of a post together with that post's details, fixed at construction.
 * MainActivity.getLink reads it to name the saved file and to fill a database row: mediaId,
 * postId, username, fullName, location, caption and profilePic go to their columns.
 */
package com.rentavo.imgvdodownloader.models;

/**
 * One photo or video link of a post, with the post's details. type is "GraphImage" or
 * "GraphVideo".
 */
public class LinkBilgisi {

    /**
     * Only an exact "GraphVideo" type gives a file the ".mp4" extension in MainActivity; every
     * other value gives ".jpg".
     */
    private String link, type, mediaId, postId, username, fullName, folder, location, caption, profilePic;

    public LinkBilgisi(String link, String type, String mediaId, String postId, String username, String fullName,
                       String folder, String location, String caption, String profilePic) {
        this.link = link;
        this.type = type;
        this.mediaId = mediaId;
        this.postId = postId;
        this.username = username;
        this.fullName = fullName;
        this.folder = folder;
        this.location = location;
        this.caption = caption;
        this.profilePic = profilePic;
    }

    public String getLink() {
        return link;
    }

    public String getType() {
        return type;
    }

    public String getMediaId() {
        return mediaId;
    }

    public String getPostId() {
        return postId;
    }

    public String getUsername() {
        return username;
    }

    public String getFullName() {
        return fullName;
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
