/*
 * Converts between flat JSON objects and Google Cast MediaInfo and MediaTrack objects, in both
 * directions. buildMediaInfo reads the flat fields and a "tracks" array, and turns each array
 * entry into a MediaTrack through buildTrack. It puts title, subtitle and studio into movie
 * metadata, adds two images, and packs the remaining fields into custom data. mediaInfoToJson
 * reverses this: it writes each track through trackToJson and reads the fields back from the
 * metadata, the first two images and the custom data under the same key constants. Every method
 * swallows JSONException and prints it only when Utils.DEBUG is set.
 */
package de.talretor.erf.utils;

import android.net.Uri;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaTrack;
import com.google.android.gms.common.images.WebImage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MediaInfoUtils {

	/**
	 * Keys of one track object; trackToJson writes all of them, while buildTrack reads all but the
	 * subtype.
	 */
	public final static String TRACK_ID_KEY = "id";
	public final static String TRACK_TYPE_KEY = "type";
	public final static String TRACK_SUBTYPE_KEY = "subtype";
	public final static String TRACK_CONTENTID_KEY = "contentID";
	public final static String TRACK_NAME_KEY = "name";
	public final static String TRACK_LANGUAGE_KEY = "langauge";

	/**
	 * Keys of the flat media object; buildMediaInfo reads them and mediaInfoToJson writes them.
	 */
	public final static String MEDIAINFO_TITLE_KEY = "title";
	public final static String MEDIAINFO_SUBTITLE_KEY = "subtitle";
	public final static String MEDIAINFO_DESCRIPTION_KEY = "description";
	public final static String MEDIAINFO_STUDIO_KEY = "studio";
	public final static String MEDIAINFO_DURATION_KEY = "duration";
	public final static String MEDIAINFO_URL_KEY = "url";
	public final static String MEDIAINFO_MIME_KEY = "mimetype";
	public final static String MEDIAINFO_IMG_KEY = "imgurl";
	public final static String MEDIAINFO_BIGIMG_KEY = "bigimgurl";
	public final static String MEDIAINFO_DATE_KEY = "date";
	public final static String MEDIAINFO_LINK_KEY = "link";
	public final static String MEDIAINFO_RATING_KEY = "rating";
	public final static String MEDIAINFO_COPYRIGHT_KEY = "copyright";
	public final static String MEDIAINFO_TRACK_KEY = "tracks";

	public static MediaTrack buildTrack(final JSONObject track) {
		int typeInt;
		// Defaults for missing keys: id 0, an empty type (which ends up as video) and the "de-DE"
		// language.
		long id = 0;

		String contentId = "";
		String name = "";
		String type = "";
		String language = "de-DE";

		try {
			// If the id is missing, type stays empty and the optional reads are skipped as well,
			// because control jumps to the outer catch.
			id = track.getLong(TRACK_ID_KEY);
			type = track.getString(TRACK_TYPE_KEY);

			//optional values
			try {
				// A missing key here skips the remaining optional reads.
				contentId = track.getString(TRACK_CONTENTID_KEY);
				name = track.getString(TRACK_NAME_KEY);
				language = track.getString(TRACK_LANGUAGE_KEY);
			} catch (final JSONException e) {
				if (Utils.DEBUG)
					e.printStackTrace();
			}

		} catch (final JSONException e) {
			if (Utils.DEBUG)
				e.printStackTrace();
		}

		// Matching ignores case, so "Video" or "AUDIO" map to the Cast constants too.
		if (type.equalsIgnoreCase("video")) {
			typeInt = MediaTrack.TYPE_VIDEO;
		} else if (type.equalsIgnoreCase("audio")) {
			typeInt = MediaTrack.TYPE_AUDIO;
		} else if (type.equalsIgnoreCase("text")) {
			typeInt = MediaTrack.TYPE_TEXT;
		} else {
			try {
				// Any other string is taken as a numeric type code, which is how the integer type
				// written by trackToJson comes back once getString has turned it into text; a
				// non-number such as "subtitle" becomes video.
				typeInt = Integer.parseInt(type);
			} catch (final Exception e) {
				typeInt = MediaTrack.TYPE_VIDEO;
			}

		}

		// unknown types fall back to video
		if (typeInt == MediaTrack.TYPE_UNKNOWN)
			typeInt = MediaTrack.TYPE_VIDEO;

		// A track is built from whatever values were read or defaulted, so this method always
		// returns a track, never null.
		return new MediaTrack.Builder(id, typeInt)
			.setName(name)
			.setContentId(contentId)
			.setLanguage(language)
			.build();
	}

	public static JSONObject trackToJson(final MediaTrack track) {
		final JSONObject json = new JSONObject();

		try {
			// The type is written as the integer constant, not as one of the "video", "audio" or
			// "text" words that buildTrack also accepts.
			json.put(TRACK_ID_KEY, track.getId());
			json.put(TRACK_TYPE_KEY, track.getType());
			json.put(TRACK_SUBTYPE_KEY, track.getSubtype());
			json.put(TRACK_CONTENTID_KEY, track.getContentId());
			json.put(TRACK_NAME_KEY, track.getName());
			json.put(TRACK_LANGUAGE_KEY, track.getLanguage());
		} catch (final JSONException e) {
			if (Utils.DEBUG)
				e.printStackTrace();
		}

		return json;
	}

	public static MediaInfo buildMediaInfo(final JSONObject data) {
		String title = "";
		String subtitle = "";
		String description = "";
		String studio = "";
		String duration = "";
		String url = "";
		String mime = "";
		String imgurl = "";
		String bigimgurl = "";
		String date = "";
		String link = "";
		String rating = "";
		String copyright = "";

		JSONArray jsonTracks = new JSONArray();
		List<MediaTrack> childTracks;

		// A missing field stays "". Without tracks or a url the method returns null.
		try {
			title = data.optString(MEDIAINFO_TITLE_KEY);
			subtitle = data.optString(MEDIAINFO_SUBTITLE_KEY);
			description = data.optString(MEDIAINFO_DESCRIPTION_KEY);
			studio = data.optString(MEDIAINFO_STUDIO_KEY);
			duration = data.optString(MEDIAINFO_DURATION_KEY);
			url = data.optString(MEDIAINFO_URL_KEY);
			mime = data.optString(MEDIAINFO_MIME_KEY);
			imgurl = data.optString(MEDIAINFO_IMG_KEY);
			bigimgurl = data.optString(MEDIAINFO_BIGIMG_KEY);
			date = data.optString(MEDIAINFO_DATE_KEY);
			link = data.optString(MEDIAINFO_LINK_KEY);
			rating = data.optString(MEDIAINFO_RATING_KEY);
			copyright = data.optString(MEDIAINFO_COPYRIGHT_KEY);
			// The array is read last, so every string field is already filled if "tracks" is
			// missing; the exception then leaves jsonTracks as the empty array.
			jsonTracks = data.getJSONArray(MEDIAINFO_TRACK_KEY);

		} catch (final JSONException e) {
			if (Utils.DEBUG)
				e.printStackTrace();
		}

		if (jsonTracks.length() > 0) {
			childTracks = new ArrayList<>();
			for (int i = 0; i < jsonTracks.length(); i++) {
				try {
					// An entry that is not an object is skipped, so childTracks can be shorter
					// than the array; for example, an array holding one object and a number yields
					// one track.
					childTracks.add(buildTrack(jsonTracks.getJSONObject(i)));
				} catch (final JSONException e) {
					if (Utils.DEBUG)
						e.printStackTrace();
				}
			}

			if ((childTracks.size() > 0) && (!url.isEmpty())) {
				final MediaMetadata metadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
				metadata.putString(MediaMetadata.KEY_TITLE, title);
				metadata.putString(MediaMetadata.KEY_SUBTITLE, subtitle);
				metadata.putString(MediaMetadata.KEY_STUDIO, studio);
				// Both images are added even when their fields were missing, small first and big
				// second, because mediaInfoToJson reads them back by index 0 and 1.
				metadata.addImage(new WebImage(Uri.parse(imgurl)));
				metadata.addImage(new WebImage(Uri.parse(bigimgurl)));

				//further info
				final JSONObject customData = new JSONObject();
				// Fields with no metadata slot travel in custom data; the subtitle is stored here
				// too because mediaInfoToJson reads it from custom data, not from the metadata.
				try {
					customData.put(MEDIAINFO_SUBTITLE_KEY, subtitle);
					// The non-greedy pattern removes each tag on its own, so "<b>Hi</b> there"
					// becomes "Hi there".
					customData.put(MEDIAINFO_DESCRIPTION_KEY, description.replaceAll("\\<.*?\\>", ""));
					customData.put(MEDIAINFO_DATE_KEY, date);
					customData.put(MEDIAINFO_DURATION_KEY, duration);
					customData.put(MEDIAINFO_LINK_KEY, link);
					customData.put(MEDIAINFO_RATING_KEY, rating);
					customData.put(MEDIAINFO_COPYRIGHT_KEY, copyright);
					customData.put(MEDIAINFO_URL_KEY, url);
				} catch (final JSONException e) {
					if (Utils.DEBUG)
						e.printStackTrace();
				}

				// The stream type is always buffered, and the mime string is passed on as read,
				// even if it is empty.
				return new MediaInfo.Builder(url)
					.setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
					.setContentType(mime)
					.setMetadata(metadata)
					.setMediaTracks(childTracks)
					.setCustomData(customData)
					.build();
			}
		}

		return null;
	}

	public static JSONObject mediaInfoToJson(final MediaInfo info) {
		// A null input gives null rather than an empty object.
		if (info == null)
			return null;

		final JSONObject json = new JSONObject();
		try {
			// Tracks are serialised first and attached last, under "tracks".
			final List<MediaTrack> tracks = info.getMediaTracks();
			final JSONArray jsonTracks = new JSONArray();
			if (tracks.size() > 0) {
				for (int i = 0; i < tracks.size(); i++) {
					jsonTracks.put(trackToJson(tracks.get(i)));
				}
			}


			// Title and studio come from the metadata, while the other text fields come from
			// custom data, mirroring where buildMediaInfo put them; a JSONException from any
			// getString stops the remaining puts and returns the partly filled object.
			json.put(MEDIAINFO_TITLE_KEY, info.getMetadata().getString(MediaMetadata.KEY_TITLE));
			json.put(MEDIAINFO_SUBTITLE_KEY, info.getCustomData().getString(MEDIAINFO_SUBTITLE_KEY));
			json.put(MEDIAINFO_DESCRIPTION_KEY, info.getCustomData().getString(MEDIAINFO_DESCRIPTION_KEY));
			json.put(MEDIAINFO_STUDIO_KEY, info.getMetadata().getString(MediaMetadata.KEY_STUDIO));
			json.put(MEDIAINFO_DURATION_KEY, info.getCustomData().getString(MEDIAINFO_DURATION_KEY));
			json.put(MEDIAINFO_URL_KEY, info.getCustomData().getString(MEDIAINFO_URL_KEY));
			json.put(MEDIAINFO_MIME_KEY, info.getContentType());
			// Index 0 is the small image and index 1 the big one, in the order buildMediaInfo
			// added them.
			json.put(MEDIAINFO_IMG_KEY, info.getMetadata().getImages().get(0).getUrl());
			json.put(MEDIAINFO_BIGIMG_KEY, info.getMetadata().getImages().get(1).getUrl());
			json.put(MEDIAINFO_DATE_KEY, info.getCustomData().getString(MEDIAINFO_DATE_KEY));
			json.put(MEDIAINFO_LINK_KEY, info.getCustomData().getString(MEDIAINFO_LINK_KEY));
			json.put(MEDIAINFO_RATING_KEY, info.getCustomData().getString(MEDIAINFO_RATING_KEY));
			json.put(MEDIAINFO_COPYRIGHT_KEY, info.getCustomData().getString(MEDIAINFO_COPYRIGHT_KEY));
			json.put(MEDIAINFO_TRACK_KEY, jsonTracks);
		} catch (final JSONException e) {
			if (Utils.DEBUG)
				e.printStackTrace();
		}

		return json;

	}

}
