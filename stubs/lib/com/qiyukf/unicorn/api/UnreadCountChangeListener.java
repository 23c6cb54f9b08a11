// Stand-in for Qiyu customer service (com.qiyukf.unicorn.api): told when the unread message count changes.
package com.qiyukf.unicorn.api;

public interface UnreadCountChangeListener {
    void onUnreadCountChange(int count);
}
