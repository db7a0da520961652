/*
 * Resolves chat users for display through the user profile provider that AppConfig supplies when
 * the class loads. It provides display names, group member nicknames, plain nicknames and avatars.
 * The current user's avatar data comes from AppPrefs, and everyone else's from the provider. An
 * avatar containing "http" is taken from ChatDataManager's bitmap cache or loaded with Universal
 * Image Loader, which then caches it. Otherwise, text derived from the nickname by
 * ChatShareHelper.getLastChar is shown over a gender-based default avatar.
 */
package app.chat.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.milario.view.CircleImageView;
import com.velnovia.domain.EaseUser;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMContact;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import app.chat.AppPrefs;
import app.chat.ChatDataManager;
import app.chat.ChatShareHelper;
import app.chat.util.TextFormatter;
import app.common.DisplayOptions;
import app.config.AppConfig;
import app.db.NickDao;

import java.util.Map;

public class UserDisplayUtils
{
  static AppConfig.UserProfileProvider userProvider;
  
  static
  {
    // Read only once; if no provider existed when the class loaded, getUser returns null for every
    // user afterwards.
    userProvider = AppConfig.getInstance().getUserProvider();
  }
  
  public static EaseUser getUser(String username)
  {
    if (userProvider != null) {
      return userProvider.getUser(username);
    }
    return null;
  }
  
  public static String getDisplayName(String contact)
  {
    EMContact user = getUser(contact);
    // Falls back to the raw contact id when there is no user or the user has no nickname.
    return (user != null) && (user.getNickname() != null) ? user.getNickname() : contact;
  }
  
  public static void showMemberNickname(final Context context, String memberId, String groupId, final TextView tvName, NickDao nickDao)
  {
    if (tvName != null)
    {
      // Hidden up front, so it stays hidden unless a non-empty nickname is found for a group that
      // appears in AppPrefs' surname groups.
      tvName.setVisibility(View.GONE);
      Map<String, String> groups = AppPrefs.getSurnameGroupAll(context);
      if ((groupId != null) && (groups != null) && (groups.size() > 0))
      {
        for (Map.Entry<String, String> entry : groups.entrySet()) {
          if (groupId.equals(entry.getKey()))
          {
            if (nickDao == null) {
              // A NickDao is created only when the caller passed none and a matching group entry
              // exists.
              nickDao = new NickDao();
            }
            String nickname = nickDao.getNick(memberId, groupId);
            if ((nickname != null) && (!TextUtils.isEmpty(nickname)))
            {
              tvName.setVisibility(View.VISIBLE);
              tvName.setText(TextFormatter.getInstance().translate(nickname));
            }
          }
        }
      }
    }
  }
  
  public static void loadUserAvatar(final Context context, final String username, final CircleImageView imageView, final TextView tvName)
  {
    String avatarUrl = null;
    String nick = null;
    String sex = null;
    // For the current user, avatar, gender and name come from AppPrefs rather than the provider.
    boolean isSelf = username.equals(EMClient.getInstance().getCurrentUser());
    if (isSelf)
    {
      avatarUrl = AppPrefs.getInstance().getPersonUrl();
      sex = AppPrefs.getInstance().getGender();
      nick = AppPrefs.getInstance().getPersonName();
    }
    else
    {
      EaseUser easeUser = getUser(username);
      if (easeUser != null)
      {
        if ((easeUser.getAvatar() != null) && (!TextUtils.isEmpty(easeUser.getAvatar()))) {
          avatarUrl = easeUser.getAvatar();
        }
        if ((easeUser.getSignature() != null) && (!TextUtils.isEmpty(easeUser.getSignature()))) {
          // The user's signature field is the value later passed to setGenderAvatar as the gender.
          sex = easeUser.getSignature();
        }
        if (easeUser.getNickname() != null) {
          nick = easeUser.getNickname();
        }
      }
    }
    // A non-null avatar hides the name text; an avatar string without "http" still goes to the
    // fallback that shows the name text and a gender avatar.
    if (avatarUrl != null)
    {
      tvName.setVisibility(View.GONE);
      // Uses contains rather than startsWith, so "http" anywhere in the string selects network
      // loading.
      if (avatarUrl.contains("http"))
      {
        Bitmap bitmap = ChatDataManager.getInstance().getCachedBitmap(avatarUrl);
        if (bitmap != null) {
          imageView.setImageBitmap(bitmap);
        } else {
          ImageLoader.getInstance().displayImage(avatarUrl, imageView, DisplayOptions.noShowOptions, new SimpleImageLoadingListener()
          {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
            {
              super.onLoadingComplete(imageUri, view, loadedImage);
              // The loaded bitmap is stored under its URI, so the next call for the same avatar
              // finds it in the cache and skips the loader.
              ChatDataManager.getInstance().cacheBitmap(loadedImage, imageUri);
            }
          });
        }
      }
      else
      {
        String shortN = ChatShareHelper.getLastChar(nick);
        if (shortN != null)
        {
          tvName.setVisibility(View.VISIBLE);
          tvName.setText(TextFormatter.getInstance().translate(shortN));
        }
        ChatDataManager.getInstance().setGenderAvatar(sex, imageView);
      }
    }
    else
    {
      String shortN = ChatShareHelper.getLastChar(nick);
      if (shortN != null)
      {
        tvName.setVisibility(View.VISIBLE);
        tvName.setText(TextFormatter.getInstance().translate(shortN));
      }
      ChatDataManager.getInstance().setGenderAvatar(sex, imageView);
    }
  }
  
  public static void showNickname(Context context, String username, TextView tvName)
  {
    if (tvName != null)
    {
      EaseUser easeUser = getUser(username);
      // When no nickname is known, the text view is left as it was.
      if ((easeUser != null) && (easeUser.getNickname() != null)) {
        tvName.setText(TextFormatter.getInstance().translate(easeUser.getNickname()));
      }
    }
  }
}
