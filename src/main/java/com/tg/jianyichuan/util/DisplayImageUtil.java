/*
 * Loads images by URL through Glide. Loads into an ImageView take their request from that view's
 * context, so they follow that screen's lifecycle.
 */
package com.tg.jianyichuan.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Loads pictures by URL through Glide.
 */
public class DisplayImageUtil {
    public static void displayImage(ImageView imageView, String url) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }

    /**
     * Delivers the picture as a Drawable to the target.
     */
    public static void displayTarget(Context context, String url, SimpleTarget target) {
        Glide.with(context).load(url).into(target);
    }

    public static void setImageCircle(ImageView imageView, String url, int placeholder) {
        // The placeholder shows both while loading and when the load fails, and the picture is
        // cropped to a circle.
        Glide.with(imageView.getContext()).load(url).placeholder(placeholder).error(placeholder)
                .apply(RequestOptions.circleCropTransform()).into(imageView);
    }
}
