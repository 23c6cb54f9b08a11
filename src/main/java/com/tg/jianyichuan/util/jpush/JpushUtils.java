/*
 * Keeps the push client running and bound to the current user through the JPush API.
 */
package com.tg.jianyichuan.util.jpush;

import android.content.Context;
import android.text.TextUtils;

import com.tg.jianyichuan.MyApplication;
import com.tg.jianyichuan.model.bean.User;

import java.util.HashSet;
import java.util.Set;

import cn.jpush.android.api.JPushInterface;

/**
 * Binds the push client to the user: alias = user id, tag = member group.
 */
public class JpushUtils {
    public static void checkJpush() {
        if (JPushInterface.isPushStopped(MyApplication.mContext)) {
            JPushInterface.resumePush(MyApplication.mContext);
        }
    }

    public static void bindJpush(User user) {
        // 22 and 23 are the sequence numbers JPush hands back in its result callbacks for these
        // two calls.
        JPushInterface.setAlias(MyApplication.mContext, 22, user.getId());
        // An empty group name sets no tags, so any tags set before remain. The name is trimmed so
        // surrounding spaces do not form a separate tag.
        if (!TextUtils.isEmpty(user.getGroupName())) {
            Set<String> tags = new HashSet<>();
            tags.add(user.getGroupName().trim());
            initTags(MyApplication.mContext, 23, tags);
        }
    }

    public static void initTags(Context context, int sequence, Set<String> tags) {
        JPushInterface.setTags(context, sequence, tags);
    }
}
