/*
 * Process-wide singleton that keeps chat display data (nickname, remark, group and avatar-URL
 * maps) and builds sorted conversation lists from the EMClient chat SDK. getRecentConversations
 * pairs each conversation with either its saved draft time from DraftsDao or its last message
 * time, then sorts newest first through sortByTime; getMessagedConversations does the same from
 * messages alone. Avatars are fetched with Universal Image Loader into a lazily created
 * BitmapCache shared by loadAvatar, cacheBitmap and getCachedBitmap. It also starts the camera and
 * gallery activities (request codes 2 and 1), binds tag labels and gender avatars, and PUTs avatar
 * changes to the server, passing success to the single registered listener.
 */
package app.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import com.milario.view.CircleImageView;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.message.model.DraftsBean;
import com.message.model.PersonBean;
import com.alronor.app.alronor.R;
import com.draneto.mycenter.utils.BitmapCache;

import app.db.DraftsDao;
import app.chat.util.TextFormatter;
import app.http.ApiHelper;
import app.http.ResponseCallback;
import app.listener.OnAvatarUpdatedListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatDataManager {

    public List<String> pendingNames = new ArrayList<>();
    public Map<String, PersonBean> personCache = new HashMap();

    /**
     * volatile so that a thread seeing a non-null reference in getInstance's unlocked check also
     * sees a fully constructed object.
     */
    private static volatile ChatDataManager instance = null;
    /**
     * String-keyed lookup maps with initial capacity 64; the setters below swap in a whole new map
     * rather than merging, so anyone holding the old map reference keeps the old contents.
     */
    public ArrayMap<String,String> avatarUrls = new ArrayMap<>(64);
    public ArrayMap<String,String> nickNames = new ArrayMap<>(64);
    public ArrayMap<String,String> remarkNames = new ArrayMap<>(64);
    public ArrayMap<String,String> groupNames = new ArrayMap<>(64);
    private BitmapCache bitmapCache = null;
    public OnAvatarUpdatedListener listener = null;
    private DraftsDao draftDao = null;
    /**
     * Double-checked locking: the outer check skips locking once the instance exists, the inner
     * one stops two threads that both saw null from each creating an instance.
     */
    public static ChatDataManager getInstance(){

        if(instance == null){

            synchronized (ChatDataManager.class){

                if(instance == null){

                    instance = new ChatDataManager();
                }
            }
        }
        return instance;
    }

    // 时间降序排列
    private void sortByTime(List<Pair<Long, EMConversation>> items){

        // Orders by the Long key, latest first: equal keys compare as 0, otherwise the larger time
        // goes first, e.g. keys 100 and 200 end up as 200, 100. equals is used because == on boxed
        // Longs compares references, and the > test avoids the overflow a subtraction of long
        // times could cause.
        Collections.sort(items,(Pair<Long,EMConversation> o1, Pair<Long,EMConversation> o2)->{

            if(o1.first.equals(o2.first)){

                return 0;
            }

            return o2.first > o1.first ? 1 : -1;
        });
    }

    /**
     * Creates the shared cache on first use, as getCachedBitmap does, so either may be called
     * first.
     */
    public void cacheBitmap(Bitmap bitmap, String url){

        if(bitmapCache == null){

            bitmapCache = new BitmapCache();
        }
        bitmapCache.saveBitmap(url,bitmap);
    }

    /**
     * Only warms the cache and returns nothing; a null url or one not containing "http" is
     * ignored, and a url already cached is not fetched again.
     */
    public void loadAvatar(String url, final Context context){

        if(url == null){
            return;
        }

        boolean netUrl = url.contains("http")
                || url.contains("https");

        if(netUrl){

            Bitmap cachedBitmap = getCachedBitmap(url);

            if(cachedBitmap == null){

                // Loading is asynchronous; the finished bitmap is stored under the url passed in,
                // not imageUri, so a later getCachedBitmap(url) with the same string finds it.
                ImageLoader.getInstance().loadImage(url, new SimpleImageLoadingListener() {

                    @Override
                    public void onLoadingComplete(String imageUri, View iv, Bitmap image) {

                        ChatDataManager.this.cacheBitmap(image,url);
                    }
                });
            }
        }
    }

    /**
     * PUTs {"userFileId": newPhotoId} to siteUrl + "/rest/v1.0/cyclopedias/" + cyclopediaId, e.g.
     * id 42 gives ".../cyclopedias/42". Only success is acted on, by handing the raw response text
     * to listener when one is set; error codes and failures are dropped without any callback.
     */
    public void updateAvatar(Context context, String newPhotoId, String cyclopediaId){

        final String siteUrl = AppPrefs.getInstance().getSiteWebUrl();

        JSONObject object = new JSONObject();

        try {
            object.put("userFileId",newPhotoId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = siteUrl + "/rest/v1.0/cyclopedias/" + cyclopediaId;

        ApiHelper.setErrorToastEnabled(url,false);

        ApiHelper.putRequest(url, object.toString(), new ResponseCallback() {

            @Override
            public void onSuccess(String text) {

                if(listener != null){
                    listener.onAvatarUpdated(text);
                }
            }

            @Override
            public void onErrorCode(String errorCode, String message) {

            }

            @Override
            public void onFailure(Throwable error) {

            }
        },context,"修改头像");
    }

    /**
     * Returns whatever BitmapCache holds for the url, creating the cache first if no earlier call
     * has.
     */
    public Bitmap getCachedBitmap(String url){

        if(bitmapCache == null){

            bitmapCache = new BitmapCache();
        }

        return bitmapCache.getBitmap(url);
    }

    // 优先返回第二个参数，其次第一个，都为空时返回空串
    public String firstNonEmpty(String fallback, String preferred){

        if(!TextUtils.isEmpty(preferred)){
            return preferred;
        }

        if(!TextUtils.isEmpty(fallback)){
            return fallback;
        }

        return "";
    }

    /**
     * Walks every SDK conversation inside synchronized(map), so code that locks the same map
     * cannot change it mid-loop. A conversation with messages is keyed by its draft time when the
     * draft text is non-empty, otherwise by its last message time; a conversation with no messages
     * is listed only if it has non-empty draft text. The draft table is keyed by conversationId.
     */
    public List<EMConversation> getRecentConversations(){

        Map<String, EMConversation> map = EMClient.getInstance().chatManager().getAllConversations();
        List<Pair<Long, EMConversation>> items = new ArrayList<>();

        synchronized (map) {

            Set<String> keys = map.keySet();

            for (String key : keys) {

                EMConversation conversation = map.get(key);

                if(conversation.getAllMessages().size() != 0){
                    // The DraftsDao is created once on first need and reused by later calls.
                    if(draftDao == null){

                        draftDao = new DraftsDao();
                    }

                    DraftsBean draftsBean = draftDao.getDraft(conversation.conversationId());

                    // getDraft returns null only for an empty id; for any other id it returns a
                    // bean whose content stays unset when no draft row exists, so this else branch
                    // is the usual no-draft path.
                    if(draftsBean != null){

                        String content = draftsBean.getDraftusContent();
                        long time = draftsBean.getDraftusTime();

                        if(!TextUtils.isEmpty(content)){

                            Pair<Long, EMConversation> draftPair = new Pair<Long,EMConversation>(time,conversation);
                            items.add(draftPair);
                        }else {

                            // A conversation with messages but no last message ends the whole
                            // method with null instead of being skipped, so callers must handle a
                            // null list.
                            if(conversation.getLastMessage() == null){
                                return null;
                            }

                            String conversationId = conversation.conversationId();

                            // For these five fixed ids, the last message's time is overwritten in
                            // place with its "msgTime" attribute, or left as its own time when the
                            // attribute is absent, so both sorting and later readers of that
                            // message see the attribute's time.
                            if(conversationId.equals("10001") ||
                                    conversationId.equals("10002") ||
                                    conversationId.equals("10003") ||
                                    conversationId.equals("10004") ||
                                    conversationId.equals("10005")
                                    ){
                                EMMessage message = conversation.getLastMessage();

                                long originTime = message.getLongAttribute("msgTime",message.getMsgTime());
                                message.setMsgTime(originTime);
                            }

                            Pair<Long, EMConversation> pair = new Pair<Long,EMConversation>(conversation.getLastMessage().getMsgTime(),conversation);
                            items.add(pair);
                        }
                    }
                }else {

                    if(draftDao == null){

                        draftDao = new DraftsDao();
                    }

                    DraftsBean draftsBean = draftDao.getDraft(conversation.conversationId());

                    if(draftsBean != null){

                        String content = draftsBean.getDraftusContent();
                        long time = draftsBean.getDraftusTime();

                        if(content != null && !TextUtils.isEmpty(content)){

                            Pair<Long, EMConversation> draftPair = new Pair<Long,EMConversation>(time,conversation);
                            items.add(draftPair);
                        }
                    }
                }
            }
        }

        // A sort failure is only logged; the list is then returned in map iteration order.
        try {
            sortByTime(items);
        }catch (Exception e){

            e.printStackTrace();
        }

        List<EMConversation> sorted = new ArrayList<>();

        for(Pair<Long, EMConversation> item : items){

            sorted.add(item.second);
        }

        return sorted;
    }

    // 有消息的会话列表
    public List<EMConversation> getMessagedConversations(){

        Map<String, EMConversation> map = EMClient.getInstance().chatManager().getAllConversations();
        List<Pair<Long, EMConversation>> items = new ArrayList<>();

        synchronized (map) {

            Set<String> keys = map.keySet();

            for (String key : keys) {

                EMConversation item = map.get(key);

                if(item.getAllMessages().size() != 0){

                    Pair<Long, EMConversation> pair = new Pair<Long,EMConversation>(item.getLastMessage().getMsgTime(),item);
                    items.add(pair);
                }
            }
        }

        try {
            sortByTime(items);
        }catch (Exception e){

            e.printStackTrace();
        }

        List<EMConversation> sorted = new ArrayList<>();

        for(Pair<Long, EMConversation> item : items){

            // Ids of five characters or fewer are dropped after sorting, so for example "10003"
            // (length 5) is left out while "user_123" is kept.
            if(item.second.conversationId().length() > 5){

                sorted.add(item.second);
            }
        }

        return sorted;
    }

    // 拍照
    public File takePhoto(Activity activity){

        String path = Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator
                + System.currentTimeMillis()
                + ".jpg";

        File file = new File(path);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        Uri uri = AvatarHelper.getFileUri(file,intent);
        intent.putExtra(MediaStore.EXTRA_OUTPUT,uri);
        activity.startActivityForResult(intent,2);

        return file;
    }

    // 选照片
    public void pickImage(Activity activity){

        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        activity.startActivityForResult(intent,1);
    }

    // 标签
    public void bindTagLabel(TextView textView, String tags, String gender){

        if(!TextUtils.isEmpty(tags)){

            textView.setVisibility(View.VISIBLE);
            textView.setText(TextFormatter.getInstance().format(tags));

            if(gender.equals("0")){

                textView.setBackgroundResource(R.drawable.bg_relativegril);

            }else {

                textView.setBackgroundResource(R.drawable.bg_relative_two_full);
            }
        }else {

            textView.setVisibility(View.GONE);
        }
    }

    public void setNickNames(ArrayMap<String,String> names){

        nickNames = names;
    }

    public void setAvatarUrls(ArrayMap<String,String> urls){

        avatarUrls = urls;
    }

    /**
     * getInstance() is this same singleton, so this just sets the listener field; only one
     * listener is held and a new one replaces the old.
     */
    public void setListener(OnAvatarUpdatedListener listener){

        ChatDataManager.getInstance().listener = listener;
    }

    /**
     * Gender "0" shows woman_bg; null or any other value shows man_bg; a null view makes this a
     * no-op.
     */
    public void setGenderAvatar(String gender, CircleImageView imageView){

        if(imageView == null){
            return;
        }

        if(gender != null){

            if(gender.equals("0")){

                imageView.setImageResource(R.drawable.woman_bg);

            }else {

                imageView.setImageResource(R.drawable.man_bg);
            }
        }else {

            imageView.setImageResource(R.drawable.man_bg);
        }
    }

    public void setGroupNames(ArrayMap<String,String> names){

        groupNames = names;
    }

    public void setRemarkNames(ArrayMap<String,String> names){

        remarkNames = names;
    }

    /**
     * Private so that instances only come from getInstance.
     */
    private ChatDataManager(){

    }
}
