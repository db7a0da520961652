/*
 * Holds app-wide static state and conversion helpers for the clan and family-tree screens. This
 * covers image caches, selection maps, lazily loaded dictionaries (hobbies, company types and job
 * types), relative data read from SettingsStore, and JSON parsing of server replies. The
 * selected-person map is kept in AppPrefs as an array of {"personCode": code} objects.
 * loadSelectedPersons must run first, because saveSelectedPersons and removePersonsFromResponse
 * skip their work while that map is null. Relation names are written back to SettingsStore on
 * every putRelationName, and both the relative-flag map and the relation-name map are rebuilt from
 * that same stored value. Several lazy maps treat an empty map as not yet loaded and read the
 * store again.
 */
package com.milario.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.ArrayMap;

import com.milario.application.MyApplication;
import com.milario.domain.AllRelativeInfo;
import com.milario.domain.ClanInfoDataBeanInfo;
import com.milario.domain.ClanInterestBeanInfo;
import com.milario.domain.ClanPersonDataInfo;
import com.milario.domain.ClanPersonDataMainInfo;
import com.milario.domain.CompanyInfo;
import com.milario.domain.HobbyInfo;
import com.milario.domain.JobInfo;
import com.milario.domain.MyFamilyRangePersonCodeInfo;
import com.milario.domain.TreeBean;
import com.login.model.InitDataBean;

import app.common.SettingsStore;
import app.chat.util.JsonParser;
import app.chat.AppPrefs;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ClanDataHelper {
    public static final ArrayMap<String, String> dictCache = new ArrayMap<>();

    public static int loadCount = 0;
    public static int errorCount = 0;
    public static int currentPage = 1;
    public static int totalPages = 1;

    /**
     * Keyed by string; resetTreeData empties it together with blurredCache and thumbnailCache, so
     * all three caches are dropped at the same time.
     */
    public static final ArrayMap<String, Bitmap> bitmapCache = new ArrayMap<>();

    //已选择人员的编码
    public static ArrayMap<String,Boolean> selectedPersons;

    /**
     * Built from the relatives stored in SettingsStore, with every stored code set to true. An
     * empty map counts as not loaded, so ensureRelativeFlags reads the store again. Entries added
     * by markRelativeSelected stay in memory only.
     */
    private static ArrayMap<String, Boolean> relativeSelection; //本家族亲人标记
    /**
     * loadSelectedPersons replaces it with a new empty map, and resetUserData sets it to null.
     */
    public static ArrayMap<String,Boolean> secondarySelection;

    /**
     * Filled from SettingsStore.getRelativeCodes; isRelativeCode and resolveRelationName reload it
     * whenever it is null or empty.
     */
    private static ArrayMap<String,Boolean> relativeCodeSet; //本家族亲人编码列表
    /**
     * Each putRelationName writes the whole map back to SettingsStore as JSON, and
     * loadRelativeFlags and loadRelationNames rebuild their maps from that same stored value.
     */
    private static ArrayMap<String,String> relationNames;    //本家族亲人编码与关系名称

    public static ArrayMap<String,Bitmap> blurredCache = new ArrayMap<>();
    public static final ArrayMap<String, Bitmap> thumbnailCache = new ArrayMap<>();

    public static boolean isLoaded = false;


    public static boolean isDirty = false;

    public static boolean isRunning = false;
    public static boolean isInitialized = false;

    public static Long lastUpdateTime = 0L;
    public static boolean isSyncing = false;

    public static String defaultType = "1";
    public static boolean isEnabled = false;
    public static boolean isUpdating = false;
    // 首页是否再做一次版本检查（由启动页在检查未完成时置位）
    public static boolean needCheckUpdate = false;
    // 首页引导的第二步（更多宗亲会）是否显示
    public static boolean showMoreClanGuide = true;
    public static boolean treeInitialized = false;

    public static String selectedCode;

    /**
     * Inverse views filled in one pass by loadCompanies; when two entries share a name or an id,
     * the later one wins in the map keyed by it.
     */
    private static ArrayMap<String,String> companyNameToId = new ArrayMap<>();
    private static ArrayMap<String,String> companyIdToName = new ArrayMap<>();

    public static String cachedData;

    public static String cachedMode;

    public static ArrayMap<String,Boolean> personSelection = new ArrayMap<>();

    /**
     * Parsed from the hobby list in SettingsStore, either by loadHobbies or on its own by
     * getHobbyList.
     */
    private static List<HobbyInfo.HobbyListBean> hobbyList;
    /**
     * Holds only parents that have at least one child, so a parent with no children is never a key
     * here.
     */
    private static ArrayMap<String, List<HobbyInfo.ChildListBean>> hobbyChildren;  //父级name为key
    /**
     * Every parent's id maps to its name, including parents absent from hobbyChildren; child ids
     * are not included.
     */
    private static ArrayMap<String, String> hobbyNames;   //id为key
    public static int pendingCount;

    /**
     * Optional sign followed by digits with at most one dot and at least one digit, e.g. "12.5",
     * "3." or ".5"; "." "-" and "1.2.3" do not match. Whole-string match, and empty strings are
     * rejected before this pattern is used.
     */
    static final Pattern NUMERIC_PATTERN = Pattern.compile("^[-\\+]?(\\d+(\\.\\d*)?|\\.\\d+)$");
    /**
     * Null and the empty string count as equal, so (null, "") gives true. Otherwise s1 must be
     * non-null and equal to s2, so ("a", "a") is true while (null, "a") and ("a", null) are false.
     */
    public static boolean equalsOrBothEmpty(String s1, String s2){
        if((s1==null || s1.length()==0) && (s2==null || s2.length()==0)){
            return true;
        }
        if(s1!=null && s1.equals(s2)){
            return true;
        }
        return false;
    }

    /**
     * Maps the stored codes "0" to "3" to their labels; null or any other code yields the empty
     * string rather than an error.
     */
    public static String maritalCodeToText(String code) {
        if (code != null) {
            switch (code) {
                case "0":
                    return "未婚";
                case "1":
                    return "已婚";
                case "2":
                    return "离异";
                case "3":
                    return "丧偶";
                default:
                    break;
            }
        }
        return "";
    }

    /**
     * Inverse of maritalCodeToText, so a label round-trips to the same code; an unknown label or
     * null gives the empty string.
     */
    public static String maritalTextToCode(String text) {
        if (text != null) {
            switch (text) {
                case "未婚":
                    return "0";
                case "已婚":
                    return "1";
                case "离异":
                    return "2";
                case "丧偶":
                    return "3";
                default:
                    break;
            }
        }
        return "";
    }

    /**
     * Parses a tree response and finds which template column holds the person code. It then drops
     * every code whose selectedPersons entry is true, and saves the map only if something was
     * removed. Any exception, including a missing part of the response, is caught and printed. A
     * failure after some removals leaves those removals in memory without saving them.
     */
    public static void removePersonsFromResponse(String str) {
        try {
            // Nothing to remove; this also keeps the method away from a map that
            // loadSelectedPersons has not yet created.
            if(ClanDataHelper.selectedPersons == null || ClanDataHelper.selectedPersons.size() <= 0){
                return;
            }
            TreeBean tree = JsonParser.fromJson(str, TreeBean.class);
            InitDataBean.ZipInfo zipInfo = tree.getData().getResMap().getCodeDetail_zip();
            List<String> personList = zipInfo.getTemplate();
            List<List<Object>> valueList = zipInfo.getValues();
            boolean isChanged = false;  //标记selectedPersons是否已修改，需保存

            //未找到personCode列时按第0列处理
            int offset = 0;
            // For a template ["name", "personCode", "sex"] the offset becomes 1; if the name
            // repeats, the first matching column wins.
            if (personList != null && personList.size() > 0) {
                for (int i = 0; i < personList.size(); i++) {
                    if ("personCode".equals(personList.get(i))) {
                        offset = i;
                        break;
                    }
                }
            }

            if (valueList != null && valueList.size() > 0) {
                for (List<Object> t : valueList) {
                    if (t != null && t.size() > 0) {
                        Object codeValue = t.get(offset);
                        if (codeValue != null) {
                            // String.valueOf turns the cell into text for the lookup, whatever
                            // type the JSON parser produced for it.
                            String personCode = String.valueOf(codeValue);
                            // The null check comes first so a missing code is not unboxed; codes
                            // mapped to false are left in place.
                            if (ClanDataHelper.selectedPersons.get(personCode) != null && ClanDataHelper.selectedPersons.get(personCode) == true) {
                                ClanDataHelper.selectedPersons.remove(personCode);
                                isChanged = true;
                            }
                        }
                    }
                }
            }
            // Saving only on change avoids rewriting AppPrefs for responses that contain no
            // selected person.
            if(isChanged == true){
                saveSelectedPersons(MyApplication.getInstance());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Splits on "$" and numbers each part on its own line, so "A$B" becomes "1、A\n2、B". Text
     * without "$" is returned as is. Because split drops trailing empty parts, "A$" also yields
     * one part and comes back unchanged, while "$A" gives "1、\n2、A".
     */
    public static String formatNumberedList(String personList){
        if(personList==null || personList.length() == 0){
            return "";
        }
        String[] parts = personList.split("\\$");
        StringBuilder sb = new StringBuilder();
        if(parts.length == 1){
            return personList;
        }

        for(int i=0;i<parts.length;i++){
            sb.append(i+1).append("、").append(parts[i]);
            if(i<parts.length-1) {
                sb.append("\n");
            }
        }
        return sb.toString();
    }

    /**
     * Only text matching NUMERIC_PATTERN is parsed: "3." gives 3.0, ".5" gives 0.5, and "abc", ""
     * or null give 0.0. The catch is a second guard that also maps a parse failure to 0.0.
     */
    public static Double toDoubleOrZero(String strNumber){
        if(strNumber!=null && strNumber.length() > 0 && isNumeric(strNumber)) {
            try {
                return Double.parseDouble(strNumber);
            } catch (NumberFormatException e) {
                return 0.0;
            }
        }
        return 0.0;
    }
    /**
     * If text passes RegexUtil.isInteger but lies outside the int range, such as "99999999999",
     * parseInt throws and the catch returns 0. Null or empty text also gives 0.
     */
    public static Integer toIntegerOrZero(String strNumber){
        if(strNumber!=null && strNumber.length() > 0 && RegexUtil.isInteger(strNumber)) {
            try {
                return Integer.parseInt(strNumber);
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    /**
     * Needs hobbyChildren and hobbyNames to exist already, which buildHobbyMap ensures before
     * calling it. For each parent it records the name by id and, when the parent has children, a
     * copy of its child list under its name. An empty stored string leaves hobbyList,
     * hobbyChildren and hobbyNames unchanged.
     */
    private static void loadHobbies() {
        String strHobbies = SettingsStore.getInstance().getHobbyList();
        if(strHobbies.length()==0){
            return;
        }
        HobbyInfo hobbies = JsonParser.fromJson(strHobbies, HobbyInfo.class);
        if(hobbies!=null){
            hobbyList = hobbies.getHobbyList();
            if(hobbyList.size()>0){
                int cnt = hobbyList.size();
                for(int i=0;i<cnt;i++){
                    HobbyInfo.HobbyListBean hobby = hobbyList.get(i);
                    if(hobby.getChildList().size()>0){
                        // Copied, so hobbyChildren does not share the parsed parent's list object.
                        List<HobbyInfo.ChildListBean> children = new ArrayList<>(hobby.getChildList());
                        hobbyChildren.put(hobby.getDictName(),children);
                    }
                    hobbyNames.put(hobby.getDictId(), hobby.getDictName());
                }
            }
        }
    }

    /**
     * Writes each key as {"personCode": code} into a JSON array in AppPrefs, the format
     * loadSelectedPersons reads. The Boolean values are ignored, so a code mapped to false is
     * stored and comes back as true after a reload. A null map writes nothing.
     */
    public static void saveSelectedPersons(Context context) {
        if (ClanDataHelper.selectedPersons != null) {
            JSONArray arr = new JSONArray();
            for (Map.Entry<String, Boolean> eo : ClanDataHelper.selectedPersons.entrySet()) {
                if (eo.getKey() != null) {
                    try {
                        JSONObject obj = new JSONObject();
                        obj.put("personCode", eo.getKey());
                        arr.put(obj);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            AppPrefs.setSelectedPersons(context, arr.toString());
        }
    }
    //去除亲人选择中，已不在本家族亲人列表中的记录
    public static void pruneRelativeSelection(){
        // Stored relatives are the reference; when none are stored, the selection is left as is
        // rather than emptied. Removal goes through the iterator so entries can be dropped during
        // the scan.
        Map rels = loadRelativeFlags();
        if(rels!=null && rels.size()>0){
            if(relativeSelection!=null && relativeSelection.size()>0){
                Iterator<String> t = relativeSelection.keySet().iterator();
                while(t.hasNext()){
                    String k = t.next();
                    // The reference comparison with Boolean.TRUE holds for stored codes because
                    // loadRelativeFlags stores autoboxed true, which is that same object.
                    if(!rels.containsKey(k) || rels.get(k)!=Boolean.TRUE){
                        t.remove();
                    }
                }
            }
        }
    }

    public static void markRelativeSelected(String strCode) {
        // Loading first keeps the stored relatives in the map. Marking into an empty map would
        // make it non-empty, and ensureRelativeFlags would then never load them.
        ClanDataHelper.ensureRelativeFlags();
        ClanDataHelper.relativeSelection.put(strCode, Boolean.TRUE);
    }

    public static void putRelationName(String strSelectedCode, String str) {
        // Loading first matters because the whole map is saved below; putting into an empty map
        // would overwrite the stored relatives with this single entry.
        ClanDataHelper.ensureRelationNames();
        relationNames.put(strSelectedCode, str);

        String json = JsonParser.toJson(relationNames);
        SettingsStore.getInstance().setRelatives(json);

    }

    //判断在本家族亲人编码列表中
    public static boolean isRelativeCode(String code) {
        // When no codes are stored the set stays empty, so it is read from SettingsStore again on
        // every call.
        if(relativeCodeSet == null || relativeCodeSet.size()==0){
            relativeCodeSet = loadRelativeCodes();
        }
        // containsKey is checked first so a missing code is not unboxed from null.
        if(relativeCodeSet.containsKey(code) && relativeCodeSet.get(code) == true){
            return true;
        }
        return false;
    }

    public static void clearRelativeSelection(){
        if(ClanDataHelper.relativeSelection!=null) {
            ClanDataHelper.relativeSelection.clear();
        }
    }
    public static void clearRelationNames(){
        if(ClanDataHelper.relationNames!=null) {
            ClanDataHelper.relationNames.clear();
        }
    }

    /**
     * On logout: drops the drawn tree's cached bitmaps and portrait selection and marks the tree
     * as not loaded.
     */
    public static void resetTreeData(){
        bitmapCache.clear();
        blurredCache.clear();
        thumbnailCache.clear();
        personSelection.clear();
        selectedCode = null;
        cachedData = null;
        cachedMode = null;
        isLoaded = false;
        isDirty = false;
    }

    /**
     * On logout: forgets the user's selections, relatives and relation names.
     */
    public static void resetUserData(){
        // While the selection is null, saveSelectedPersons and removePersonsFromResponse do
        // nothing until loadSelectedPersons runs again.
        selectedPersons = null;
        secondarySelection = null;
        // Cleared maps count as not loaded, so the next ensureRelativeFlags or ensureRelationNames
        // reads them from SettingsStore again.
        clearRelativeSelection();
        clearRelationNames();
        // An empty code set makes isRelativeCode and resolveRelationName reload it from
        // SettingsStore on their next call.
        if (relativeCodeSet != null) {
            relativeCodeSet.clear();
        }
    }
    public static Bitmap blurBitmap(Bitmap bitmap) {
        //Blur the bitmap
        return BlurKit.with(MyApplication.getInstance()).bitmap(bitmap).radius(5).sampling(1).algorithm("FAST_BLUR").blur();
    }

    /**
     * Returns an empty bean for empty input, unparsable JSON or any code other than "200". When
     * data is an object, the whole reply is read as ClanPersonDataMainInfo and its getOpenAll
     * value is used. Otherwise the reply is read as ClanPersonDataInfo and its first data entry is
     * used.
     */
    public static ClanInfoDataBeanInfo parseClanInfo(String str) {
        if (str == null || str.length() == 0) {
            return new ClanInfoDataBeanInfo();
        }
        ClanInfoDataBeanInfo clanInfo = new ClanInfoDataBeanInfo();
        try {
            JSONObject jsonObject = new JSONObject(str);
            if (jsonObject.has("code")) {
                String code = jsonObject.getString("code");
                if ("200".equals(code)) {
                    if (jsonObject.has("data")) {
                        String data = jsonObject.getString("data");
                        //判断data为JSONObject
                        JSONTokener jsonParser = new JSONTokener(data);
                        Object jsonData = jsonParser.nextValue();
                        if (jsonData instanceof JSONObject) {
                            // The full reply str is parsed here, not data; the payload is then
                            // reached through getData().
                            ClanPersonDataMainInfo clanData = JsonParser.fromJson(str, ClanPersonDataMainInfo.class);
                            if (clanData != null && clanData.getData() != null) {
                                clanInfo = clanData.getData().getOpenAll();
                            }
                        } else {
                            ClanPersonDataInfo people = JsonParser.fromJson(str, ClanPersonDataInfo.class);
                            if (people != null && people.getData() != null && people.getData().size() > 0) {
                                clanInfo = (ClanInfoDataBeanInfo) people.getData().get(0);
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return clanInfo;
    }

    /**
     * Flattens the child entries of every company type into both lookup maps; an empty stored
     * string leaves both maps as they are.
     */
    private static void loadCompanies() {
        String strCompanies = SettingsStore.getInstance().getCompanyTypeList();
        if(strCompanies.length()==0){
            return;
        }
        CompanyInfo company = JsonParser.fromJson(strCompanies, CompanyInfo.class);
        if(company!=null){
            List<CompanyInfo.CompanyTypeListBean> typeList = company.getCompanyTypeList();
            if(typeList.size()>0){
                int sizeOfType = typeList.size();
                for(int i=0;i<sizeOfType;i++){
                    List<CompanyInfo.ChildListBean> childList = typeList.get(i).getChildList();
                    if(childList!=null){
                        int sizeOf列表 = childList.size();
                        for(int j=0;j<sizeOf列表;j++){
                            CompanyInfo.ChildListBean item = childList.get(j);
                            String companyName = item.getDictName();
                            String companyId = item.getDictId();
                            companyNameToId.put(companyName, companyId);
                            companyIdToName.put(companyId, companyName);
                        }
                    }
                }
            }
        }
    }
    /**
     * Reloads only when empty. Because loadCompanies fills both maps, this also refreshes
     * companyNameToId, and an empty store makes every call try again.
     */
    public static ArrayMap<String,String> getCompanyIdToName(){
        if(companyIdToName.size()==0){
            companyIdToName = new ArrayMap<>();
            loadCompanies();
        }
        return companyIdToName;
    }
    /**
     * Same lazy load as getCompanyIdToName, triggered when this map is empty.
     */
    public static ArrayMap<String,String> getCompanyNameToId(){
        if(companyNameToId.size()==0){
            companyNameToId = new ArrayMap<>();
            loadCompanies();
        }
        return companyNameToId;
    }

    /**
     * Groups hobby names under their parent name. From selectInfo, each child id mapped to true
     * adds that child's name. From orgHobbies, each entry whose id is a parent id puts its own
     * name first in that parent's list. Example: parent id "1" named "Sport" has children "11" Run
     * and "12" Swim. With selectInfo {"12": true} and orgHobbies [{id "1", name "Ball"}], the
     * result is {"Sport": ["Ball", "Swim"]}.
     */
    public static Map<String, List<String>> buildHobbyMap(Map<String, Boolean> selectInfo, List<ClanInterestBeanInfo> orgHobbies) {
        Map<String, List<String>> upperNodes = new LinkedHashMap<>(16);
        // The dictionaries are built once and then reused, even if the stored list was empty.
        if(hobbyChildren == null || hobbyNames == null){
            hobbyChildren = new ArrayMap<>();
            hobbyNames = new ArrayMap<>();
            loadHobbies();
        }

        //先判断selectInfo是否有对应的值
        if(selectInfo!=null && selectInfo.size()>0){
            //将selectInfo的key与hobbyChildren进行遍历
            for(Map.Entry<String, List<HobbyInfo.ChildListBean>> item : hobbyChildren.entrySet()){
                if(item.getValue()!=null){
                    List<HobbyInfo.ChildListBean> list= item.getValue();
                    List<String> resultList= new ArrayList<>();
                    for(HobbyInfo.ChildListBean itemChild : list){
                        String id= itemChild.getDictId();
                        // Only true flags count; a key mapped to false adds nothing.
                        if(selectInfo.containsKey(id) && selectInfo.get(id)==true){
                            resultList.add(itemChild.getDictName());
                        }
                    }
                    if(resultList.size()>0){
                        upperNodes.put(item.getKey(), resultList);
                    }
                }
            }
        }
        //将兴趣爱好进行转换
        if(orgHobbies!=null && orgHobbies.size()>0){

            // Parents without children are not keys in hobbyChildren, so an orgHobbies entry
            // pointing to such a parent is dropped.
            for(Map.Entry<String, List<HobbyInfo.ChildListBean>> item : hobbyChildren.entrySet()){
                if(item.getKey()!=null){
                    int hobbySize = orgHobbies.size();
                    for(int i=0;i<hobbySize;i++){
                        if(orgHobbies.get(i)!=null){
                            ClanInterestBeanInfo hobby = orgHobbies.get(i);
                            String hobbyId = hobby.getDictId();
                            if(hobbyId!=null && hobbyNames!=null) {
                                // hobbyNames maps only parent ids, so orgHobbies ids are matched
                                // against parents, not children.
                                if (item.getKey().equals(hobbyNames.get(hobbyId))) {
                                    if (upperNodes.containsKey(hobbyNames.get(hobbyId))) {
                                        List<String> list = new ArrayList<>();
                                        list.add(hobby.getDictName());
                                        List<String> selectedNames = upperNodes.get(item.getKey());
                                        list.addAll(selectedNames);
                                        // Removing before putting moves the key to the end of the
                                        // LinkedHashMap order; a plain put would keep its old
                                        // place.
                                        upperNodes.remove(item.getKey());
                                        upperNodes.put(item.getKey(), list);
                                    } else {
                                        List<String> list = new ArrayList<>();
                                        list.add(hobby.getDictName());
                                        upperNodes.put(item.getKey(), list);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return upperNodes;
    }

    /**
     * Loads independently of loadHobbies and caches the parsed list. With nothing stored it
     * returns a fresh empty list without caching, so later calls read the store again; a failed
     * parse leaves the cache null and returns null.
     */
    public static List<HobbyInfo.HobbyListBean> getHobbyList() {
        if(hobbyList==null){
            String strHobbies = SettingsStore.getInstance().getHobbyList();
            if(strHobbies.length()==0){
                return new ArrayList<>();
            }
            HobbyInfo hobby = JsonParser.fromJson(strHobbies, HobbyInfo.class);
            if(hobby!=null){
                hobbyList = hobby.getHobbyList();
            }
        }
        return hobbyList;
    }

    /**
     * Builds a system crop request for a 1:1 square scaled to 640 by 640 JPEG, written to
     * small.jpg at the root of external storage.
     */
    public static Intent createCropIntent(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        // 图片类型
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // 宽高比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // 需要输出的大小
        intent.putExtra("outputX", 640);
        intent.putExtra("outputY", 640);
        intent.putExtra("outputFormat", "JPEG");
        intent.putExtra("noFaceDetection", true);
        // 裁切结果缩放开关
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);

        //裁切结果保存的地址
        intent.putExtra("output",Uri.parse("file:///"+ Environment.getExternalStorageDirectory().getPath()+"/small.jpg"));
        // Replaces the earlier outputFormat extra with the same text, since
        // CompressFormat.JPEG.toString() is "JPEG".
        intent.putExtra("outputFormat",
                Bitmap.CompressFormat.JPEG.toString());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // setFlags replaces any flags already on the intent. From Android N on, the read and
            // write grants let the crop app use the given uri.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }

        return intent;
    }

    /**
     * The stored value is wrapped as {"relativeCodes": ...} before being parsed as
     * AllRelativeInfo, and every code from getData() is marked true. Nothing stored, or a null
     * parse, gives an empty map.
     */
    private static ArrayMap<String, Boolean> loadRelativeCodes() {
        ArrayMap<String, Boolean> relations = new ArrayMap<>(64);
        String relationNames = SettingsStore.getInstance().getRelativeCodes();
        if (relationNames.length() > 0) {
            AllRelativeInfo relativeFiles = JsonParser.fromJson("{\"relativeCodes\":" + relationNames + "}", AllRelativeInfo.class);
            if (relativeFiles != null && relativeFiles.getData() != null) {
                List<String> allRelativeData = relativeFiles.getData();
                int sz = allRelativeData.size();
                for(int i=0;i<sz;i++){
                    relations.put(allRelativeData.get(i), true);
                }
            }
        }
        return relations;
    }
    /**
     * Always replaces selectedPersons and secondarySelection with fresh maps, even when nothing is
     * stored. It reads the array written by saveSelectedPersons; a JSON error stops the loop but
     * keeps the codes read so far.
     */
    public static void loadSelectedPersons(Context context){
        String str = AppPrefs.getSelectedPersons(context);
        ClanDataHelper.selectedPersons = new ArrayMap<>();
        ClanDataHelper.secondarySelection = new ArrayMap<>();
        if(str.length()>0) {
            try {
                JSONArray arr = new JSONArray(str);
                int sz = arr.length();
                JSONObject item;
                for(int i=0;i<sz;i++){
                    item = (JSONObject) arr.get(i);
                    String code = item.getString("personCode");
                    ClanDataHelper.selectedPersons.put(code,Boolean.TRUE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the relatives string that putRelationName saves, wrapped as {"relatives": ...}, and
     * keeps only the codes, each mapped to true.
     */
    private static ArrayMap<String, Boolean> loadRelativeFlags() {
        ArrayMap<String, Boolean> relations = new ArrayMap<>(64);
        String relationNames = SettingsStore.getInstance().getRelatives();
        if (relationNames.length() > 0) {
            MyFamilyRangePersonCodeInfo relativeFiles = JsonParser.fromJson("{\"relatives\":" + relationNames + "}", MyFamilyRangePersonCodeInfo.class);
            if (relativeFiles != null && relativeFiles.getRelatives() != null) {
                Map<String, String> allRelativeData = relativeFiles.getRelatives();
                for (Map.Entry<String, String> eo : allRelativeData.entrySet()) {
                    relations.put(eo.getKey(), true);
                }
            }
        }
        return relations;
    }

    /**
     * Same stored value and parsing as loadRelativeFlags, but keeps each code's relation name.
     */
    public static ArrayMap<String, String> loadRelationNames() {
        ArrayMap<String, String> relations = new ArrayMap<>(64);
        String relationNames = SettingsStore.getInstance().getRelatives();
        if (relationNames.length() > 0) {
            MyFamilyRangePersonCodeInfo relativeFiles = JsonParser.fromJson("{\"relatives\":" + relationNames + "}", MyFamilyRangePersonCodeInfo.class);
            if (relativeFiles != null && relativeFiles.getRelatives() != null) {
                Map<String, String> allRelativeData = relativeFiles.getRelatives();
                for (Map.Entry<String, String> eo : allRelativeData.entrySet()) {
                    relations.put(eo.getKey(), eo.getValue());
                }
            }
        }
        return relations;
    }

    /**
     * Maps job name to id, the reverse direction of companyIdToName. Unlike the company maps, it
     * is loaded once when null and then kept even if empty.
     */
    private static ArrayMap<String, String> jobNames;
    private static void loadJobs(){
        String strJobs = SettingsStore.getInstance().getJobTypeList();
        if(strJobs.length() == 0) return;
        JobInfo jobListData = JsonParser.fromJson(strJobs, JobInfo.class);
        if(jobListData != null){
            List<JobInfo.JobTypeListBean> type = jobListData.getJobTypeList();
            if(type!=null){
                int sz = type.size();
                for(int i=0;i<sz;i++){
                    List<JobInfo.ChildListBean> job = type.get(i).getChildList();
                    if(job!=null && job.size() > 0){
                        int szt = job.size();
                        for(int j=0;j<szt;j++){
                            JobInfo.ChildListBean item = job.get(j);
                            jobNames.put(item.getDictName(), item.getDictId());
                        }
                    }
                }
            }
        }
    }
    public static ArrayMap<String, String> getJobNames(){
        if(jobNames==null){
            jobNames = new ArrayMap<>();
            loadJobs();
        }
        return jobNames;
    }

    /**
     * mySex is used as a suffix code. With "3", a propManCode relation name ending in "2" has that
     * digit replaced, so "ab2" gives "ab3". With "13", parManCode's name is used, and parSex
     * replaces a trailing "2" or is appended, so "ab2" or "ab" with parSex "1" both give "ab1".
     * Every other case falls back to propManCode's name plus mySex, so "ab" and "3" give "ab3";
     * with no name the result is "".
     */
    public static String resolveRelationName(String propManCode, String parManCode,String mySex,String parSex) {
        if (ClanDataHelper.relativeCodeSet == null || ClanDataHelper.relativeCodeSet.size() == 0) {
            ClanDataHelper.relativeCodeSet = loadRelativeCodes();
        }
        if (ClanDataHelper.relationNames == null || ClanDataHelper.relationNames.size() == 0) {
            ClanDataHelper.relationNames = loadRelationNames();
        }
        if("3".equals(mySex)){
            String relName = ClanDataHelper.relationNames.get(propManCode);
            if(relName!=null && relName.length() > 0){
                String lastRel = relName.substring(relName.length()-1);
                if("2".equals(lastRel)){
                    return relName.substring(0, relName.length()-1) + mySex;
                }
            }
        }
        else if("13".equals(mySex)){
            String relName = ClanDataHelper.relationNames.get(parManCode);
            if(relName!=null && relName.length() > 0){
                String lastRel = relName.substring(relName.length()-1);
                if("2".equals(lastRel)){
                    return relName.substring(0, relName.length()-1) + parSex;
                }
                else{
                    return relName + parSex;
                }
            }
        }
        // This fallback also covers "3" with a name not ending in "2", and "13" when parManCode
        // has no name.
        if(ClanDataHelper.relationNames.get(propManCode) != null){
            return ClanDataHelper.relationNames.get(propManCode) + mySex;
        }

        return "";
    }

    /**
     * An empty map is treated as not loaded, so a selection emptied by clearRelativeSelection is
     * rebuilt from SettingsStore on the next call.
     */
    public static void ensureRelativeFlags(){
        if(ClanDataHelper.relativeSelection==null || ClanDataHelper.relativeSelection.size()==0){
            ClanDataHelper.relativeSelection = loadRelativeFlags();
        }
    }
    /**
     * As with ensureRelativeFlags, empty means not loaded; putRelationName relies on this before
     * saving the whole map.
     */
    public static void ensureRelationNames(){
        if(ClanDataHelper.relationNames==null || ClanDataHelper.relationNames.size()==0){
            ClanDataHelper.relationNames = loadRelationNames();
        }
    }

    /**
     * Null and empty are rejected here so the pattern never sees them; "-1.5" gives true and
     * "1.2.3" gives false.
     */
    public static boolean isNumeric(String str) {
        if (str == null || str.length() == 0) {
            return false;
        }
        return NUMERIC_PATTERN.matcher(str).matches();
    }

    //是否为已标记的本家族亲人
    public static boolean isRelativeSelected(String personCode){
        // Flags are loaded first, so the answer reflects stored relatives even before any marking
        // in this session.
        ensureRelativeFlags();
        if(ClanDataHelper.relativeSelection == null || ClanDataHelper.relativeSelection.size()==0
                || personCode==null || personCode.length()==0){
            return false;
        }
        if(ClanDataHelper.relativeSelection.get(personCode)!=null && ClanDataHelper.relativeSelection.get(personCode) == true){
            return true;
        }
        return false;
    }

    //按关系类型判断当前状态是否允许新增
    public static boolean canAddRelationType(int rangeType, int statusOfMy){
        // A plain lookup on the two numbers. For example, rangeType 3 allows statusOfMy 0, 1 or 4,
        // so (3, 4) is true and (3, 2) is false. Any rangeType not listed gives false.
        switch (rangeType){
            case 1:
            case 5:
            case 7:
            case 9:
            case 11:
            case 12:
            case 14:
            case 16:
            case 17:
            case 19:
            case 25:
                return statusOfMy==2;
            case 2:
                return statusOfMy==0||statusOfMy==2;
            case 3:
                return statusOfMy==0||statusOfMy==1||statusOfMy==4;
            case 21:
                return statusOfMy==0||statusOfMy==1||statusOfMy==2;
            case 42:
            case 43:
            case 45:
                return statusOfMy==0;
            default:
        }
        return false;
    }

    //按关系类型判断当前关系是否允许编辑
    public static boolean canEditRelationType(int rangeType, int parentRel){
        // Same lookup style for editing. For example, rangeType 4 allows parentRel 0, 1, 2, 4 or
        // 5, so (4, 2) is true, while (1, 2) is false. Unlisted rangeTypes give false.
        switch (rangeType){
            case 1:
            case 7:
                return parentRel==0||parentRel==1||parentRel==4||parentRel==5;
            case 2:
                return parentRel==1;
            case 4:
                return parentRel==0||parentRel==1||parentRel==2||parentRel==4||parentRel==5;
            case 8:
                return parentRel==0||parentRel==1;
            case 9:
                return parentRel==0;
            default:
        }
        return false;
    }
}
