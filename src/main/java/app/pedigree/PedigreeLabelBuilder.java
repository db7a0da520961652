/*
 * Builds label strings for each generation, keyed by zero-based generation index, from a map of
 * 1-based generation numbers to person lists. buildLabels picks a pedigree entry from the tree
 * head and passes it to fillPedigreeLabels. That entry is the one whose clanPersonCode matches the
 * value saved in AppPrefs, or else the first. fillPedigreeLabels first scans every generation to
 * record each person's generation, the last generation made of a single lost person, and whether
 * the first person has lostType "1". It then numbers the generations from the entry's starting
 * number using its format. When the head has no pedigree list, labels are copied from each
 * generation's first person instead. buildLabelsFor runs the same numbering but takes those scan
 * results from its caller.
 */
package app.pedigree;

import android.content.Context;
import android.util.ArrayMap;
import android.util.SparseArray;

import com.milario.domain.PedigreeListBean;
import com.milario.domain.PersonListBean;
import com.milario.domain.TreeBean;
import com.milario.util.RegexUtil;

import app.chat.AppPrefs;
import app.chat.util.Logger;

import java.util.List;
import java.util.Map;

/**
 * 世系 label 构建工具
 */
public class PedigreeLabelBuilder {

    /**
     * Turns the pedigree entry's starting number into an int; any text that RegexUtil.isInteger
     * rejects yields 0, so numbering then starts at 0.
     */
    private int parseNumber(String raw) {
        if (RegexUtil.isInteger(raw)) {
            return Integer.parseInt(raw);
        }
        return 0;
    }

    /**
     * Writes labels into the caller's SparseArray in place, and a null entry leaves it untouched.
     * The work runs in two passes: the first collects facts about each generation and the second
     * assigns labels, so the scan must finish before any label is chosen.
     */
    private void fillPedigreeLabels(TreeBean treeBean, SparseArray<String> labels,
                                    PedigreeListBean pedigreeBean,
                                    ArrayMap<Integer, List<PersonListBean>> listArrayMap) {
        if (pedigreeBean == null) {
            return;
        }
        String format = pedigreeBean.getFormat();
        // personCode -> generation index
        ArrayMap<String, Integer> vertical = new ArrayMap<>(128);
        // index of the last generation that consists of a single lost person
        int html = -1;
        boolean minTypeIs = false;

        // Reads key i+1 for each i below the map's size, so generation keys are expected to run
        // from 1 to size; a missing key is skipped and keys above size are never visited.
        for (int i = 0; i < listArrayMap.size(); i++) {
            if (listArrayMap.get(i + 1) == null) {
                continue;
            }
            List<PersonListBean> personList = listArrayMap.get(i + 1);
            int personCount = personList.size();
            for(int j=0;j<personCount;j++){
                if (personList.get(j) == null) {
                    continue;
                }
                PersonListBean personListBean = personList.get(j);
                vertical.put(personListBean.getPersonCode(), i);
                // html ends as the highest such index because later generations overwrite it; a
                // generation with more than one person never sets it.
                if (personCount == 1 && "1".equals(personListBean.getIsLost())) {
                    html = i;
                }
                // Only the person at position 0 of the first generation decides minTypeIs; if that
                // slot is null the continue above skips this check and the flag stays false.
                if (i == 0 && j == 0) {
                    if ("1".equals(personListBean.getLostType())) {
                        minTypeIs = true;
                    }
                }
            }
        }
        List<PersonListBean> personList;
        String minRoot = null;
        // The root code comes from the tree head; when it is null or found in no generation, the
        // second numbering scheme below is used.
        if (treeBean.getData().getResMap().getHead().getRootClanPersonCode() != null) {
            minRoot = treeBean.getData().getResMap().getHead().getRootClanPersonCode();
        }
        int number = parseNumber(pedigreeBean.getNumber());

        // Generations above the root's generation get empty labels and use up no number, so
        // numbering starts at the root. Example: number 1, root at index 2, no lost generation and
        // five generations give "", "", then the format filled with 1, 2 and 3.
        if (minRoot != null && vertical.get(minRoot) != null) {
            int minRootPos = vertical.get(minRoot);
            for (int i = 0; i < listArrayMap.size(); i++) {
                // replaceAll treats "%s" as a regex that matches the literal text, so every
                // occurrence is replaced; a format of "G%s" with number 4 gives "G4".
                String is = format.replaceAll("%s", number + "");
                // i > html - 1 means i >= html. From the last single-lost-person generation
                // onward, the label is the first person's own pedigree text instead of a number,
                // and number stops advancing.
                if (html != -1 && i > (html - 1)) {
                    if (listArrayMap.get(i + 1) != null) {
                        personList = listArrayMap.get(i + 1);
                        if (personList.size() > 0) {
                            PersonListBean bean = personList.get(0);
                            labels.put(i, bean.getPedigree());
                        }
                    }
                } else {
                    if (i < minRootPos) {
                        labels.put(i, "");
                    } else {
                        labels.put(i, is);
                        number++;
                    }
                }
            }
        } else {
            // With no usable root, every generation before html is numbered. If minTypeIs is set,
            // the first generation gets an empty label and skips the increment, so the second
            // generation takes the starting number.
            String is;
            for (int i = 0; i < listArrayMap.size(); i++) {
                if (html == -1) {
                    is = format.replaceAll("%s", number + "");
                    if (minTypeIs) {
                        if (i == 0) {
                            labels.put(i, "");
                            continue;
                        } else {
                            labels.put(i, is);
                        }
                    } else {
                        labels.put(i, is);
                    }
                } else {
                    if (i > (html - 1)) {
                        if (listArrayMap.get(i + 1) != null) {
                            personList = listArrayMap.get(i + 1);
                            if (personList.size() > 0) {
                                PersonListBean bean = personList.get(0);
                                // Unlike the root branch, a null pedigree here leaves that index
                                // with no entry.
                                if (bean.getPedigree() != null) {
                                    labels.put(i, bean.getPedigree());
                                }
                            }
                        }
                        continue;
                    }
                    is = format.replaceAll("%s", number + "");
                    if (minTypeIs) {
                        if (i == 0) {
                            labels.put(i, "");
                            continue;
                        } else {
                            labels.put(i, is);
                        }
                    } else {
                        labels.put(i, is);
                    }
                }
                // Only generations that got a numbered label reach this line; the continue
                // statements above skip it for empty and copied labels. Example: number 5,
                // minTypeIs true, html 3 and five generations give "", f(5), f(6), then the
                // pedigree text of the first person at keys 4 and 5.
                number++;
            }
        }
    }

    /**
     * The result is keyed by zero-based generation index; context is used only to read the saved
     * selection.
     */
    public SparseArray<String> buildLabels(Context context, TreeBean treeBean,
                                           ArrayMap<Integer, List<PersonListBean>> listArrayMap) {
        SparseArray<String> pedigreeMap = new SparseArray<>();
        List<PedigreeListBean> pedigreeList = treeBean.getData().getResMap().getHead().getPedigreeList();
        PedigreeListBean bean;
        int k = 0;
        if (null != pedigreeList && pedigreeList.size() > 0) {//如果世系列表返回的数据不为空
            // The saved clanPersonCode picks which pedigree entry drives the numbering. If no
            // entry matches, k stays 0 and the first entry is used, the same as when nothing is
            // saved.
            String shixiClanPersonCode = AppPrefs.getShixiValue(context);
            Logger.log("当前选择的世系的clanPersonCode 是" + shixiClanPersonCode);
            if (shixiClanPersonCode.length() > 0) {
                for (int j = 0; j < pedigreeList.size(); j++) {
                    if (shixiClanPersonCode.equals(pedigreeList.get(j).getClanPersonCode())) {
                        k = j;
                        Logger.log("k的值是" + k);
                        break;
                    }
                }
                fillPedigreeLabels(treeBean, pedigreeMap, pedigreeList.get(k), listArrayMap);
            } else {
                bean = pedigreeList.get(0);
                fillPedigreeLabels(treeBean, pedigreeMap, bean, listArrayMap);
            }
        } else {
            // Without pedigree entries, each generation's label is its first person's pedigree
            // text. key - 1 turns the 1-based generation key into the zero-based index used
            // elsewhere, and a generation whose first person has no pedigree gets no entry.
            for (Map.Entry<Integer, List<PersonListBean>> entry : listArrayMap.entrySet()) {
                if (entry == null || entry.getValue() == null) {
                    continue;
                }
                List<PersonListBean> rollIdes = entry.getValue();
                if (rollIdes.size() > 0) {
                    if (rollIdes.get(0).getPedigree() != null) {
                        pedigreeMap.put(entry.getKey() - 1, rollIdes.get(0).getPedigree());
                    }
                }
            }
        }
        return pedigreeMap;
    }

    /**
     * Numbers generations the same way as fillPedigreeLabels, but the caller supplies the
     * generation lookup, the last single-lost-person index (-1 for none) and the lostType flag.
     * Here myClanPersonCode takes the root's part. A null bean returns an empty array, and a new
     * array is returned instead of one being filled.
     */
    public SparseArray<String> buildLabelsFor(PedigreeListBean bean,
                                              String myClanPersonCode,
                                              ArrayMap<String, Integer> vertical,
                                              int html,
                                              boolean minTypeIs,
                                              ArrayMap<Integer, List<PersonListBean>> listArrayMap) {
        SparseArray<String> pedigreeMap = new SparseArray<>();
        int personListReferenceSize = listArrayMap.size();
        List<PersonListBean> list;
        if (bean != null) {
            String format = bean.getFormat();
            int number = parseNumber(bean.getNumber());
            // Root branch example: number "3", root at index 1, html 3 and four generations give
            // "", f(3), f(4), then the first person's pedigree at key 4. Here a null copied
            // pedigree is skipped.
            if (myClanPersonCode != null && vertical != null && vertical.get(myClanPersonCode) != null) {
                int minRootPos = vertical.get(myClanPersonCode);
                for (int i = 0; i < personListReferenceSize; i++) {
                    String is;
                    if (html == -1) {
                        is = format.replaceAll("%s", number + "");
                        if (i < minRootPos) {
                            pedigreeMap.put(i, "");
                            continue;
                        } else {
                            pedigreeMap.put(i, is);
                        }
                    } else {
                        if (i > (html - 1)) {
                            if (listArrayMap.get(i + 1) != null) {
                                list = listArrayMap.get(i + 1);
                                if (list.size() > 0) {
                                    PersonListBean bean1 = list.get(0);
                                    if (bean1.getPedigree() != null) {
                                        pedigreeMap.put(i, bean1.getPedigree());
                                    }
                                }
                            }
                            continue;
                        } else {
                            is = format.replaceAll("%s", number + "");
                            if (i < minRootPos) {
                                pedigreeMap.put(i, "");
                                continue;
                            } else {
                                pedigreeMap.put(i, is);
                            }
                        }
                    }
                    number++;
                }
            } else {
                // This no-root branch follows the second scheme of fillPedigreeLabels step for
                // step, including the empty first label when minTypeIs is set.
                String is;
                for (int i = 0; i < personListReferenceSize; i++) {
                    if (html == -1) {
                        is = format.replaceAll("%s", number + "");
                        if (minTypeIs) {
                            if (i == 0) {
                                pedigreeMap.put(i, "");
                                continue;
                            } else {
                                pedigreeMap.put(i, is);
                            }
                        } else {
                            pedigreeMap.put(i, is);
                        }
                    } else {
                        if (i > (html - 1)) {
                            if (listArrayMap.get(i + 1) != null) {
                                list = listArrayMap.get(i + 1);
                                if (list.size() > 0) {
                                    PersonListBean bean1 = list.get(0);
                                    if (bean1.getPedigree() != null) {
                                        pedigreeMap.put(i, bean1.getPedigree());
                                    }
                                }
                            }
                            continue;
                        } else {
                            is = format.replaceAll("%s", number + "");
                            if (minTypeIs) {
                                if (i == 0) {
                                    pedigreeMap.put(i, "");
                                    continue;
                                } else {
                                    pedigreeMap.put(i, is);
                                }
                            } else {
                                pedigreeMap.put(i, is);
                            }
                        }
                    }
                    number++;
                }
            }
        }
        return pedigreeMap;
    }
}
