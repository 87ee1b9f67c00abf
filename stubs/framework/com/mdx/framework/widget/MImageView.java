// Stand-in for the outside app framework (com.mdx.framework): a small working replacement.
package com.mdx.framework.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.mdx.framework.server.api.Api;

import java.io.InputStream;
import java.net.URL;

/** an ImageView that loads its image from a URL */
public class MImageView extends ImageView {

    public MImageView(Context context) {
        super(context);
    }

    public MImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** what shows until an image is loaded */
    public void setDrawable(Drawable drawable) {
        setImageDrawable(drawable);
    }

    public void setObj(final String url) {
        final Bitmap[] bitmap = new Bitmap[1];
        Api.async(new Runnable() {
            @Override
            public void run() {
                try {
                    InputStream in = new URL(url).openStream();
                    bitmap[0] = BitmapFactory.decodeStream(in);
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (bitmap[0] != null) setImageBitmap(bitmap[0]);
            }
        });
    }
}
