/*
 * A process-wide cache that keeps person detail records by person code and turns a flat family
 * list into ancestor and descendant levels keyed by generation number. loadCachedDetails or
 * loadRelatives must fill detailsByCode first, because extractPersons keeps only compressed rows
 * whose code already has a detail record. loadRelatives merges those rows into the cached detail
 * objects and moves the target person to the end of its father's child list. buildLevels then
 * splits a person list around the target's generation and stores the two level maps returned by
 * getAncestorLevels and getDescendantLevels. During that build, maxGeneration and personsByCode
 * are shared scratch state between the descendant helpers. startSync binds a DAO and starts one
 * background thread that, once a second, writes detailsByCode out as JSON while the dirty flag is
 * set.
 */
package app.pedigree;

import android.util.ArrayMap;
import android.util.SparseArray;

import com.milario.domain.CodeDetailInfo;
import com.milario.domain.PersonListBean;
import com.milario.util.ClanDataHelper;
import com.milario.domain.TreeBean;
import com.tree.bean.FamilyDataZipJson;

import app.chat.util.JsonParser;
import app.store.TreeDataDao;
import app.util.ZipExtractor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 族谱分层加载管理器 (单例模式)
 * 功能：按代分层加载/缓存家族树数据
 * 设计要点：
 * 1. 三阶段构建：数据提取→层级分组→分层索引
 */
public class FamilyTreeCache {
    /**
     * getInstance is synchronized, and detailsByCode is locked while it is filled or read for
     * saving; SyncThread reads detailsByCode from its own thread.
     */
    private static FamilyTreeCache instance;                       // 单例实例
    /**
     * Full detail records keyed by personCode; extractPersons updates these same objects in place,
     * so saved details also carry the merged tree fields.
     */
    private final ArrayMap<String, PersonListBean> detailsByCode=new ArrayMap<>(256);                              // 人员数据索引
    /**
     * Reset to 0 by buildDescendantLevels, then raised by compactLevels to the highest non-empty
     * level (at most 6); it bounds the loop in appendChildLevels.
     */
    private int maxGeneration=0;                                       // 最大代数
    /**
     * Set by startSync and used only by SyncThread to store serialized details.
     */
    private TreeDataDao listener;                                   // 数据访问对象
    /**
     * Volatile so SyncThread sees the value set by startSync on another thread; in this class only
     * startSync sets it to true.
     */
    private volatile boolean dirty = false;                            // 数据变更标志
    private SyncThread syncThread;                                      // 同步线程
    /**
     * Replaced on each buildLevels call, together with descendantLevels.
     */
    private ArrayMap<Integer, List<PersonListBean>> ancestorLevels;         // 祖先分层
    private ArrayMap<Integer, List<PersonListBean>> descendantLevels;       // 子孙分层
    /**
     * Rebuilt on each buildDescendantLevels call and holding only the descendant-side persons, so
     * mate and child filtering and child lookups see only that side.
     */
    private ArrayMap<String, PersonListBean> personsByCode;                 // 人员缓存
    public static synchronized FamilyTreeCache getInstance() {
        if (instance == null) instance = new FamilyTreeCache();
        return instance;
    }

    /**
     * 规范化配偶数据
     * 参数：person-人员对象
     * 逻辑：过滤不存在的配偶编码，重构mate字段
     */
    private void normalizeMates(PersonListBean person) {
        String mate = person.getMate();
        // An empty mate string is left as it is; otherwise every listed code is checked against
        // personsByCode.
        if (mate.length() > 0) {
            String[] ss = mate.split(",");
            List<String> codes=new ArrayList<>();
            // Codes with no entry in personsByCode are dropped, e.g. "A,X,B" with X unknown keeps
            // A and B.
            for (String s : ss)  if (personsByCode.get(s) != null)  codes.add(s);
            StringBuilder sb = new StringBuilder();
            // Joins the kept codes with commas and no trailing comma, so "A,X,B" becomes "A,B"; if
            // none are kept, mate becomes "".
            if(codes.size() > 0)for(int i = 0, cnt =codes.size(); i < cnt; i++) if (i < cnt - 1) sb.append(codes.get(i)).append(",");else sb.append(codes.get(i));
            else sb.append("");
            person.setMate(sb.toString());
        }
    }

    /**
     * 按代分组
     * 参数：persons-原始人员列表
     * 返回：按代分组的SparseArray (1-6代)
     */
    private SparseArray<List<PersonListBean>> groupByGeneration(List<PersonListBean> persons) {
        List<PersonListBean> 第一代=new ArrayList<>();
        List<PersonListBean> 第二代=new ArrayList<>();
        List<PersonListBean> 第三代=new ArrayList<>();
        List<PersonListBean> 第四代=new ArrayList<>();
        List<PersonListBean> 第五代=new ArrayList<>();
        List<PersonListBean> 第六代=new ArrayList<>();
        SparseArray<List<PersonListBean>> targets=new SparseArray<>();
        for (PersonListBean person : persons) {
            if (person == null) continue;
            // Generation is compared as a string, so only the exact values "1" to "6" are grouped;
            // anything else, such as "7" or "01", is dropped.
            switch (person.getGeneration()) {case "1": 第一代.add(person);break;case "2": 第二代.add(person);break;case "3": 第三代.add(person);break;case "4": 第四代.add(person);break;case "5": 第五代.add(person);break;case "6": 第六代.add(person);break;}
        }
        // All six keys are always present, even with empty lists, which lets compactLevels find
        // empty levels to fill.
        targets.put(1, 第一代);
        targets.put(2, 第二代);
        targets.put(3, 第三代);
        targets.put(4, 第四代);
        targets.put(5, 第五代);
        targets.put(6, 第六代);
        return targets;
    }

    /**
     * 调整目标人员在父亲子女列表中的顺序（移到末尾）
     * 参数：
     * persons-所有人员
     * yzm-目标人员编码
     * 返回：调整后的人员列表
     */
    private List<PersonListBean> buildSiblingList(List<PersonListBean> persons, String yzm) {
        List<PersonListBean> targets=new ArrayList<>();
        // Indexes persons by code; when two share a code, the later object wins.
        ArrayMap<String, PersonListBean> hash = new ArrayMap<>(128);
        for (PersonListBean person : persons) {
            if (person == null) continue;
            hash.put(person.getPersonCode(),person);
        }
        for (PersonListBean person : persons) {
            if(person == null)continue;
            // Only the entry matching yzm is processed; every other person passes through
            // unchanged.
            if(!person.getPersonCode().equals(yzm))continue;
            String fatherCode=person.getFatherCode();
            PersonListBean bean=hash.get(fatherCode);
            StringBuilder sb = new StringBuilder();
            if(bean != null){
                String ll = bean.getChild();
                if (ll != null && ll.length() > 0){
                    String[] ss = ll.split(",");
                    // Moves yzm to the end of the father's child list, e.g. "A,B,C" with yzm "A"
                    // becomes "B,C,A"; a single-entry list becomes just yzm.
                    if(ss.length > 1){
                        for (String s : ss) if(!s.equals(yzm))sb.append(s).append(",");
                        sb.append(yzm);
                    }else sb.append(yzm);
                }
                // If the father's child string was null or empty, sb is still empty here and the
                // father's child list becomes "".
                bean.setChild(sb.toString());
                hash.put(fatherCode,bean);
            }
        }
        // The result is the index's values, so order follows the map's internal ordering rather
        // than input order, and duplicate codes are collapsed.
        for (Map.Entry<String, PersonListBean> entry : hash.entrySet()) if(entry != null && entry.getKey() != null && entry.getValue() != null) targets.add(entry.getValue());
        return targets;
    }

    /**
     * 序列化人员数据
     */
    private String serializeDetails() {
        List<PersonListBean>targets=new ArrayList<>();
        // Copies the values under the lock so the JSON conversion below runs without blocking
        // loaders that put into detailsByCode.
        synchronized (detailsByCode) {
            for (Map.Entry<String, PersonListBean> entry : detailsByCode.entrySet()) if(entry != null) targets.add(entry.getValue());
        }
        return JsonParser.toJson(targets);
    }
    /**
     * 构建后代分层
     * 返回：分层后的ArrayMap
     */
    private ArrayMap<Integer, List<PersonListBean>> buildDescendantLevels(List<PersonListBean> persons) {
        ArrayMap<Integer, List<PersonListBean>> arrayMap=new ArrayMap<>();
        // Reset because compactLevels only assigns it when a level is non-empty; with no persons
        // it stays 0, and appendChildLevels does nothing.
        maxGeneration=0;
        personsByCode=new ArrayMap<>();
        // 构建人员哈希索引（注意null检查）
        for (PersonListBean person : persons) {
            // Also records each person's vague value in ClanDataHelper.personSelection under the
            // same code.
            if (person != null) {personsByCode.put(person.getPersonCode(), person);ClanDataHelper.personSelection.put(person.getPersonCode(), person.getVague());}
        }
        // 规范化关系数据（注意处理不存在的配偶）
        for (PersonListBean person : persons) {
            if(person == null)continue;
            normalizeMates(person);
            normalizeChildren(person);
        }
        // Groups by generation, then shifts non-empty levels down so the first generation present
        // becomes level 1.
        SparseArray<List<PersonListBean>> group = compactLevels(groupByGeneration(persons));
        // 创建根层级（包含初始节点及其配偶）
        arrayMap.putAll(buildRootLevel(group, personsByCode));
        // 构建后续层级（基于已有层级数据）
        arrayMap.putAll(appendChildLevels(arrayMap, group));
        return arrayMap;
    }

    /**
     * Keeps only child codes present in personsByCode and sets hasChild to match, e.g. "C1,C9"
     * with only C1 known gives child "C1" and hasChild "true"; an empty child string gives
     * hasChild "false" and leaves child unchanged.
     */
    private void normalizeChildren(PersonListBean person) {
        String chi = person.getChild();
        if (chi.length() > 0) {
            String[] cs = chi.split(",");
            List<String> kl=new ArrayList<>();
            for (String s : cs) if (personsByCode.get(s) != null) kl.add(s);
            StringBuilder sb = new StringBuilder();
            if(kl.size() > 0)for(int i = 0, cnt =kl.size(); i < cnt; i++) if (i < cnt - 1) sb.append(kl.get(i)).append(",");else sb.append(kl.get(i));
            else sb.append("");
            if(sb.toString().length() > 0){
                person.setHasChild("true");
                person.setChild(sb.toString());
            }else{
                person.setHasChild("false");
                person.setChild("");
            }
        }else {
            person.setHasChild("false");
        }
    }

    /**
     * 构建祖先分层
     * 参数：
     * currentGeneration-当前代数
     * persons-人员列表
     */
    private ArrayMap<Integer, List<PersonListBean>> buildAncestorLevels(int currentGeneration, List<PersonListBean> persons) {
        ArrayMap<String, PersonListBean> hash = new ArrayMap<>(64);
        ArrayMap<Integer, List<PersonListBean>> arrayMap = new ArrayMap<>(16);
        List<PersonListBean> targets=new ArrayList<>();
        // 添加当前代的人员及配偶
        for (PersonListBean person : persons) hash.put(person.getPersonCode(), person);
        for (PersonListBean person : persons) {
            String generation=person.getGeneration();
            String type=person.getType();
            // Seeds the current level with type "1" persons of exactly currentGeneration, plus any
            // of their mates found in the same list.
            if(generation != null && "1".equals(type) && Integer.parseInt(generation) == currentGeneration){
                targets.add(person);
                String mate = person.getMate();
                if (mate != null) {
                    String[] mates = mate.split(",");
                    for (String s : mates) {
                        PersonListBean bean=hash.get(s);
                        if(bean != null)targets.add(hash.get(s));
                    }
                }
            }
        }
        arrayMap.put(currentGeneration, targets);
        // 向上追溯直到1代
        for (int i = 6; i > 1; i--) {
            List<PersonListBean> curs = arrayMap.get(i);
            List<PersonListBean> pens=new ArrayList<>();
            if(curs != null){
                for (PersonListBean cur : curs) {
                    if(cur == null)continue;
                    String fatherCode=cur.getFatherCode();
                    if(fatherCode != null){
                        PersonListBean bean=hash.get(fatherCode);
                        // contains uses the bean's equality, so siblings sharing one father add
                        // that father only once.
                        if(bean != null && !pens.contains(bean)){//判断实体类不允许重复
                            pens.add(bean);
                            String mate=bean.getMate();
                            if(mate != null){
                                String[]ss=mate.split(",");
                                for (String ss0 : ss)  {
                                     PersonListBean b=hash.get(ss0);
                                     if(b != null)pens.add(b);
                                }
                            }
                        }
                    }
                }
                // Stored even when empty, so a level with no known fathers produces empty lists
                // for every level above it.
                arrayMap.put(i - 1, pens);
            }
        }
        return arrayMap;
    }

    /**
     * 从族谱数据包中提取成员详情
     * 参数：
     * familyTreeBean-族谱数据包
     * 返回：成员列表
     */
    private List<PersonListBean> extractPersons(TreeBean familyTreeBean) {
        List<PersonListBean> targets = new ArrayList<>(); // 目标列表
        // Each value row is a list of strings whose column positions are given by the template
        // names.
        List<List<String>> codeGen_zip = familyTreeBean.getData().getResMap().getCodeGen_zip().getValues(); // 压缩的值列表
        List<String> template = familyTreeBean.getData().getResMap().getCodeGen_zip().getTemplate(); // 模板字段列表

        // 模板字段索引
        int persons=-1,gener=-1,yzm=-1,childf=-1,hasChilds=-1,typef=-1,fatherIsLosts=-1,
                fatherCodes=-1,mates=-1,hasFathers=-1,isOnlines=-1,hasOthers=-1,familyNumbers=-1;

        // 查找模板字段对应索引
        for (int s = 0, n = template.size(); s < n; s++) {
            switch (template.get(s)) {
                case "personName":persons=s;break;
                case "generation":gener=s;break;
                case "personCode":yzm=s;break;
                case "child":childf=s;break;
                case "hasChild":hasChilds=s;break;
                case "type":typef=s;break;
                case "fatherIsLost":fatherIsLosts=s;break;
                case "fatherCode":fatherCodes=s;break;
                case "mate":mates=s;break;
                case "hasFather":hasFathers=s;break;
                case "isOnline":isOnlines=s;break;
                case "hasOther":hasOthers=s;break;
                case "familyNumber":familyNumbers=s;break;
            }
        }

        // 遍历数据
        for (int i = 0, n = codeGen_zip.size(); i < n; i++) {
            List<String> accounts = codeGen_zip.get(i);
            // Rows are matched to cached details by the personCode column; rows without a cached
            // detail are skipped.
            PersonListBean bean=detailsByCode.get(accounts.get(yzm)); // 从详情哈希表获取

            if (bean != null) {
                // generation, child and hasChild are read without an index check, so the template
                // must contain them as well as personCode.
                bean.setGeneration(accounts.get(gener)); // 代数
                bean.setChild(accounts.get(childf)); // 孩子
                bean.setHasChild(accounts.get(hasChilds)); // 是否有孩子

                // 可选字段设置
                if(typef != -1)bean.setType(accounts.get(typef)); // 类型
                if(fatherIsLosts != -1)bean.setFatherIsLost(accounts.get(fatherIsLosts)); // 父亲是否丢失
                if(fatherCodes != -1)bean.setFatherCode(accounts.get(fatherCodes)); // 父亲编号
                if(mates != -1)bean.setMate(accounts.get(mates)); // 配偶
                if(hasFathers != -1)bean.setHasFather(accounts.get(hasFathers)); // 是否有父亲
                if(persons != -1)bean.setPersonName(accounts.get(persons)); // 姓名
                if(isOnlines != -1)bean.setIsOnline(accounts.get(isOnlines)); // 是否在线
                if(hasOthers != -1)bean.setHasOther(accounts.get(hasOthers)); // 是否有其他
                if(familyNumbers != -1)bean.setFamilyNumber(accounts.get(familyNumbers)); // 族号

                // The returned list holds the same objects that are stored in detailsByCode.
                targets.add(bean); // 加入目标列表
            }
        }
        // 返回目标列表
        return targets;
    }
    /**
     * 附加子孙层级到现有层次结构中
     *
     * @param arrayMap 已有的层级关系映射，键为层级编号，值为该层级的人员列表
     * @param group    原始分组数据，按世代分组的人员列表
     */
    private ArrayMap<Integer, List<PersonListBean>> appendChildLevels(ArrayMap<Integer, List<PersonListBean>> arrayMap, SparseArray<List<PersonListBean>> group) {
        List<PersonListBean> targets; // 存储生成的目标列表

        // 遍历所有世代，从第一代开始处理子辈关系
        for (int i = 0, current = maxGeneration; i < current; i++) {
            targets = new ArrayList<>();

            List<PersonListBean> persons = group.get(i + 1); // 获取第i+1代的人员名单
            if (persons != null) {
                // 遍历第i+1代的所有成员
                for (int s = 0, size = persons.size(); s < size; s++) {
                    PersonListBean bean = persons.get(s); // 获取第s个成员
                    // Type "0" persons are not followed as parents, but they can still appear as a
                    // child or a mate.
                    if (bean == null || "0".equals(bean.getType())) continue; // 如果成员为空或类型为"0"的跳过

                    String child = bean.getChild(); // 获取成员的孩子信息
                    if (child == null || child.length() == 0) continue; // 如果没有孩子则跳过

                    String[] childNames = child.split(","); // 将孩子编码按逗号分割
                    for (String childName : childNames) {
                        // Child codes missing from personsByCode are ignored; each found child is
                        // followed by its known mates.
                        if (personsByCode.get(childName) != null) { // 如果孩子存在于人员编码映射表中
                            PersonListBean mapBean = personsByCode.get(childName); // 获取孩子对象
                            targets.add(mapBean); // 添加到目标列表中

                            // 处理孩子的配偶关系
                            String mate = mapBean.getMate(); // 获取孩子的配偶信息
                            if (mate != null && mate.length() > 0) {
                                String[] mates = mate.split(","); // 将配偶编码按逗号分割
                                for (String 扽 : mates) {
                                    if (personsByCode.containsKey(扽)) { // 如果配偶存在于人员编码映射表中
                                        targets.add(personsByCode.get(扽)); // 添加到目标列表中
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // 如果有子孙层级数据，则将其添加到现有层级结构中
            if (targets.size() > 0) {
                arrayMap.put(i + 2, targets); // 将层级关系存入映射表
                group.put(i + 2, targets); // 同时更新原始分组数据
            }
        }

        return arrayMap;
    }

    private SparseArray<List<PersonListBean>> compactLevels(SparseArray<List<PersonListBean>> group) {
        SparseArray<List<PersonListBean>> targets=new SparseArray<>();
        // Each empty level from 1 to 5 takes the first non-empty level among those above it, up to
        // 5. For example, with level 2 empty and level 3 filled, level 3's list moves to 2. Level
        // 6 is never moved.
        for (int i = 1; i < 6; i++) {
            if(group.get(i) == null || group.get(i).size() <= 0){//如果当前无数据，则逐级寻找数据
                 for (int s = i + 1; s < 6; s++) {
                     if(group.get(s) != null && group.get(s).size() > 0){
                         group.put(i,group.get(s));
                         group.remove(s);
                         break;
                     }
                 }
            }
        }
        List<PersonListBean> 第一代 = group.get(1);
        List<PersonListBean> 第二代 = group.get(2);
        List<PersonListBean> 第三代 = group.get(3);
        List<PersonListBean> 第四代 = group.get(4);
        List<PersonListBean> 第五代 = group.get(5);
        List<PersonListBean> 第六代 = group.get(6);
        // The checks run in increasing order, so maxGeneration ends at the highest non-empty
        // level, and the result holds only non-empty levels.
        if(第一代 != null && 第一代.size() > 0){
            targets.put(1,第一代);
            maxGeneration=1;
        }
        if(第二代 != null && 第二代.size() > 0){
            targets.put(2,第二代);
            maxGeneration=2;
        }
        if(第三代 != null && 第三代.size() > 0){
            targets.put(3,第三代);
            maxGeneration=3;
        }
        if(第四代 != null && 第四代.size() > 0){
            targets.put(4,第四代);
            maxGeneration=4;
        }
        if(第五代 != null && 第五代.size() > 0){
            targets.put(5,第五代);
            maxGeneration=5;
        }
        if(第六代 != null && 第六代.size() > 0){
            targets.put(6,第六代);
            maxGeneration=6;
        }
        return targets;
    }

    /**
     * 构建根层级(初始节点及其配偶)
     * 参数：
     * group-分组后的人员
     * persons-人员哈希表
     */
    private ArrayMap<Integer, List<PersonListBean>> buildRootLevel(SparseArray<List<PersonListBean>> group,ArrayMap<String, PersonListBean> persons) {
        ArrayMap<Integer, List<PersonListBean>> arrayMap = new ArrayMap<>();
        List<PersonListBean> targets=new ArrayList<>();
        List<PersonListBean> 第一代=group.get(1);
        // With no level 1 the result map is empty, and appendChildLevels finds no key 1 in it.
        if(第一代 == null || 第一代.size() <= 0)return arrayMap;
        for (int i = 0, cnt = 第一代.size(); i < cnt; i++) {
            PersonListBean cur = 第一代.get(i);
            // Only the first type "1" person in level 1 becomes the root (see the break below),
            // together with its mates found in persons.
            if(cur != null && cur.getType() != null && "1".equals(cur.getType())){
                targets.add(cur);
                //第一代有配偶，添加配偶信息
                String mate = cur.getMate();
                if (mate != null && mate.length() > 0) {
                    String[] mates = mate.split(",");
                    if (mates.length > 0) {
                        for (String s : mates) if(persons.containsKey(s))targets.add(persons.get(s));
                    }
                }
                break;
            }
        }
        // Level 1 is stored even if no type "1" person was found, as an empty list.
        arrayMap.put(1,targets);
        return arrayMap;
    }

    /**
     * 加载详细以及兄弟关系数据
     * 参数：
     * rtf-族谱数据包
     * yzm-目标人员编码
     * 功能：
     * 1. 解析并缓存详细数据
     * 2. 提取人员数据并构建关系列表
     * 关键点：
     * - FamilyDataZipJson：解压后的详细数据
     * - personListBeans：解压后的人员详情列表
     * 返回：关系列表
     */
    public List<PersonListBean> loadRelatives(TreeBean rtf,String yzm) {
        List<PersonListBean> lists = new ArrayList<>(); // 存储最终结果的关系列表
        // 检查rtf及其嵌套对象是否为空
        if (rtf == null || rtf.getData() == null || rtf.getData().getResMap() == null) return lists;

        // 从rtf对象中获取codeDetail_zip字段并进行zip解压缩，然后解析为FamilyDataZipJson对象
        FamilyDataZipJson familyDataZipJson = JsonParser.fromJson(ZipExtractor.unzip(rtf.getData().getResMap().getCodeDetail_zip(), "detail"), FamilyDataZipJson.class);

        List<PersonListBean> personListBeans = familyDataZipJson.getDetail(); // 获取PersonListBean列表

        // New details replace any cached record with the same code; the dirty flag is not set
        // here.
        if (personListBeans != null) synchronized (detailsByCode) {for (PersonListBean person : personListBeans) if(person != null) detailsByCode.put(person.getPersonCode(), person);}// 遍历PersonListBean列表，将每一个PersonListBean对象添加到详情索引中

        // extractPersons runs after the merge, so rows whose details just arrived are kept.
        lists=buildSiblingList(extractPersons(rtf), yzm); // 构建关系列表
        return lists; // 返回最终的关系列表
    }

    /**
     * 获取子孙层级映射表
     * 返回：
     * descendantLevels-子孙分层数据
     */
    public ArrayMap<Integer, List<PersonListBean>> getDescendantLevels() {
        return this.descendantLevels;
    }

    /**
     * 获取祖先层级映射表
     * 返回：
     * ancestorLevels-祖先分层数据
     */
    public ArrayMap<Integer, List<PersonListBean>> getAncestorLevels() {
        return this.ancestorLevels;
    }

    /**
     * 加载缓存详情
     * 参数：dao-数据访问对象
     * 逻辑：如果内存中无缓存，从dao加载并反序列化
     */
    public void loadCachedDetails(TreeDataDao dao) {
        // Loads from storage only when the in-memory map is empty, so details already in memory
        // take precedence.
        if (detailsByCode.size() == 0) {
            String ii = dao.getTreeDetail();
            if (ii != null && ii.length() > 0) {
                // The stored text is a JSON array; it is wrapped as the codeDetail field so it
                // parses into CodeDetailInfo.
                CodeDetailInfo cdi= JsonParser.fromJson("{\"codeDetail\":"+ii+"}",CodeDetailInfo.class);
                if(cdi!=null){
                    List<PersonListBean> codeDetail=cdi.getCodeDetail();
                    synchronized (detailsByCode) {
                        for (int i=0, cnt=codeDetail.size(); i < cnt; i++) {
                            PersonListBean info = codeDetail.get(i);
                            if(info != null)detailsByCode.put(info.getPersonCode(), info);
                        }
                    }
                }
            }
        }
    }

    /**
     * 启动同步任务
     * 功能：
     * 1. 绑定数据监听器
     * 2. 启动后台同步线程
     * 3. 触发首次数据同步
     * @param listener 家族树数据访问对象，用于数据存储
     */
    public void startSync(TreeDataDao listener) {
        // Assigned before the thread starts and before dirty is set, so the first save uses this
        // DAO.
        this.listener=listener;
        // Only one sync thread is created; later calls just swap the DAO and request another save.
        if (syncThread == null) {syncThread=new SyncThread();syncThread.start();}
        dirty = true; // 标记为已更改状态，触发首次同步
    }

    /**
     * 构建层次结构数据
     * 参数：
     * yzm-目标人员编码
     * persons-所有人员列表
     * 核心算法：
     * 1. 确定目标人员的代数
     * 2. 区分祖先和后代分支
     * 3. 处理配偶关系
     */
    public void buildLevels(String yzm,List<PersonListBean> persons) {
        List<String> mates=new ArrayList<>();
        List<PersonListBean> ancestry=new ArrayList<>();
        List<PersonListBean> descendants=new ArrayList<>();
        int cur=0; // 当前辈分代数
        // Finds the target's generation and mate codes. If yzm is absent, cur stays 0 and every
        // person with a positive generation goes to descendants.
        for (PersonListBean person : persons) {
            if (person == null) continue;
            if(yzm.equals(person.getPersonCode())){
                cur=Integer.parseInt(person.getGeneration());
                String mate=person.getMate();
                if(mate!=null&&mate.length()>0)mates.addAll(Arrays.asList(mate.split(",")));
                break;
            }
        }
        // Generations up to cur go to ancestry; later ones go to descendants, along with the
        // target and its mates. For example, with a target in generation 3 married to M,
        // generations 1 to 3 are ancestors, 4 and up are descendants, and both the target and M
        // appear in both lists.
        for (PersonListBean bean : persons) {
            if(bean == null) continue;
            if(Integer.parseInt(bean.getGeneration()) <= cur)ancestry.add(bean);
            if (Integer.parseInt(bean.getGeneration()) > cur) descendants.add(bean);
            if (Integer.parseInt(bean.getGeneration()) == cur){
                 String code=bean.getPersonCode();
                 if(code.equals(yzm) || mates.contains(code))descendants.add(bean);
            }
        }
        this.ancestorLevels = buildAncestorLevels(cur,ancestry); // 构建祖先树
        this.descendantLevels = buildDescendantLevels(descendants); // 构建后代树
    }

    /**
     * 内部同步线程
     * 特点：
     * 1. 定时检查数据变更
     * 2. 有变更时保存人员详情
     */
    class SyncThread extends Thread {
        /**
         * Polling period in milliseconds between dirty checks.
         */
        private final int intervalMs = 1000;      // 同步间隔
        @Override
        public void run() {
            super.run();
            // Never exits; it checks the dirty flag once per interval for the life of the process.
            while (true) {
                if (dirty) { // 检查是否有数据变更
                    // Cleared before saving, so a change flagged during the save is picked up on
                    // the next pass.
                    dirty = false; // 重置变更标志
                    // Skips the write when no details are cached, but the flag is already cleared.
                    if (detailsByCode.size() > 0) listener.saveTreeDetail(serializeDetails()); // 保存变更
                }
                try {
                    Thread.sleep(intervalMs);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
