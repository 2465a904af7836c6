/*
 * Turns JSON from a server or from the saved list into lists of Cast MediaInfo items. buildMedia
 * fetches text with Utils.getText, parses it as an array and passes it to getMedia, which makes
 * one MediaInfo per category that has at least one video with a non-empty url, built by
 * MediaInfoUtils. buildRemListMedia fills the same mediaList field from AppController's saved list
 * and caches it. mediaList is shared: buildMedia resets it and getMedia appends to it, so getMedia
 * needs it set first. parseUrl_toArray and parseUrl_toObject post a small paging request and parse
 * the reply, returning null on any failure.
 */
package de.talretor.erf.browser;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaTrack;
import com.google.android.gms.common.images.WebImage;

import de.talretor.erf.AppController;
import de.talretor.erf.utils.MediaInfoUtils;
import de.talretor.erf.utils.Utils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoProvider {
    private static final String TAG = "VIDEOPROVIDER";
    private static final String TAG_HLS = "hls";
    private static final String TAG_MP4 = "mp4";
    private static final String TAG_VIDEOS = "videos";
    public static final String KEY_DESCRIPTION = "description";
    /**
     * Shared by buildMedia, getMedia and buildRemListMedia; getMedia adds to it and does not
     * create it, so calling getMedia before it is set throws.
     */
    private List<MediaInfo> mediaList;
    /**
     * Static, so the context from the most recent constructor call is used by every instance.
     */
    private static Context context;


    public VideoProvider(Context co) {
        context = co;
    }

    public VideoProvider() {
        this(null);
    }

    /**
     * Fetches the text at the url and parses it as a json array.
     */
    protected JSONArray parseUrl(String url) {
        // Any failure leaves this empty array, so getMedia then adds nothing instead of failing.
        JSONArray contents = new JSONArray();
        try {
            String content = Utils.getText(url, context);
            contents = new JSONArray(content);
        } catch (Exception e) {
            if (Utils.DEBUG) {
                e.printStackTrace();
            }
        }
        return contents;
    }

    /*
     * build the media list once from the saved list
     */
    public List<MediaInfo> buildRemListMedia() {
        // Any list already held, including one left by buildMedia, is returned as is; changes to
        // the saved list after the first build are not picked up.
        if (  mediaList != null) {
            return mediaList;
        }
        mediaList = new ArrayList<>();

        // Each value is one item's JSON as text; an entry that fails to parse is skipped and the
        // rest are still added.
        for (Map.Entry<String, String> entry : AppController.getMerkList().entrySet()) {

            try {
                mediaList.add(MediaInfoUtils.buildMediaInfo(new JSONObject(entry.getValue())));

            } catch (JSONException e) {
                if (Utils.DEBUG) {
                    e.printStackTrace();
                }
            }
        }

        return mediaList;
    }

    /**
     * Loads the category list from the url and builds a fresh media list from it.
     */
    public List<MediaInfo> buildMedia(String url) {
        // Reset here because getMedia only appends.
        mediaList = new ArrayList<>();
        JSONArray data = parseUrl(url);
        return getMedia(data);
    }

    /*
     * Build Media
     */
    public List<MediaInfo> getMedia(JSONArray cats) {
        // A null array leaves the list as it is and returns it.
        if (  cats != null) {
            for (int i = 0; i < cats.length(); i++) {
                try {
                    JSONObject cat = cats.getJSONObject(i);
                    // A category without a videos array throws and is skipped by the outer catch.
                    JSONArray videos = cat.getJSONArray(TAG_VIDEOS);
                    JSONArray mediaTracks = new JSONArray();
                    String bestUrl = "";

                    for (int j = 0; j < videos.length(); j++) {

                        JSONObject video = videos.getJSONObject(j);
                        JSONObject mem = new JSONObject();
                        mem.put("mime", "video/mp4");
                        // True when the stream field is empty; then the mp4 url field is used,
                        // otherwise the stream value is taken as hls.
                        boolean hlsStream = video.getString("stream").isEmpty();

                        if (!hlsStream) {
                            // hls
                            mem.put("type", TAG_HLS);
                            mem.put("url", video.getString("stream"));
                        } else {
                            // mp4
                            mem.put("type", TAG_MP4);
                            mem.put("url", video.getString("url"));
                        }

                        // A video whose chosen url is empty adds no track, and a category where
                        // every url is empty is dropped at the length check below.
                        if (!mem.getString("url").isEmpty()) {
                            // use the first non-empty url as default url
                            if (bestUrl.isEmpty()) {
                                bestUrl = mem.getString("url");
                            }

                            // caption tracks
                            JSONObject track = new JSONObject();
                            try {
                                // bestUrl is already set above, so a clip whose id_clip is not a
                                // number still gives the default url but adds no track.
                                track.put("id", video.getLong("id_clip"));
                                track.put("type", "video");
                                track.put("subtype", "captions");
                                track.put("contentID", video.getString("id_clip"));
                                track.put("name", cat.getString("text"));
                                track.put("langauge", "de-DE");
                                mediaTracks.put(track);
                            } catch (JSONException e) {
                                if (Utils.DEBUG) {
                                    e.printStackTrace();
                                }
                            }
                        }

                    }

                    // Categories with no tracks make no MediaInfo.
                    if (mediaTracks.length() > 0)
                    {
                        JSONObject mediaInfo = new JSONObject();
                        // A missing field stays empty; the category is kept.
                        try {
                            mediaInfo.put("title", cat.optString("text"));
                            mediaInfo.put("subtitle", cat.optString("headline"));
                            // Removes tags with a non-greedy match, e.g. "<p>Hi</p>" becomes "Hi".
                            mediaInfo.put(KEY_DESCRIPTION, cat.optString(KEY_DESCRIPTION).replaceAll("\\<.*?\\>", ""));
                            mediaInfo.put("studio", cat.optString("channel"));
                            mediaInfo.put("duration", cat.optString("duration"));
                            mediaInfo.put("url", bestUrl );
                            mediaInfo.put("mimetype", "video/mp4");
                            mediaInfo.put("imgurl", cat.optString("thumb"));
                            mediaInfo.put("bigimgurl", cat.optString("thumb_big"));
                            mediaInfo.put("tracks",mediaTracks);
                            mediaInfo.put("date", cat.optString("date"));
                            mediaInfo.put("link", cat.optString("link"));
                            mediaInfo.put("rating", cat.optString("rating"));
                            mediaInfo.put("copyright", cat.optString("copyright"));

                            // If building fails only this category is lost; the loop goes on.
                            mediaList.add(MediaInfoUtils.buildMediaInfo(mediaInfo));
                        } catch (JSONException e) {
                            if (Utils.DEBUG) {
                                e.printStackTrace();
                            }
                        }
                    }

                } catch (JSONException e) {
                    if (Utils.DEBUG) {
                        e.printStackTrace();
                        Log.d(TAG, "something went wrong: " + e.getMessage());
                    }
                }
            }
        }
        return mediaList;
    }


    /**
     * Adds the small image before the big one, so the big image is last in the list. The subtitle
     * also goes into the custom data under the description key.
     */
    private MediaInfo buildMediaInfo(String title, String studio, String subTitle, String duration, String url,
                                     String mimeType, String imgUrl, String bigImageUrl, List<MediaTrack> tracks,
                                     String date, String link, String rating, String copyright) {
        MediaMetadata movieMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
        movieMetadata.putString(MediaMetadata.KEY_SUBTITLE, subTitle);
        movieMetadata.putString(MediaMetadata.KEY_TITLE, title);
        movieMetadata.putString(MediaMetadata.KEY_STUDIO, studio);
        movieMetadata.addImage(new WebImage(Uri.parse(imgUrl)));
        movieMetadata.addImage(new WebImage(Uri.parse(bigImageUrl)));
        // Set before the puts, so a failed put still leaves a partly filled object attached as
        // custom data.
        JSONObject jsonObj = null;
        try {
            jsonObj = new JSONObject();
            jsonObj.put(KEY_DESCRIPTION, subTitle);
            jsonObj.put("date", date);
            jsonObj.put("duration", duration);
            jsonObj.put("link", link);
            jsonObj.put("rating", rating);
            jsonObj.put("copyright", copyright);

        } catch (JSONException e) {
            Log.e(TAG, "Failed to add description to the json object", e);
        }

        return new MediaInfo.Builder(url)
                .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                .setContentType(mimeType)
                .setMetadata(movieMetadata)
                .setMediaTracks(tracks)
                .setCustomData(jsonObj)
                .build();
    }

    /**
     * Unknown type strings give TYPE_UNKNOWN, and a null or unknown subtype gives SUBTYPE_NONE;
     * only "subtitle" and "captions" map to a subtype.
     */
    private MediaTrack buildTrack(long id, String type, String subType,
                                  String contentId, String name, String language) {

        int trackType = MediaTrack.TYPE_UNKNOWN;
        if ("text".equals(type)) {
            trackType = MediaTrack.TYPE_TEXT;
        } else if ("video".equals(type)) {
            trackType = MediaTrack.TYPE_VIDEO;
        } else if ("audio".equals(type)) {
            trackType = MediaTrack.TYPE_AUDIO;
        }
        int trackSubType = MediaTrack.SUBTYPE_NONE;
        if (subType != null) {
            if ("subtitle".equals(subType)) {
                trackSubType = MediaTrack.SUBTYPE_SUBTITLES;
            } else if ("captions".equals(subType)) {
                trackSubType = MediaTrack.SUBTYPE_CAPTIONS;
            }
        }
        return new MediaTrack.Builder(id, trackType)
                .setName(name)
                .setSubtype(trackSubType)
                .setContentId(contentId)
                .setLanguage(language)
                .build();
    }

    /**
     * Posts a paging request to the url and parses the response as a json array.
     */
    public JSONArray parseUrl_toArray(String url, int type) {

        // Stays empty if the status is not 200, and parsing an empty string then throws, so the
        // method returns null.
        StringBuilder response = new StringBuilder();
        try {
            URL urlObj = new URL(url);

            HttpURLConnection conn = (HttpURLConnection) urlObj.openConnection();
            // Output must be enabled before the request body can be written.
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setUseCaches(false);
            // Ten seconds each for connecting and for reading.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestProperty("Content-Type", "application/json");

            conn.connect();
            // Create JSONObject here
            JSONObject obj = new JSONObject();
            // The type argument is also the page size, e.g. 15 sends {"limit":15,"offset":"0"};
            // type 1 also adds "html":true.
            obj.put("limit",type);
            obj.put("offset","0");
            if ( type == 1)
                obj.put("html",true);

            //Send request
            OutputStreamWriter wr = new OutputStreamWriter(
                    conn.getOutputStream());
            // No charset is given, so the platform default encoding is used for the body.
            wr.write(obj.toString());
            wr.close();


            //ResponseCode
            if (conn.getResponseCode() == 200) {
                BufferedReader br = new BufferedReader(
                        new InputStreamReader(conn.getInputStream(), "utf-8"));
                String strCurrentLine = "";
                while ((strCurrentLine = br.readLine()) != null) {
                    // Lines are joined back with newlines, which the JSON parser accepts as
                    // whitespace.
                    response.append(strCurrentLine + "\n");
                }

                br.close();
                // Prints the raw body to standard output.
                System.out.println(response.toString());
            }else{
                //error
                System.out.println("ResponseMessage : " + conn.getResponseMessage());
            }
            return new JSONArray(response.toString());
        } catch (Exception e) {
            Log.d(TAG, "Failed to parse the json for media list", e);
            // Null on any failure, unlike parseUrl, which returns an empty array; getMedia accepts
            // null.
            return null;
        }

    }
    /**
     * Posts a paging request to the url and parses the response as a json object.
     */
    public JSONObject parseUrl_toObject(String url) {

        // Stays empty if the status is not 200, and parsing an empty string then throws, so the
        // method returns null.
        StringBuilder response = new StringBuilder();
        try {
            URL urlObj = new URL(url);

            HttpURLConnection conn = (HttpURLConnection) urlObj.openConnection();
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setUseCaches(false);
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestProperty("Content-Type", "application/json");

            conn.connect();
            // Create JSONObject here
            JSONObject obj = new JSONObject();
            // Fixed page size of 15, sent as a string, with no html flag.
            obj.put("limit","15");
            obj.put("offset","0");

            //Send request
            OutputStreamWriter wr = new OutputStreamWriter(
                    conn.getOutputStream());
            wr.write(obj.toString());
            wr.close();


            //ResponseCode
            if (conn.getResponseCode() == 200) {
                BufferedReader br = new BufferedReader(
                        new InputStreamReader(conn.getInputStream(), "utf-8"));
                String strCurrentLine = "";
                while ((strCurrentLine = br.readLine()) != null) {
                    response.append(strCurrentLine + "\n");
                }

                br.close();
            }else{
                //error
                System.out.println("ResponseMessage : " + conn.getResponseMessage());
            }
            // Like the array variant, but the reply must be one JSON object.
            return new JSONObject(response.toString());
        } catch (Exception e) {
            Log.d(TAG, "Failed to parse the json for media list", e);
            return null;
        }

    }


}
