package com.qualaro.utils;

import android.content.Context;

import com.squareup.picasso.Picasso;

/**
 * Image loading through Picasso. Callers chain Picasso's request calls on the result.
 */
public class ImageLoader {

    public static Picasso with(Context context) {
        return Picasso.get();
    }
}
