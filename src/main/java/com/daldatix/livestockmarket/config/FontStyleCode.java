package com.daldatix.livestockmarket.config;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * Applies one font from the app's assets to every TextView under a view. Adapters build one of
 * these for every bound row, so each font file is loaded once and then reused.
 */
public class FontStyleCode {

    private static final Map<String, Typeface> CACHE = new HashMap<String, Typeface>();

    private final Typeface typeface;

    public FontStyleCode(AssetManager assets, String assetFont) {
        Typeface loaded = CACHE.get(assetFont);
        if (loaded == null) {
            loaded = Typeface.createFromAsset(assets, assetFont);
            CACHE.put(assetFont, loaded);
        }
        typeface = loaded;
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
