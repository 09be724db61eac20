package com.ZenneZo.fontrush.main;

/**
 * Implemented by the poster screen: a font strip reports the category and the "category/file"
 * asset path of the tapped font.
 */
public interface OnFontSelected {
    /**
     * fontName is the full asset path given to Typeface.createFromAsset.
     */
    void ongetTextFonnt(String catName, String fontName);
}
