package app.base.compare;

import com.login.model.AreaCodeBean;

import java.util.Comparator;

/**
 * Orders area codes by their index letter, A to Z, with "#" (names that start with no letter)
 * after every letter.
 */
public class BiggerFirstComparator implements Comparator<AreaCodeBean.AreaCodeInfo> {

    @Override
    public int compare(AreaCodeBean.AreaCodeInfo o1, AreaCodeBean.AreaCodeInfo o2) {
        return SmallerFirstComparator.compareLetters(o1.getPinyin(), o2.getPinyin());
    }
}
