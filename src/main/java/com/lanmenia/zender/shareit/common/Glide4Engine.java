/*
 * Adapts Glide to the ImageEngine interface, so every image request from that interface is served
 * by Glide. Thumbnails, GIF ones included, are decoded as still bitmaps into a square of the given
 * size, with a placeholder and no animation. Full images and GIFs load at the requested width and
 * height, fit-centered, at high priority.
 */
package com.lanmenia.zender.shareit.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;

import d.h.a.c.ImageEngine;

@SuppressWarnings("WeakerAccess")
public class Glide4Engine implements ImageEngine {


    @Override
    public void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        Glide.with(context)
                .asBitmap()
                .load(uri)
                .apply(new RequestOptions().override(resize, resize)
                        .placeholder(placeholder)
                        .dontAnimate())
                .into(imageView);
    }

    @Override
    public boolean supportAnimatedGif() {
        return true;
    }

    @Override
    public void loadGifImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        Glide.with(context)
                .asGif()
                .load(uri)
                .apply(RequestOptions.overrideOf(resizeX, resizeY)
                        .priority(Priority.HIGH)
                        .fitCenter())
                .into(imageView);
    }

    @Override
    public void loadGifThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        Glide.with(context)
                .asBitmap()
                .load(uri)
                .apply(new RequestOptions()
                        .override(resize, resize)
                        .placeholder(placeholder)
                        .dontAnimate())
                .into(imageView);
    }

    @Override
    public void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        Glide.with(context)
                .asDrawable()
                .load(uri)
                .apply(RequestOptions.overrideOf(resizeX, resizeY)
                        .priority(Priority.HIGH)
                        .fitCenter())
                .into(imageView);
    }


}
