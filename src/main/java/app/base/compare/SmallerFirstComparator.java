package app.base.compare;

import java.util.Comparator;

/**
 * Orders index letters A to Z, with "#" after every letter.
 */
public class SmallerFirstComparator implements Comparator<String> {

    @Override
    public int compare(String o1, String o2) {
        return compareLetters(o1, o2);
    }

    static int compareLetters(String a, String b) {
        boolean aHash = "#".equals(a);
        boolean bHash = "#".equals(b);
        if (aHash || bHash) {
            return aHash == bHash ? 0 : (aHash ? 1 : -1);
        }
        return String.valueOf(a).compareTo(String.valueOf(b));
    }
}
