package crmserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * The stand-in's uploads: the files of a multipart form are kept as files of this server, and the
 * answer is the URLs that serve them back.
 */
class UploadApi {

    private final CrmServer s;

    UploadApi(CrmServer server) {
        s = server;
        s.route("api/upload/single", this::single);
        s.route("api/upload/multi", this::multi);
    }

    /** One file: data is its URL. */
    private JsonObject single(CrmServer.Call call) {
        List<String> urls = store(s, call);
        return urls.isEmpty() ? CrmServer.fail("请选择图片") : CrmServer.ok(new JsonPrimitive(urls.get(0)));
    }

    /** Several files: data is their URLs in the form's order. */
    private JsonObject multi(CrmServer.Call call) {
        JsonArray data = new JsonArray();
        for (String url : store(s, call)) {
            data.add(url);
        }
        return data.size() == 0 ? CrmServer.fail("请选择图片") : CrmServer.ok(data);
    }

    /** Keeps every part of the form that carries a file name, under a new name with its extension. */
    static List<String> store(CrmServer s, CrmServer.Call call) {
        List<String> urls = new ArrayList<>();
        int at = call.contentType.indexOf("boundary=");
        if (!call.contentType.startsWith("multipart/") || at < 0) {
            return urls;
        }
        byte[] boundary = ("--" + call.contentType.substring(at + 9)).getBytes(StandardCharsets.UTF_8);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.UTF_8);
        int start = indexOf(call.raw, boundary, 0);
        while (start >= 0) {
            int headEnd = indexOf(call.raw, blank, start);
            int next = indexOf(call.raw, boundary, start + boundary.length);
            if (headEnd < 0 || next < 0) {
                break;
            }
            String head = new String(call.raw, start, headEnd - start, StandardCharsets.UTF_8);
            int name = head.indexOf("filename=\"");
            if (name >= 0) {
                String fileName = head.substring(name + 10, head.indexOf('"', name + 10));
                int dot = fileName.lastIndexOf('.');
                String stored = "upload/" + UUID.randomUUID() + (dot < 0 ? "" : fileName.substring(dot));
                // the part's bytes end with the CRLF before the next boundary
                urls.add(s.addFile(stored, Arrays.copyOfRange(call.raw, headEnd + blank.length, next - 2)));
            }
            start = next;
        }
        return urls;
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        for (int i = from; i <= data.length - part.length; i++) {
            int j = 0;
            while (j < part.length && data[i + j] == part[j]) {
                j++;
            }
            if (j == part.length) {
                return i;
            }
        }
        return -1;
    }
}
