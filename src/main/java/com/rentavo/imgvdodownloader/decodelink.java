/*
 * Turns a shared post link into a list of downloadable media links on a background thread. The
 * constructor opens a cursor over stored records. doInBackground rewrites the link to request
 * JSON, fetches it with Jsoup, reads caption, post id, location and owner fields into instance
 * fields, checks the post id against the cursor, and passes the media node to getAllLinkFromJson.
 * That method and hasLink both work on the shared arrayList, which doInBackground returns.
 * onPostExecute closes the cursor and database helper and hands the result to returnAsync.
 */
package com.rentavo.imgvdodownloader;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.rentavo.imgvdodownloader.databases.UserDatabaseHelper;
import com.rentavo.imgvdodownloader.models.LinkBilgisi;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class decodelink extends AsyncTask<String, String, ArrayList<LinkBilgisi>> {

    /**
     * Results accumulate here: getAllLinkFromJson appends to it, hasLink searches it for
     * duplicates, and doInBackground returns this same object.
     */
    ArrayList<LinkBilgisi> arrayList = new ArrayList<>();
    /**
     * Holds the current album child's URL and is overwritten on each loop pass in
     * getAllLinkFromJson.
     */
    private String strName = "";
    String LocationName = "";
    /**
     * Filled from the owner object's id in doInBackground.
     */
    private String MediaId = "";
    /**
     * The post id from the JSON. It stays empty if the JSON has no id, and it is the key checked
     * against the stored rows.
     */
    private String PostId = "";
    private String username = "";
    private String full_name = "";
    private String Profile_pic = "";
    String Caption = "";

    UserDatabaseHelper userDatabaseHelper;
    Context context;
    private final Cursor res;

    /**
     * May be null; every use below checks for that first.
     */
    private IReturnAsync returnAsync;

    public decodelink(IReturnAsync returnAsync, Context context) {
        this.returnAsync = returnAsync;
        this.context = context;
        userDatabaseHelper = new UserDatabaseHelper(context);
        // The cursor is opened here, on the calling thread, and read later in doInBackground.
        // Walking it with moveToNext leaves it at the end, so it is read only once. onPostExecute
        // closes it and the helper.
        res = userDatabaseHelper.getAllData();
    }

    @Override
    protected void onPreExecute() {
        // Called on the main thread before doInBackground, so returnAsync.getDialog runs before
        // any network work.
        super.onPreExecute();
        if (returnAsync != null)
            returnAsync.getDialog();
    }

    @Override
    public ArrayList<LinkBilgisi> doInBackground(String... params) {
        // Starting from an empty list means hasLink compares only against this post's links.
        arrayList.clear();
        // An empty link returns null, which onPostExecute treats like an empty result: the
        // callback gets null and the failure toast shows.
        if (params[0].isEmpty()) {
            return null;
        }
        try {

            String url = params[0];
            // Cuts from the last "?igshid" on, so ".../p/abc/?igshid=xyz" becomes ".../p/abc/".
            // A link without that marker is kept whole.
            if (url.contains("?igshid"))
                url = url.substring(0, url.lastIndexOf("?igshid")) + "";

            // request the JSON form of the post
            if (url.endsWith("/")) {
                // With a trailing slash only the query is added: .../p/abc/ becomes
                // .../p/abc/?__a=1.
                url += "?__a=1";
            } else {
                // Without a trailing slash the slash is added too, so .../p/abc also becomes
                // .../p/abc/?__a=1.
                url += "/?__a=1";
            }

            Document document;
            HeartOfApp.setLog("DownloadLink " + url);

            JSONObject json = null;
            try {
                // The first attempt parses the text of each span.hidden-text element as JSON; when
                // there are several, the last one that parses wins.
                Elements elements = Jsoup.connect(url).ignoreContentType(true).userAgent("Mozilla").get()
                        .select("span.hidden-text");
                for (Element element : elements) {
                    json = new JSONObject(element.text());
                }

                // No such element was found, so the page is fetched again and its whole text is
                // parsed.
                if (json == null) {
                    try {
                        document = Jsoup.connect(url).ignoreContentType(true).userAgent("Mozilla").get();
                        json = new JSONObject(document.text());
                    } catch (IOException | JSONException e) {
                        // a failed retry leaves json empty
                    }
                }
            } catch (IOException e) {
                // the page could not be loaded once; read the whole response body as JSON instead
                try {
                    document = Jsoup.connect(url).ignoreContentType(true).userAgent("Mozilla").get();
                    json = new JSONObject(document.text());
                } catch (IOException | JSONException e1) {
                    // a failed retry leaves json empty
                }
            } catch (JSONException e) {
                // keep whatever was parsed before the malformed element
            }

            try {
                // If json is still null, this throws NullPointerException, which the outer catch
                // handles. A missing graphql or shortcode_media key throws JSONException, caught
                // below. Either way the returned list stays empty.
                JSONObject object = json.getJSONObject("graphql").getJSONObject("shortcode_media");
                // Each field is read in its own try, so one missing key does not stop the others;
                // any field that fails keeps its empty default.
                try {
                    if (object.has("edge_media_to_caption")) {
                        JSONArray edges = object.getJSONObject("edge_media_to_caption").getJSONArray("edges");
                        // Each caption edge overwrites Caption, so the text of the last edge is
                        // kept.
                        for (int i = 0; i < edges.length(); i++) {
                            JSONObject node = edges.getJSONObject(i).getJSONObject("node");
                            Caption = node.getString("text");
                        }
                    }
                } catch (JSONException e) {
                }

                try {
                    if (object.has("id")) {
                        PostId = object.getString("id");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    if (object.has("location")) {
                        JSONObject location = object.getJSONObject("location");
                        LocationName = location.getString("name");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    if (object.has("owner")) {
                        // The four owner fields are read in sequence, so a missing key leaves that
                        // field and those after it empty.
                        JSONObject owner = object.getJSONObject("owner");
                        MediaId = owner.getString("id");
                        HeartOfApp.setLog("Owner Id: " + MediaId);
                        Profile_pic = owner.getString("profile_pic_url");
                        username = owner.getString("username");
                        full_name = owner.getString("full_name");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                // With no stored rows the duplicate check is skipped, and the else branch builds
                // the list the same way.
                if (res.getCount() != 0) {
                    List<String> list = new ArrayList<>();
                    while (res.moveToNext()) {
                        // Column index 2 holds each stored post id, and the whole column is
                        // collected before the comparison.
                        String OwnerPostId = res.getString(2);
                        HeartOfApp.setLog("Stored Owner Post ID: " + OwnerPostId);
                        list.add(OwnerPostId);
                    }

                    // A post whose id is already stored yields an empty list, so onPostExecute
                    // also shows its failure toast after this one.
                    if (!list.contains(PostId)) {
                        if (json.has("graphql")) {
                            JSONObject graph = json.getJSONObject("graphql");
                            if (graph.has("shortcode_media")) {
                                // Both call sites pass an empty folder argument.
                                arrayList = getAllLinkFromJson(graph.getJSONObject("shortcode_media"), MediaId, PostId, username, full_name, "", LocationName, Caption, Profile_pic);
                            } else if (graph.has("user")) {
                                JSONObject user = graph.getJSONObject("user");
                                String profile_pic_url_hd = user.getString("profile_pic_url_hd");
                                HeartOfApp.setLog("profile_pic_url_hd " + profile_pic_url_hd);
                                arrayList.add(new LinkBilgisi(profile_pic_url_hd, "GraphImage", MediaId, PostId, username, full_name, "", LocationName, Caption, Profile_pic));
                            }
                        }
                    } else {
                        // toasts must be shown from the main thread
                        new Handler(Looper.getMainLooper()).post(() ->
                                Toast.makeText(HeartOfApp.getContext(), "Post already downloaded", Toast.LENGTH_SHORT).show());
                    }
                } else {
                    if (json.has("graphql")) {
                        JSONObject graph = json.getJSONObject("graphql");

                        if (graph.has("shortcode_media")) {
                            arrayList = getAllLinkFromJson(graph.getJSONObject("shortcode_media"), MediaId, PostId, username, full_name, "", LocationName, Caption, Profile_pic);
                        } else if (graph.has("user")) {
                            JSONObject user = graph.getJSONObject("user");
                            String profile_pic_url_hd = user.getString("profile_pic_url_hd");
                            HeartOfApp.setLog("profile_pic_url_hd " + profile_pic_url_hd);
                            arrayList.add(new LinkBilgisi(profile_pic_url_hd, "GraphImage", MediaId, PostId, username, full_name, "", LocationName, Caption, Profile_pic));
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Every failure inside the try ends here with whatever arrayList holds, usually an empty
        // list.
        return arrayList;
    }

    @Override
    public void onPostExecute(ArrayList<LinkBilgisi> results) {
        super.onPostExecute(results);
        // Closed here because doInBackground has finished reading it; onPostExecute runs on the
        // main thread only after doInBackground returns.
        res.close();
        userDatabaseHelper.close();
        // Only a non-empty list counts as success. Null and empty both reach the else branch,
        // where the callback still gets the value and the toast shows.
        if (returnAsync != null && results != null && !results.isEmpty()) {
            returnAsync.getLink(results);
            arrayList.clear();
        } else {
            if (returnAsync != null)
                returnAsync.getLink(results);
            Toast.makeText(context, "Private Data Can't Access!", Toast.LENGTH_SHORT).show();
        }
    }

    public ArrayList<LinkBilgisi> getAllLinkFromJson(JSONObject shortcodeMedia, String MediaId, String PostId, String username, String full_name, String folder, String LocationName, String Caption, String Profile_pic) throws JSONException {
        // Handles four shapes: a non-video post with album children, checked child by child; a
        // single image; a video post with album children, all read as videos; and a single video.
        if (!shortcodeMedia.getBoolean("is_video"))
        {
            if (shortcodeMedia.has("edge_sidecar_to_children")) {
                // album: each child may be an image or a video
                JSONArray edges = shortcodeMedia.getJSONObject("edge_sidecar_to_children").getJSONArray("edges");
                for (int i = 0; i < edges.length(); i++) {
                    JSONObject node = edges.getJSONObject(i).getJSONObject("node");
                    if (!node.getBoolean("is_video")) {
                        strName = node.getString("display_url");
                        // hasLink skips a URL that is already in the list, so a repeated child
                        // appears only once.
                        if (!hasLink(strName)) {
                            HeartOfApp.setLog("display_url " + strName);
                            arrayList.add(new LinkBilgisi(strName, "GraphImage", MediaId, PostId, username, full_name, folder, LocationName, Caption, Profile_pic));
                        }
                    } else {
                        strName = node.getString("video_url");
                        if (!hasLink(strName)) {
                            HeartOfApp.setLog("video_url " + strName);
                            arrayList.add(new LinkBilgisi(strName, "GraphVideo", MediaId, PostId, username, full_name, folder, LocationName, Caption, Profile_pic));

                        }
                    }
                }
            } else {
                // A single item is added without a duplicate check because the list is still empty
                // at this point.
                String displayUrl = shortcodeMedia.getString("display_url");
                HeartOfApp.setLog("display_url " + displayUrl);
                arrayList.add(new LinkBilgisi(displayUrl, "GraphImage", MediaId, PostId, username, full_name, folder, LocationName, Caption, Profile_pic));
            }
        } else {
            if (shortcodeMedia.has("edge_sidecar_to_children")) {
                JSONArray edges = shortcodeMedia.getJSONObject("edge_sidecar_to_children").getJSONArray("edges");
                for (int i = 0; i < edges.length(); i++) {
                    JSONObject node = edges.getJSONObject(i).getJSONObject("node");
                    // Every child here is read as a video. A child lacking video_url throws
                    // JSONException, which the caller catches, so the links added before it are
                    // still returned.
                    String videoName = node.getString("video_url");

                    if (!hasLink(videoName)) {
                        HeartOfApp.setLog("video_url " + videoName);
                        arrayList.add(new LinkBilgisi(videoName, "GraphVideo", MediaId, PostId, username, full_name, folder, LocationName, Caption, Profile_pic));
                    }
                }
            } else {
                String videoName = shortcodeMedia.getString("video_url");
                HeartOfApp.setLog("video_url " + videoName);
                arrayList.add(new LinkBilgisi(videoName, "GraphVideo", MediaId, PostId, username, full_name, folder, LocationName, Caption, Profile_pic));
            }
        }
        return arrayList;
    }

    /**
     * Whether arrayList already holds a link to this URL.
     */
    private boolean hasLink(String url) {
        // A linear scan with exact string equality, so a URL that differs only in its query string
        // counts as new.
        for (LinkBilgisi linkBilgisi : arrayList) {
            if (linkBilgisi.getLink().equals(url)) {
                return true;
            }
        }
        return false;
    }
}
