/*
 * Shared constants: the string tags that key every customization category, the tab order for each
 * gender, drag and scale mode values, request codes and the eye images that get no blink. The tags
 * are used as switch labels in other classes, so they must stay compile-time constants.
 */
package com.cyvomex.cyvomex.ultils;

public class Contans {

    public static final String TAG_BACKGROUND="background";
    public static final String TAG_BEARD="beard";
    public static final String TAG_BODY="body";
    public static final String TAG_COLTHER="colther";
    public static final String TAG_EYE="eye";
    public static final String TAG_EYE_BROWS="eye_brows";
    public static final String TAG_FACE="face";
    public static final String TAG_FACIA_DECORATION="facia_decoration";
    public static final String TAG_FACIA_HAIR="facia_hair";
    public static final String TAG_GLASS="glass";
    public static final String TAG_HAIR="hair";
    public static final String TAG_HAND="hand";
    public static final String TAG_HAT="hat";
    public static final String TAG_MASK="mask";
    public static final String TAG_MOUTH="mouth";
    public static final String TAG_NOSE="nose";
    public static final String TAG_STICKER="sticker";
    public static final String TAG_TEXT="text";
    public static final String TAG_PET="pet";
    public static final String TAG_WING="wing";
    /**
     * MODE_DRAG and MODE_SCALE are the values for mode, a mutable static that starts at -1, which
     * matches neither.
     */
    public static final int MODE_DRAG=0;
    public static final int MODE_SCALE=1;
    public static int mode=-1;
    public static final int REQUEST_PERMISSION=0;
    public static final int REQUEST_SHARE=1;
    public static final int SIZE_OF_PREVIEW_HOME=16;
    /**
     * Tab order per gender; both arrays hold the same 13 tags, and beard, facia_hair, hand, mask,
     * sticker, pet and wing are not among them.
     */
    public static String[] TAB_GIRL={TAG_BODY,TAG_FACE,TAG_FACIA_DECORATION,TAG_EYE,TAG_EYE_BROWS,TAG_HAIR,TAG_HAT,TAG_GLASS,TAG_MOUTH,TAG_NOSE,TAG_COLTHER,TAG_TEXT,TAG_BACKGROUND};
    public static String[] TAB_BOY={TAG_BODY,TAG_FACE,TAG_FACIA_DECORATION,TAG_EYE,TAG_EYE_BROWS,TAG_HAIR,TAG_HAT,TAG_GLASS,TAG_MOUTH,TAG_NOSE,TAG_COLTHER,TAG_TEXT,TAG_BACKGROUND};
    /**
     * Three layers in BACK, MIDDLE, FRIST order.
     */
    public enum SELECT_IMAGE{BACK,MIDDLE,FRIST};
    public enum GEN{GIRL,BOY}
    /**
     * Substrings of eye image paths for which Helper.getCheckEyeClose turns the blink off; the boy
     * and girl lists hold the same entries.
     */
    public static String[] disablEyeGirl={"e3","e4","e5","e10","e15","e20"};
    public static String[] disablEyeBoy={"e3","e4","e5","e10","e15","e20"};
}
