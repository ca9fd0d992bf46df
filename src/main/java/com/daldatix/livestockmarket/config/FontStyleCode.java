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
 * these for every bound row, so each font file is loaded once and then reused. A font that cannot
 * be loaded (missing asset, bad file) is remembered as missing and the views keep their font;
 * nothing here throws because of it.
 */
public class FontStyleCode {

    // Keyed by asset name; a null value marks a font that failed to load.
    private static final Map<String, Typeface> CACHE = new HashMap<String, Typeface>();

    private final Typeface typeface;

    public FontStyleCode(AssetManager assets, String assetFont) {
        typeface = load(assets, assetFont);
    }

    /**
     * Sets the font on every TextView (buttons and edit fields included) in the tree under
     * viewGroup, however deep. Does nothing when the font could not be loaded.
     */
    public void replaceFonts(ViewGroup viewGroup) {
        if (typeface == null || viewGroup == null) {
            return;
        }
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof ViewGroup) {
                replaceFonts((ViewGroup) child);
            } else if (child instanceof TextView) {
                ((TextView) child).setTypeface(typeface);
            }
        }
    }

    private static Typeface load(AssetManager assets, String assetFont) {
        if (assets == null || assetFont == null) {
            return null;
        }
        synchronized (CACHE) {
            if (CACHE.containsKey(assetFont)) {
                return CACHE.get(assetFont);
            }
            Typeface loaded;
            try {
                loaded = Typeface.createFromAsset(assets, assetFont);
            } catch (RuntimeException e) {
                // "Font asset not found" and friends.
                loaded = null;
            }
            CACHE.put(assetFont, loaded);
            return loaded;
        }
    }
}
