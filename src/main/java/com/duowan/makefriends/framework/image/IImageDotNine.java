/*
 * Obtained from IImageRequestBuilder.setDotNine to end the request.
 */
package com.duowan.makefriends.framework.image;

import android.view.View;

/**
 * Loads the request's bitmap as a nine-patch background of a view.
 */
public interface IImageDotNine {
    void into(View view);
}
