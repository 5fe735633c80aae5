/*
 * Stand-in for the Dropbox API server, which can't be reached here: serves a folder on disk as the
 * files of one account that accepts only the bearer token it is given. Answers, in the JSON shapes
 * that dropbox-core-sdk parses, the calls the app makes: users/get_current_account,
 * files/list_folder, sharing/list_shared_links and sharing/create_shared_link_with_settings. Each
 * shared link's url serves its file (dl=1 as a download); links live as long as the server.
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
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TimeZone;

public class DropboxServer extends JsonServer {

    private static final String LINK_HOST = "www.dropbox.com";

    private final File mRoot;
    private final String mToken;
    /** Shared links by path_lower, in the order they were made. */
    private final Map<String, JsonObject> mLinks = new LinkedHashMap<>();
    /** File and folder ids by path_lower, given on first sight. */
    private final Map<String, String> mIds = new LinkedHashMap<>();

    public DropboxServer(File root, String token) throws IOException {
        super("api.dropboxapi.com", "content.dropboxapi.com", LINK_HOST);
        mRoot = root;
        mToken = token;
    }

    @Override
    protected synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/s/")) {
            serveLink(exchange, path);
            return;
        }
        if (!("Bearer " + mToken).equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
            send(exchange, 401, error("invalid_access_token", null));
            return;
        }
        JsonObject request = new JsonObject();
        JsonElement body = new JsonParser().parse(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
        if (body != null && body.isJsonObject()) {
            request = body.getAsJsonObject();
        }
        switch (path) {
            case "/2/users/get_current_account":
                send(exchange, 200, account());
                break;
            case "/2/files/list_folder":
                listFolder(exchange, request.get("path").getAsString());
                break;
            // Returns every link made so far and ignores any path in the request. Dropbox instead
            // returns only the links for a given path.
            case "/2/sharing/list_shared_links":
                JsonObject result = new JsonObject();
                JsonArray links = new JsonArray();
                for (JsonObject link : mLinks.values()) {
                    links.add(link);
                }
                result.add("links", links);
                // Always one page here; Dropbox may answer with more pages.
                result.addProperty("has_more", false);
                send(exchange, 200, result);
                break;
            case "/2/sharing/create_shared_link_with_settings":
                createLink(exchange, request.get("path").getAsString());
                break;
            default:
                send(exchange, 404, "text/plain", ("Unknown API function: " + path).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonObject account() {
        JsonObject name = new JsonObject();
        name.addProperty("given_name", "Resource");
        name.addProperty("surname", "Center");
        name.addProperty("familiar_name", "Resource");
        name.addProperty("display_name", "Resource Center");
        name.addProperty("abbreviated_name", "RC");
        JsonObject account = new JsonObject();
        // The SDK requires an account id of exactly 40 characters.
        account.addProperty("account_id", String.format("dbid:%035x", Math.abs((long) mToken.hashCode())));
        account.add("name", name);
        account.addProperty("email", "resources@example.com");
        account.addProperty("email_verified", true);
        account.addProperty("disabled", false);
        account.addProperty("locale", "en");
        account.addProperty("referral_link", "https://www.dropbox.com/referrals/stand-in");
        account.addProperty("is_paired", false);
        account.add("account_type", tag("basic"));
        JsonObject rootInfo = tag("user");
        rootInfo.addProperty("root_namespace_id", "1");
        rootInfo.addProperty("home_namespace_id", "1");
        account.add("root_info", rootInfo);
        return account;
    }

    private void listFolder(HttpExchange exchange, String path) throws IOException {
        File folder = resolve(path);
        if (folder == null || !folder.isDirectory()) {
            send(exchange, 409, error("path", tag("not_found")));
            return;
        }
        File[] children = folder.listFiles();
        Arrays.sort(children);
        JsonArray entries = new JsonArray();
        for (File child : children) {
            entries.add(metadata(child));
        }
        JsonObject result = new JsonObject();
        result.add("entries", entries);
        result.addProperty("cursor", "cursor-" + path.toLowerCase());
        // Every entry comes in one response. A files/list_folder/continue call with this cursor
        // falls to the 404 default instead of continuing, as it would on Dropbox.
        result.addProperty("has_more", false);
        send(exchange, 200, result);
    }

    private void createLink(HttpExchange exchange, String path) throws IOException {
        File file = resolve(path);
        if (file == null || !file.isFile()) {
            send(exchange, 409, error("path", tag("not_found")));
            return;
        }
        JsonObject entry = metadata(file);
        String pathLower = entry.get("path_lower").getAsString();
        // A repeated request for the same path returns the existing link with 200. Dropbox answers
        // that case with 409 shared_link_already_exists.
        if (!mLinks.containsKey(pathLower)) {
            JsonObject link = tag("file");
            String id = entry.get("id").getAsString();
            link.addProperty("url", "https://" + LINK_HOST + "/s/" + id.substring(3) + "/" + encode(file.getName()) + "?dl=0");
            link.addProperty("id", id);
            link.addProperty("name", file.getName());
            link.addProperty("path_lower", pathLower);
            for (String field : new String[] {"client_modified", "server_modified", "rev", "size"}) {
                link.add(field, entry.get(field));
            }
            JsonObject permissions = new JsonObject();
            for (String flag : new String[] {"allow_comments", "allow_download", "can_allow_download",
                    "can_disallow_download", "can_remove_expiry", "can_revoke", "can_set_expiry", "team_restricts_comments"}) {
                permissions.addProperty(flag, !flag.startsWith("team"));
            }
            permissions.add("visibility_policies", new JsonArray());
            link.add("link_permissions", permissions);
            mLinks.put(pathLower, link);
        }
        send(exchange, 200, mLinks.get(pathLower));
    }

    private void serveLink(HttpExchange exchange, String path) throws IOException {
        for (JsonObject link : mLinks.values()) {
            if (URI.create(link.get("url").getAsString()).getPath().equals(path)) {
                File file = resolve(link.get("path_lower").getAsString());
                if ("dl=1".equals(exchange.getRequestURI().getQuery())) {
                    exchange.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"" + file.getName() + "\"");
                }
                send(exchange, 200, file.getName().toLowerCase().endsWith(".pdf") ? "application/pdf" : "application/octet-stream",
                        Files.readAllBytes(file.toPath()));
                return;
            }
        }
        send(exchange, 404, "text/plain", "No such shared link".getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject metadata(File file) {
        // Dropbox matches paths without regard to case; the display path keeps the names on disk.
        String display = display(file);
        String pathLower = display.toLowerCase();
        if (!mIds.containsKey(pathLower)) {
            mIds.put(pathLower, String.format("id:%08d", mIds.size() + 1));
        }
        JsonObject entry = tag(file.isDirectory() ? "folder" : "file");
        entry.addProperty("name", file.getName());
        entry.addProperty("id", mIds.get(pathLower));
        entry.addProperty("path_lower", pathLower);
        entry.addProperty("path_display", display);
        if (file.isFile()) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            String modified = format.format(new Date(file.lastModified()));
            entry.addProperty("client_modified", modified);
            entry.addProperty("server_modified", modified);
            entry.addProperty("rev", String.format("%015x", file.lastModified()));
            entry.addProperty("size", file.length());
        }
        return entry;
    }

    private String display(File file) {
        return file.equals(mRoot) ? "" : display(file.getParentFile()) + "/" + file.getName();
    }

    /** The file at a Dropbox path ("" is the root), matching each name without regard to case. */
    private File resolve(String path) {
        File file = mRoot;
        for (String name : path.split("/")) {
            if (name.isEmpty()) continue;
            File match = null;
            for (File child : file.isDirectory() ? file.listFiles() : new File[0]) {
                if (child.getName().equalsIgnoreCase(name)) match = child;
            }
            if (match == null) return null;
            file = match;
        }
        return file;
    }

    private static String encode(String name) {
        try {
            return new URI(null, null, name, null).toASCIIString();
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static JsonObject tag(String tag) {
        JsonObject object = new JsonObject();
        object.addProperty(".tag", tag);
        return object;
    }

    private static JsonObject error(String tag, JsonObject detail) {
        JsonObject error = tag(tag);
        if (detail != null) {
            error.add(tag, detail);
        }
        JsonObject body = new JsonObject();
        body.addProperty("error_summary", tag + "/" + (detail == null ? "" : detail.get(".tag").getAsString() + "/"));
        body.add("error", error);
        return body;
    }
}
