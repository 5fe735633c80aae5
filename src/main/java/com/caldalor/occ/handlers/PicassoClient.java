/*
 * A static holder for a shared Picasso instance, which callers read through getPicasso.
 */
package com.caldalor.occ.handlers;

import android.content.Context;

import com.dropbox.core.v2.DbxClientV2;
import com.squareup.picasso.Picasso;

public class PicassoClient {

    private static Picasso sPicasso;

    public static void init(final Context context, final DbxClientV2 client) {

    }

    public static Picasso getPicasso() {
        return sPicasso;
    }
}
