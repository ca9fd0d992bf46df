package com.daldatix.livestockmarket.config;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Applies one font from the app's assets to every TextView under a view.
 */
public class FontStyleCode {

    private final Typeface typeface;

    public FontStyleCode(AssetManager assets, String assetFont) {
        typeface = Typeface.createFromAsset(assets, assetFont);
    }

    /**
     * Sets the font on every TextView (buttons and edit fields included) in the tree under
     * viewGroup, however deep.
     */
    public void replaceFonts(ViewGroup viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof ViewGroup) {
                replaceFonts((ViewGroup) child);
            } else if (child instanceof TextView) {
                ((TextView) child).setTypeface(typeface);
            }
        }
    }
}
