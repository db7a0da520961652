package app.common;

import android.graphics.Bitmap;

import com.alronor.app.alronor.R;

import f.n.a.b.c_2;
import f.n.a.b.j.d_2;

/**
 * 图片显示选项.
 */
public class DisplayOptions {
    /**
     * Public and not final; reassigning one changes what every later caller receives.
     */
    public static c_2 bookCoverOptions;
    public static c_2 noShowOptions;
    public static c_2 defaultManOptions;
    public static c_2 familyTreeOptions;
    public static c_2 idCardFrontOptions;

    public static c_2 idCardBackOptions;

    static {
        // Each set passes one drawable to H, D and F and uses RGB_565, which keeps no alpha and
        // takes 2 bytes per pixel against 4 for ARGB_8888: a 200×200 bitmap needs 80,000 bytes
        // instead of 160,000.
        bookCoverOptions = new c_2.b_2().H(R.drawable.syvevex_clan_book_cover)
                .D(R.drawable.syvevex_clan_book_cover)
                .F(R.drawable.syvevex_clan_book_cover)
                .v(true)
                .t(Bitmap.Config.RGB_565)
                .B(d_2.EXACTLY)
                .u();
        noShowOptions = new c_2.b_2().H(R.drawable.no_show)
                .D(R.drawable.no_show)
                .F(R.drawable.no_show)
                .v(true)
                .t(Bitmap.Config.RGB_565)
                .B(d_2.EXACTLY)
                .u();
        defaultManOptions = new c_2.b_2().H(com.hyphenate.easeui.R.drawable.man1)
                .D(com.hyphenate.easeui.R.drawable.man1)
                .F(com.hyphenate.easeui.R.drawable.man1)
                .v(true)
                .t(Bitmap.Config.RGB_565)
                .B(d_2.EXACTLY)
                .u();
        familyTreeOptions = new c_2.b_2().H(R.drawable.family_tree_back_ground)
                .D(R.drawable.family_tree_back_ground)
                .F(R.drawable.family_tree_back_ground)
                .v(true)
                .t(Bitmap.Config.RGB_565)
                .B(d_2.EXACTLY)
                .u();

        idCardFrontOptions = new c_2.b_2().H(R.drawable.id_card_front)
                .D(R.drawable.id_card_front)
                .F(R.drawable.id_card_front)
                .v(true)
                .t(Bitmap.Config.RGB_565)
                .B(d_2.EXACTLY)
                .u();

        idCardBackOptions = new c_2.b_2().H(R.drawable.id_card_back)
                .D(R.drawable.id_card_back)
                .F(R.drawable.id_card_back)
                .v(true)
                .t(Bitmap.Config.RGB_565)
                .B(d_2.EXACTLY)
                .u();
    }
}
