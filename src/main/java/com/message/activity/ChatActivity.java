package com.message.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milario.application.MyApplication;
import com.common.widght.TitleView;
import com.common.widght.ui.TipView;
import com.githang.statusbar.StatusBarCompat;
import com.velnovia.domain.EaseUser;
import com.velnovia.ui.BaseChatFragment;
import com.alronor.app.alronor.R;
import com.bribevel.grouplist.activity.GroupInfoActivity;
import com.bribevel.grouplist.activity.PersonInfoActivity;
import com.bribevel.grouplist.model.GroupInfoBean;
import com.draneto.mycenter.utils.NetworkChecker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.db.DraftsDao;
import app.db.WhoamiDao;
import app.chat2.ChatFragment;
import app.common.AppConstants;
import app.common.ToastHelper;
import app.presenter.GroupManagePresenter;
import app.chat.util.ClickThrottle;
import app.config.AppConfig;
import app.event.AlbumSelection;
import app.chat.AppPrefs;
import app.chat.ChatShareHelper;
import app.image.loader.core.ImageLoader;

/**
 * 聊天
 * 
 */
public class ChatActivity extends AppCompatActivity {

    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.tipView)
    TipView tipView;
    @BindView(R.id.iv_chat_bg)
    ImageView imageChatBg;


    private BaseChatFragment chatFragment = null;
    
    private String conversationId = null;
    private int chatType = 1;
    private String personId = null;
    private String personCode = null;
    private String chatName = null;
    private String memberCount = null;
    private WhoamiDao userProvider = null;
    private DraftsDao   draftManager = null;
    private String draft = null;
    /**
     * This flag is static, so all instances share it. It is set by whichever startChat ran last
     * and is read in initData. A launch by any other path sees the value left behind.
     */
    private static boolean fromContact = true;  //标记，是否从联系人点进来的，两者获取来源不同，需要对应处理
    private GroupManagePresenter groupInfoPresenter = null;

    private void loadGroupInfo(String ownerId) {
        if (groupInfoPresenter == null) {
            groupInfoPresenter = new GroupManagePresenter(ChatActivity.this);
        }
        // This replaces any earlier listener, so only the latest call's result updates the title.
        groupInfoPresenter.setGroupInfoListener(resultBean -> applyGroupInfo(resultBean));
        groupInfoPresenter.inviteMembers(ownerId);
    }

    private void applyGroupInfo(GroupInfoBean.DataBean resultBean) {
        if (resultBean == null) {
            return;
        }
        this.chatName = resultBean.getGroupname();
        this.memberCount = resultBean.getMemberCount();
        updateTitle(this.chatName, this.memberCount);
    }

    /**
     * 清除当前会话的群标记
     */
    private void clearChatHistory() {
        // isChatRoomClosed reads this flag. The tip is hidden or shown again only in onResume.
        AppPrefs.getInstance().setGroupFlag(conversationId, false);
    }

    /**
     * 跳转到聊天界面
     */
    public static void startChat(final Context context, String gn, int chatType) {
        // Set before launching, so initData looks up the name in WhoamiDao instead of reading
        // extras.
        fromContact = true;
        Intent intent = new Intent(context, ChatActivity.class);
        // Starting an activity from a non-Activity context without FLAG_ACTIVITY_NEW_TASK makes
        // Android throw.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        intent.putExtra("gn", gn);
        intent.putExtra("chatType", chatType);

        context.startActivity(intent);
    }


    /**
     * 跳转到聊天界面_无需数据库查询，直接携带数据跳转
     */
    public static void startChat(final Context context, String gn, int chatType, String name, String memberCount) {
        // initData then reads "name" and "count" from the extras and skips the lookup.
        fromContact = false;
        Intent intent = new Intent(context, ChatActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        intent.putExtra("gn", gn);
        intent.putExtra("chatType", chatType);
        intent.putExtra("name", name);
        intent.putExtra("count", memberCount);
        context.startActivity(intent);
    }

    private void setListener() {
        titleView.setTitleListener(new TitleView.TitleViewActionListener() {
            @Override
            public void onBackClick() {
                //返回键
                onBackPressed();
            }

            @Override
            public void onSaveTextClick() {

            }

            @Override
            public void onSaveImageClick() {
                //聊天信息、详情界面
                if(ClickThrottle.isRapidClick()){
                    return;
                }
                if(NetworkChecker.isNetworkAvailable(ChatActivity.this)){
                    if(chatType == 1) {
                        PersonInfoActivity.start(ChatActivity.this, conversationId, personId, personCode, chatName);
                    }else if(chatType == 2){
                        GroupInfoActivity.start(ChatActivity.this, conversationId);
                    }
                }else{
                    ToastHelper.getInstance().showWarning(AppConstants.networkErrorMessage);
                }
            }

        });

        tipView.setListener(new TipView.OnTipClickListener() {
            @Override
            public void onTipClick() {
                clearChatHistory();
            }
        });
    }

    public void saveDraftAndFinish() {
        if (!TextUtils.isEmpty(conversationId)) {
            // chatFragment is created in initData, which onCreate runs first.
            String content = chatFragment.getInputText();

            // Saves when there was no draft and text now exists. Otherwise saves when the text was
            // cleared or changed. For example, draft "hi" with empty input saves "", which
            // overwrites the stored draft.
            if (TextUtils.isEmpty(draft)) {
                //初始为空
                if (!TextUtils.isEmpty(content)) {
                    //保存草稿
                    draftManager.saveDraft(conversationId, content);
                }
            } else {
                //内容被清空或已修改时，需要更新草稿
                boolean needSave = TextUtils.isEmpty(content) || !content.equals(draft);
                if (needSave) {
                    //保存草稿
                    draftManager.saveDraft(conversationId, content);
                }
            }
        }

        finish();
    }

    public void loadChatBackground() {
        if (conversationId == null) {
            return;
        }

        String fn = AppPrefs.getChatBackground(conversationId);
        if (TextUtils.isEmpty(fn)) {
            imageChatBg.setVisibility(View.GONE);
            return;
        }

        imageChatBg.setVisibility(View.VISIBLE);
        String uri ="file://" + fn;
        //显示位图图片
        ImageLoader.getInstance().displayImage(uri, imageChatBg);
    }

    public boolean isChatRoomClosed(String chatRoomId) {
        return AppPrefs.getInstance().isGroupFlagSet(chatRoomId);
    }

    public void updateUnreadCount() {
        int unreadCount = ChatShareHelper.getTotalUnreadCount(this);
        // Counts 1 to 98 show as a number. 99 and above show "(99+)", so exactly 99 also reads
        // 99+.
        if (unreadCount > 0) {
            if (unreadCount < 99) {
                titleView.setBackText(getString(R.string.back) + "(" + unreadCount + ")");
            } else {
                titleView.setBackText(getString(R.string.back) + "(99+)");
            }
        } else {
            titleView.setBackText(getString(R.string.back));
        }
    }

    public void updateTitle(String chatName, String memberCount) {
        // With both values the title reads like "Name(5人)". With only a name it shows the name.
        // With an empty name the title is left unchanged.
        if (!TextUtils.isEmpty(chatName) && !TextUtils.isEmpty(memberCount)) {
            titleView.setTitleText(chatName + "("+memberCount+"人)");
        } else if (!TextUtils.isEmpty(chatName)) {
            titleView.setTitleText(chatName);
        }
    }

    protected void initData() {
        Intent intent = getIntent();
        chatFragment = new ChatFragment();
        // 传入参数
        chatFragment.setArguments(intent.getExtras());
        getSupportFragmentManager().beginTransaction()
        .add(R.id.fl_chat, chatFragment).commit();

        conversationId = intent.getStringExtra("gn");
        // A missing chatType defaults to 1. Type 1 opens person info and type 2 opens group info.
        // Other values open neither.
        chatType = intent.getIntExtra("chatType", 1);
        if (!fromContact) {
            //无需查询数据
            chatName = intent.getStringExtra("name");
            memberCount = intent.getStringExtra("count");
            updateTitle(chatName, memberCount);
        } else {
            //需要跟随聊天对象无法更新信息，重新查询
            if (userProvider == null) {
                userProvider = new WhoamiDao();
            }
            // The user's nickname, remark, avatar and signature serve as title, member count,
            // personId and personCode.
            EaseUser user = userProvider.getUser(conversationId);
            if (user != null) {
                chatName = user.getNickname();
                memberCount = user.getRemark();
                updateTitle(chatName, memberCount);
                personId = user.getAvatar();
                personCode = user.getSignature();
            }
        }

        titleView.showIvSave();
        loadChatBackground();
    }
    
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

  }

  @Override
  public void onBackPressed() {
      if (chatFragment != null) {
          // The fragment handles back first, then the draft is saved and the activity finishes.
          chatFragment.onBackPressed();
      }
      saveDraftAndFinish();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this,R.color.color_back_Blue), true);

    setContentView(R.layout.activity_chat);
    getWindow().setBackgroundDrawable(null);
    // 添加activity到集合
    MyApplication.getInstance().addActivity(this);
    // Views must be bound before initData, which uses titleView. initData must run before setData,
    // which needs conversationId and chatFragment.
    ButterKnife.bind(this);
    // Paired with unregister in onDestroy.
    EventBus.getDefault().register(ChatActivity.this);

    initData();
    setData();
    setListener();

  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
      MyApplication.getInstance().removeActivity(this);
      EventBus.getDefault().unregister(ChatActivity.this);

      if (groupInfoPresenter != null) {
          groupInfoPresenter.detachActivity();
      }
  }

  //App框架之间的界面关联
    @Subscribe
    public void onEventMainThread(AlbumSelection action) {
        switch (action.getAlbumName()) {
            case "finish":
                //关闭界面
                finish();
                break;
            case "fresh_group_info":
                //重新拉去最新群数据
                loadGroupInfo(conversationId);
                break;
            case "freshChatBg":
                loadChatBackground();
                break;
            case "freshUnReadCount":
                runOnUiThread(() -> updateUnreadCount());
                updateUnreadCount();
                break;
        }
    }

  @Override
  protected void onResume() {
    super.onResume();

    // Only group chats show the closed-room tip.
    if (chatType == 2) {
        if (isChatRoomClosed(conversationId)) {
            tipView.setTipText(getString(R.string.chat_room_tip));
            tipView.setVisibility(View.VISIBLE);
        } else {
            tipView.setVisibility(View.GONE);
        }
    }

      AppConfig.getInstance().getController().onResume();
  }

  protected void setData() {
      //附加草稿功能
      if (draftManager == null) {
          draftManager = new DraftsDao();
      }

      // Kept so saveDraftAndFinish can tell whether the input changed.
      draft = draftManager.getDraftContent(conversationId);
      if (!TextUtils.isEmpty(draft) && chatFragment != null) {
          //载入聊天框
          chatFragment.setInputText(draft);
      }

      if (chatType == 1) {
          titleView.setIvSaveImage(R.drawable.navigate_bar_person);
          //设置单聊或群聊

      } else if (chatType == 2) {
          titleView.setIvSaveImage(R.drawable.navigate_bar_group);
          //设置单聊或群聊

      }
  }
    
}
