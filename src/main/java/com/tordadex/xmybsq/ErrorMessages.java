/*
 * Parses a raw resource into a code-to-message map on its first request and caches that map by
 * resource id in one lazily created shared instance. Both methods are synchronized, so concurrent
 * callers never parse the same file twice.
 */
package com.tordadex.xmybsq;

import java.util.HashMap;
import java.util.Map;

/** Messages from raw files of "code=message" lines; each file is read once. */
public class ErrorMessages {
    private static ErrorMessages instance;

    private final Map<Integer, Map<String, String>> files = new HashMap<>();

    public static synchronized ErrorMessages getInstance() {
        if (instance == null) {
            instance = new ErrorMessages();
        }
        return instance;
    }

    /** The message for key, "" when there is none. */
    public synchronized String getMessage(int rawId, String key) {
        Map<String, String> messages = files.get(rawId);
        if (messages == null) {
            messages = new HashMap<>();
            String text = ResourceReader.readRaw(rawId, "UTF-8");
            if (text != null) {
                // Each line splits at its first '=', so a value may itself contain '='. A line
                // without '=' or starting with '=' is skipped, and a repeated key keeps its last
                // value.
                for (String line : text.split("\r?\n")) {
                    int eq = line.indexOf('=');
                    if (eq > 0) {
                        messages.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
                    }
                }
            }
            // Even an empty map is cached, so a missing or unreadable resource is not tried again.
            files.put(rawId, messages);
        }
        String msg = messages.get(key);
        return msg == null ? "" : msg;
    }
}
