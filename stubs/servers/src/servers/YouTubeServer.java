/*
 * Stand-in for the YouTube Data API v3 server, which can't be reached here: serves the playlists of
 * a JSON data file, in the API's JSON shapes, for the calls the app makes: youtube/v3/playlistItems,
 * youtube/v3/videos and youtube/v3/playlists, and the videos' thumbnail images. The data file holds
 * {"playlists": [{"id", "title", "videos": [{"id", "title", "publishedAt", "duration", "viewCount",
 * "thumbnail"}]}]}, the thumbnail an image file's path beside the data file.
 */
package servers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class YouTubeServer extends JsonServer {

    private static final String THUMBNAIL_HOST = "i.ytimg.com";

    private final File mData;
    private final Map<String, JsonObject> mPlaylists = new HashMap<>();
    private final Map<String, JsonObject> mVideos = new HashMap<>();

    public YouTubeServer(File data) throws IOException {
        super("www.googleapis.com", THUMBNAIL_HOST);
        mData = data;
        try (Reader reader = new InputStreamReader(Files.newInputStream(data.toPath()), StandardCharsets.UTF_8)) {
            for (JsonElement playlist : new JsonParser().parse(reader).getAsJsonObject().getAsJsonArray("playlists")) {
                mPlaylists.put(playlist.getAsJsonObject().get("id").getAsString(), playlist.getAsJsonObject());
                for (JsonElement video : playlist.getAsJsonObject().getAsJsonArray("videos")) {
                    mVideos.put(video.getAsJsonObject().get("id").getAsString(), video.getAsJsonObject());
                }
            }
        }
    }

    @Override
    protected void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        if (path.startsWith("/vi/")) {
            JsonObject video = mVideos.get(path.split("/")[2]);
            File image = video == null ? null : new File(mData.getParentFile(), video.get("thumbnail").getAsString());
            if (image == null || !image.isFile()) {
                send(exchange, 404, "text/plain", new byte[0]);
            } else {
                send(exchange, 200, "image/" + (image.getName().endsWith(".png") ? "png" : "jpeg"), Files.readAllBytes(image.toPath()));
            }
            return;
        }
        // Any non-empty key passes here, unlike the real API, which rejects keys it does not
        // recognise.
        if (query.get("key") == null || query.get("key").isEmpty()) {
            send(exchange, 403, error(403, "forbidden", "The request is missing a valid API key."));
            return;
        }
        JsonArray items = new JsonArray();
        JsonObject response = new JsonObject();
        // The part and fields parameters are ignored here, whereas the real API requires part and
        // returns only the parts it names.
        switch (path) {
            case "/youtube/v3/playlistItems": {
                JsonObject playlist = mPlaylists.get(query.get("playlistId"));
                if (playlist == null) {
                    send(exchange, 404, error(404, "playlistNotFound", "The playlist identified with the request's playlistId parameter cannot be found."));
                    return;
                }
                JsonArray videos = playlist.getAsJsonArray("videos");
                // Page tokens here are "page" followed by the index of the page's first item,
                // unlike the real API's opaque tokens.
                int start = query.containsKey("pageToken") ? Integer.parseInt(query.get("pageToken").substring(4)) : 0;
                // maxResults is not held to the real API's range of 0 to 50 here.
                int size = query.containsKey("maxResults") ? Integer.parseInt(query.get("maxResults")) : 5;
                for (int i = start; i < Math.min(start + size, videos.size()); i++) {
                    JsonObject resourceId = new JsonObject();
                    resourceId.addProperty("kind", "youtube#video");
                    resourceId.add("videoId", videos.get(i).getAsJsonObject().get("id"));
                    // Each item's snippet holds only a resourceId, without the title, position or
                    // thumbnails that the real API sends.
                    JsonObject snippet = new JsonObject();
                    snippet.add("resourceId", resourceId);
                    JsonObject item = new JsonObject();
                    item.addProperty("id", playlist.get("id").getAsString() + "." + i);
                    item.add("snippet", snippet);
                    items.add(item);
                }
                if (start + size < videos.size()) {
                    response.addProperty("nextPageToken", "page" + (start + size));
                }
                JsonObject pageInfo = new JsonObject();
                pageInfo.addProperty("totalResults", videos.size());
                pageInfo.addProperty("resultsPerPage", size);
                response.add("pageInfo", pageInfo);
                break;
            }
            case "/youtube/v3/videos":
                for (String id : ids(query)) {
                    JsonObject video = mVideos.get(id);
                    if (video != null) items.add(video(video));
                }
                break;
            case "/youtube/v3/playlists":
                for (String id : ids(query)) {
                    JsonObject playlist = mPlaylists.get(id);
                    if (playlist == null) continue;
                    JsonObject snippet = new JsonObject();
                    snippet.add("title", playlist.get("title"));
                    JsonObject item = new JsonObject();
                    item.add("id", playlist.get("id"));
                    item.add("snippet", snippet);
                    items.add(item);
                }
                break;
            default:
                send(exchange, 404, error(404, "notFound", "Not Found"));
                return;
        }
        response.add("items", items);
        send(exchange, 200, response);
    }

    private static JsonObject video(JsonObject video) {
        JsonObject high = new JsonObject();
        // Only the high thumbnail size is given, where the real API also lists default and medium.
        high.addProperty("url", "https://" + THUMBNAIL_HOST + "/vi/" + video.get("id").getAsString() + "/hqdefault.jpg");
        high.addProperty("width", 480);
        high.addProperty("height", 360);
        JsonObject thumbnails = new JsonObject();
        thumbnails.add("high", high);
        JsonObject snippet = new JsonObject();
        snippet.add("publishedAt", video.get("publishedAt"));
        snippet.add("title", video.get("title"));
        // Every video reports the same fixed channel title.
        snippet.addProperty("channelTitle", "Training");
        snippet.add("thumbnails", thumbnails);
        JsonObject contentDetails = new JsonObject();
        contentDetails.add("duration", video.get("duration"));
        JsonObject statistics = new JsonObject();
        // The API sends its counts as strings.
        statistics.addProperty("viewCount", video.get("viewCount").getAsString());
        JsonObject item = new JsonObject();
        item.addProperty("kind", "youtube#video");
        item.add("id", video.get("id"));
        item.add("snippet", snippet);
        item.add("contentDetails", contentDetails);
        item.add("statistics", statistics);
        return item;
    }

    private static String[] ids(Map<String, String> query) {
        String ids = query.get("id");
        return ids == null || ids.isEmpty() ? new String[0] : ids.split(",");
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int equals = pair.indexOf('=');
                query.put(URLDecoder.decode(equals < 0 ? pair : pair.substring(0, equals), "UTF-8"),
                        equals < 0 ? "" : URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
            }
        }
        return query;
    }

    private static JsonObject error(int code, String reason, String message) {
        JsonObject detail = new JsonObject();
        detail.addProperty("message", message);
        detail.addProperty("domain", code == 403 ? "global" : "youtube.playlistItem");
        detail.addProperty("reason", reason);
        JsonArray errors = new JsonArray();
        errors.add(detail);
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        error.add("errors", errors);
        JsonObject body = new JsonObject();
        body.add("error", error);
        return body;
    }
}
