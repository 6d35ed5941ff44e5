/*
 * Callback contract with no arguments, fired once a network image finishes loading.
 */
package com.lordenia.ui;

public interface OnNetImageLoadListener {

    void onNetImageLoaded();

}
