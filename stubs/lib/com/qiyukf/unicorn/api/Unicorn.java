// Stand-in for Qiyu customer service (com.qiyukf.unicorn.api): opens the service screen and reports unread counts.
package com.qiyukf.unicorn.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class Unicorn {
    private static final List<UnreadCountChangeListener> listeners = new ArrayList<>();
    private static boolean initialized;

    public static void init(Context context) {
        initialized = true;
    }

    public static boolean isServiceAvailable() {
        return initialized;
    }

    public static void openServiceActivity(Context context, String title, ConsultSource source) {
        Intent intent = new Intent(context, ServiceActivity.class)
                .putExtra("title", source == null ? title : title + "\n" + source.title);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        // Opening the chat reads its messages.
        setUnreadCount(0);
    }

    public static void addUnreadCountChangeListener(UnreadCountChangeListener listener, boolean register) {
        if (register) listeners.add(listener);
        else listeners.remove(listener);
    }

    /** What the service does when messages arrive or are read: tells the listeners the count. */
    public static void setUnreadCount(int count) {
        for (UnreadCountChangeListener listener : new ArrayList<>(listeners)) {
            listener.onUnreadCountChange(count);
        }
    }
}
