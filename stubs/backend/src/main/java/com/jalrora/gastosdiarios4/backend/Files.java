package com.jalrora.gastosdiarios4.backend;

import static com.jalrora.gastosdiarios4.backend.Events.FORBIDDEN;
import static com.jalrora.gastosdiarios4.backend.Events.fail;
import static com.jalrora.gastosdiarios4.backend.Events.ok;
import static com.jalrora.gastosdiarios4.backend.Store.num;
import static com.jalrora.gastosdiarios4.backend.Store.str;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

/**
 * The /aws part of the backend (pictures of movements and profiles, kept on disk under
 * dataDir/aws/&lt;e-mail&gt;/&lt;name&gt;) and the e-mail with an exported file (/aws/send-file), which is
 * kept, with its attachment under dataDir/emails/, and not sent.
 */
final class Files {

    private final Events ev;
    private final Store s;

    Files(Events events) {
        this.ev = events;
        this.s = events.s;
    }

    static String safe(String name) {
        String clean = name.replaceAll("[^A-Za-z0-9._@+-]", "_");
        return clean.isEmpty() || clean.startsWith(".") ? "_" + clean : clean;
    }

    File file(String email, String name) {
        return new File(new File(s.dataDir, "aws/" + safe(email.toLowerCase())), safe(name));
    }

    String url(Events.Ctx ctx, String email, String name) {
        return ctx.baseUrl + "/aws/file/" + URLEncoder.encode(safe(email.toLowerCase()), StandardCharsets.UTF_8)
            + "/" + URLEncoder.encode(safe(name), StandardCharsets.UTF_8);
    }

    /** The stored file of a picture row, if its owner is known. */
    void deleteStored(JSONObject picture) {
        JSONObject owner = s.get("user_accounts", num(picture, "fk_user"));
        if (owner != null) file(str(owner, "email"), str(picture, "name")).delete();
    }

    private String emailOf(int user) {
        return str(s.get("user_accounts", user), "email");
    }

    /** aws-public-url, aws-delete and (over the WebSocket) aws-upload-profile. */
    Events.Reply event(Events.Ctx ctx, String event, JSONObject d) {
        int user = ev.user(ctx);
        String email = str(d, "email").isEmpty() ? emailOf(user) : str(d, "email");
        String name = str(d, "name");
        if (!canUse(user, email)) return fail(FORBIDDEN);
        if (name.isEmpty()) return fail("The file name is required.");
        Events.Reply r = ok("");
        switch (event) {
            case "aws-public-url":
                r.data.put("url", file(email, name).isFile() ? url(ctx, email, name) : "");
                return r;
            case "aws-delete": {
                file(email, name).delete();
                JSONObject picture = s.get("table_pictures", num(d, "pk_picture"));
                if (picture != null && s.canWrite(user, "table_pictures", picture)) s.delete("table_pictures", num(d, "pk_picture"));
                r.message = "Deleted.";
                return r;
            }
            default: {
                String content = str(d, "content");
                int comma = content.indexOf(',');
                byte[] bytes = Base64.getDecoder().decode(comma >= 0 ? content.substring(comma + 1) : content);
                store(user, email, name, str(d, "name_delete"), bytes, "aws-upload-profile", ctx);
                r.message = "File uploaded.";
                r.data.put("name", name).put("url", url(ctx, email, name));
                return r;
            }
        }
    }

    /** A user may read and write their own pictures and those of the users they share with. */
    private boolean canUse(int user, String email) {
        JSONObject owner = s.userByEmail(email);
        if (owner == null) return email.equalsIgnoreCase(emailOf(user));
        int pk = num(owner, "pk_user");
        return pk == user || s.linkedUsers(user).contains(pk);
    }

    private void store(int user, String email, String name, String nameDelete, byte[] bytes, String event, Events.Ctx ctx) {
        try {
            File f = file(email, name);
            java.nio.file.Files.createDirectories(f.getParentFile().toPath());
            java.nio.file.Files.write(f.toPath(), bytes);
            if (!nameDelete.isEmpty() && !nameDelete.equals(name)) file(email, nameDelete).delete();
        } catch (IOException e) {
            throw new Events.Failure("The file could not be saved: " + e.getMessage());
        }
        ev.live(ctx, event, new JSONObject().put("email", email).put("name", name), user);
    }

    /** POST /aws/upload (multipart, event aws-upload): a picture of a movement or the profile picture. */
    Events.Reply upload(Events.Ctx ctx, Map<String, Part> parts) {
        synchronized (s) {
            try {
                int user = ev.user(ctx);
                Part file = parts.get("file");
                String email = text(parts, "email").isEmpty() ? emailOf(user) : text(parts, "email");
                String name = text(parts, "name");
                if (file == null || name.isEmpty()) return fail("The file is missing.");
                if (!canUse(user, email)) return fail(FORBIDDEN);
                int pkDelete = num(new JSONObject().put("v", text(parts, "pk_picture_delete")), "v", 0);
                JSONObject old = s.get("table_pictures", pkDelete);
                if (old != null && s.canWrite(user, "table_pictures", old)) s.delete("table_pictures", pkDelete);
                boolean profile = !text(parts, "fk_user").matches("\\d+");
                store(user, email, name, text(parts, "name_delete"), file.bytes, profile ? "aws-upload-profile" : "aws-upload", ctx);
                Events.Reply r = ok("File uploaded.");
                r.data.put("name", name).put("url", url(ctx, email, name));
                return r;
            } catch (Events.Failure e) {
                return fail(e.getMessage());
            }
        }
    }

    /** POST /aws/send-file (multipart): the exported file "sent" to the given address. */
    Events.Reply sendFile(Events.Ctx ctx, Map<String, Part> parts) {
        synchronized (s) {
            try {
                ev.user(ctx);
                Part file = parts.get("file");
                if (file == null || text(parts, "email").isEmpty()) return fail("The e-mail and the file are required.");
                int n = s.emails.length() + 1;
                File saved = new File(s.dataDir, "emails/" + n + "_" + safe(file.fileName.isEmpty() ? "file" : new File(file.fileName).getName()));
                java.nio.file.Files.createDirectories(saved.getParentFile().toPath());
                java.nio.file.Files.write(saved.toPath(), file.bytes);
                s.emails.put(new JSONObject().put("type", "file").put("to", text(parts, "email"))
                    .put("subject", text(parts, "subject")).put("message", text(parts, "message"))
                    .put("app_name", text(parts, "app_name")).put("support_email", text(parts, "support_email"))
                    .put("file_name", text(parts, "file_name")).put("size", file.bytes.length)
                    .put("attachment", saved.getAbsolutePath()).put("date", Store.now()));
                return ok("E-mail sent.");
            } catch (Events.Failure e) {
                return fail(e.getMessage());
            } catch (IOException e) {
                return fail("The file could not be saved: " + e.getMessage());
            }
        }
    }

    // ------------------------------------------------------------------ multipart

    static final class Part {
        String fileName = "";
        byte[] bytes = new byte[0];
    }

    static String text(Map<String, Part> parts, String name) {
        Part p = parts.get(name);
        return p == null ? "" : new String(p.bytes, StandardCharsets.UTF_8);
    }

    /**
     * Reads a multipart/form-data body. The boundary is taken from the body's first line, since the
     * app's send-file builds its body with a boundary of its own that may differ from the header's.
     */
    static Map<String, Part> parse(byte[] body) {
        Map<String, Part> parts = new HashMap<>();
        int eol = indexOf(body, "\r\n".getBytes(StandardCharsets.ISO_8859_1), 0);
        if (eol < 3 || body[0] != '-' || body[1] != '-') return parts;
        byte[] delimiter = ("\r\n" + new String(body, 0, eol, StandardCharsets.ISO_8859_1)).getBytes(StandardCharsets.ISO_8859_1);
        int pos = eol + 2;
        while (pos < body.length) {
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), pos);
            if (headersEnd < 0) break;
            String headers = new String(body, pos, headersEnd - pos, StandardCharsets.UTF_8);
            int end = indexOf(body, delimiter, headersEnd + 4);
            if (end < 0) end = body.length;
            Part part = new Part();
            part.bytes = java.util.Arrays.copyOfRange(body, headersEnd + 4, end);
            String name = attribute(headers, "name");
            part.fileName = attribute(headers, "filename");
            if (name != null) parts.put(name, part);
            pos = end + delimiter.length;
            if (pos + 1 < body.length && body[pos] == '-' && body[pos + 1] == '-') break;
            pos += 2;
        }
        return parts;
    }

    private static String attribute(String headers, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : key.equals("filename") ? "" : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }
}
