package app.resource;

import com.alronor.app.alronor.R;
import com.velnovia.domain.Emojicon;

import java.util.ArrayList;
import java.util.List;

/**
 * 内置表情: 小表情插在文字里, 大表情单独成一条消息
 * (content 是表情的文字代码, duration 与 state 是图片资源)
 */
public class EmojiResources {
    private static final String[] SMILEY_CODES = {"[微笑]", "[大笑]", "[难过]", "[生气]", "[惊讶]", "[爱心]"};
    private static final int[] SMILEY_RES = {R.drawable.ee_1, R.drawable.ee_2, R.drawable.ee_3, R.drawable.ee_4, R.drawable.ee_5, R.drawable.ee_6};
    private static final String[] BIG_CODES = {"[大表情:点赞]", "[大表情:鼓掌]", "[大表情:拥抱]", "[大表情:再见]"};
    private static final int[] BIG_RES = {R.drawable.big_expression_1, R.drawable.big_expression_2, R.drawable.big_expression_3, R.drawable.big_expression_4};

    private static List<Emojicon> smileys = null;
    private static List<Emojicon> bigSmileys = null;

    public static synchronized List<Emojicon> getSmileys() {
        if (smileys == null) {
            smileys = build(SMILEY_CODES, SMILEY_RES, Emojicon.Type.NORMAL);
        }
        return smileys;
    }

    public static synchronized List<Emojicon> getBigSmileys() {
        if (bigSmileys == null) {
            bigSmileys = build(BIG_CODES, BIG_RES, Emojicon.Type.BIG_EXPRESSION);
        }
        return bigSmileys;
    }

    private static List<Emojicon> build(String[] codes, int[] res, Emojicon.Type type) {
        List<Emojicon> list = new ArrayList<>();
        for (int i = 0; i < codes.length; i++) {
            Emojicon emoji = new Emojicon(res[i], codes[i], type);
            emoji.setBigIcon(res[i]);
            list.add(emoji);
        }
        return list;
    }
}
