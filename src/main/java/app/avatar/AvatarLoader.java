/*
 * Looks up user profiles through a provider read once at class load, and uses them to pick display
 * names, nicknames and avatars for Android views. getUser is the shared lookup; getDisplayName,
 * loadAvatar and showNickname each call it first and fall back to the raw id when it returns null.
 * loadAvatar chooses, in order, a cached bitmap, a Glide load for http urls, a bundled drawable
 * for a fixed set of keyword urls, or a fallback built by setFallbackAvatar. Ids shorter than 11
 * characters and longer ones differ in placeholders, fallbacks and how the nickname is shown.
 */
package app.avatar;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.milario.view.CircleImageView;
import com.velnovia.domain.EaseUser;
import com.hyphenate.chat.EMContact;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;
import com.alronor.app.alronor.R;

import app.chat.ChatDataManager;
import app.chat.ChatShareHelper;
import app.chat.util.TextFormatter;

public class AvatarLoader {
    /**
     * Profile source for getUser; when AppConfig supplies none it stays null and every lookup here
     * yields null.
     */
    static app.config.AppConfig.UserProfileProvider userProvider;

    static {
        // Runs once when the class is first used, so the provider is whatever AppConfig returns at
        // that moment.
        userProvider = app.config.AppConfig.getInstance().getUserProfileProvider();
    }


    /**
     * Returns the provider's match for username, or null when there is no provider or no match;
     * every caller here treats null as an unknown user.
     */
    public static    EaseUser getUser(String username) {
        EaseUser user = null;
        if (userProvider != null)
            user = userProvider.getUser(username);

        return user;
    }


    /**
     * Get the display name for the user.
     */
    public static String getDisplayName(String username, EMMessage message) {
        // Precedence is contact nickname, then the message's "user_nick" attribute, then the raw
        // username. The username is used when message is null or when the attribute lookup
        // throws.
        String nick = null;
        try {
            EMContact user = getUser(username);
            // A contact that exists but has a null nickname falls through to the message
            // attribute, just like an unknown contact.
            if (user != null && user.getNickname() != null) {
                nick = user.getNickname();
            } else if (message != null){
                nick = message.getStringAttribute("user_nick");
            }else {
                nick = username;
            }
        } catch (HyphenateException e) {
            e.printStackTrace();
            nick = username;
        }
        return nick;
    }

    /**
     * Shows the formatted last character of nick in quan as white text, then lets ChatDataManager
     * pick an image for surname. When getLastChar returns null, quan keeps whatever visibility and
     * text it already had.
     */
    private static void setFallbackAvatar(Context context, String surname, CircleImageView circleImageView, TextView quan, String nick) {
        String setId = ChatShareHelper.getLastChar(nick);
        if (setId != null) {
            quan.setVisibility(View.VISIBLE);
            quan.setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
            quan.setText(TextFormatter.getInstance().format(setId));
        }
        ChatDataManager.getInstance().setGenderAvatar(surname, circleImageView);
    }


    /**
     * Fills circleImageView and its overlay quan for the id in avatar, which must be non-null
     * because its length is read first. imageId is stored on the view as the R.id.imageId tag on
     * every path except a cached bitmap hit.
     */
    public static void loadAvatar(Context context, String avatar, CircleImageView circleImageView, TextView quan, int imageId) {
        String nick = "";
        String url = "";
        EaseUser user = getUser(avatar);
        // surname defaults to "1" and is replaced by the user's signature when a user is found.
        // Example: short id "abc" with no user gives nick "abc", url "" and surname "1", so it
        // reaches setFallbackAvatar in the empty-url branch.
        String surname = "1";
        // Ids under 11 characters and longer ids read the same fields from a found user; they
        // differ only when no user exists, where a long id sets surname to an empty string.
        if (avatar.length() < 11) {
            if (user == null) {
                nick = avatar;
            } else {
                url = user.getAvatar();
                nick = user.getNickname();
                surname = user.getSignature();
            }
        } else {
            if (user != null) {
                url = user.getAvatar();
                nick = user.getNickname();
                surname = user.getSignature();
            } else {
                nick = avatar;
                surname = "";
            }
        }

        // An empty url goes straight to the fallback avatar. A non-empty url, or an empty one with a
        // long id, hides quan here.
        if (!TextUtils.isEmpty(url)) {
            quan.setVisibility(View.GONE);
            // Only urls that start with http go to the bitmap cache or Glide; any other non-empty
            // url is matched against the keywords below.
            if (url.contains("http") && url.startsWith("http")) {
                Bitmap bitmap = ChatDataManager.getInstance().getCachedBitmap(url);
                // A cache hit is shown directly, without Glide and without setting the tag.
                if (bitmap != null) {
                    circleImageView.setImageBitmap(bitmap);
                } else {
                    circleImageView.setTag(R.id.imageId, imageId);
                    if (circleImageView.getTag(R.id.imageId).equals(imageId)) {
                        // The placeholder shown until Glide finishes depends on id length: man1
                        // for ids under 11 characters, qun otherwise.
                        if (avatar.length() < 11) {
                            Glide.with(context).load(url).placeholder(com.hyphenate.easeui.R.drawable.man1).dontAnimate().into(circleImageView);
                        } else {
                            Glide.with(context).load(url).placeholder(com.hyphenate.easeui.R.drawable.qun).dontAnimate().into(circleImageView);
                        }

                    }
                }
            } else if ("groupHeader".equals(url)) {
                circleImageView.setTag(R.id.imageId, imageId);
                if (circleImageView.getTag(R.id.imageId).equals(imageId)) {
                    circleImageView.setImageResource(com.hyphenate.easeui.R.drawable.qun);
                }
            } else if ("groupHeader1".equals(url)) {
                circleImageView.setTag(R.id.imageId, imageId);
                if (circleImageView.getTag(R.id.imageId).equals(imageId)) {
                    circleImageView.setImageResource(R.drawable.groupheader1);
                }
            } else if ("groupHeader2".equals(url)) {
                circleImageView.setTag(R.id.imageId, imageId);
                if (circleImageView.getTag(R.id.imageId).equals(imageId)) {
                    circleImageView.setImageResource(R.drawable.groupheader2);
                }
            } else if ("groupHeader3".equals(url)) {
                circleImageView.setTag(R.id.imageId, imageId);
                if (circleImageView.getTag(R.id.imageId).equals(imageId)) {
                    circleImageView.setImageResource(R.drawable.groupheader3);
                }
            } else if ("groupHeader4".equals(url)) {
                circleImageView.setTag(R.id.imageId, imageId);
                if (circleImageView.getTag(R.id.imageId).equals(imageId)) {
                    circleImageView.setImageResource(R.drawable.groupheader4);
                }
            } else if ("groupHeader5".equals(url)) {
                circleImageView.setTag(R.id.imageId, imageId);
                if (circleImageView.getTag(R.id.imageId).equals(imageId)) {
                    circleImageView.setImageResource(R.drawable.groupheader5);
                }
            } else if ("groupHeader6".equals(url)) {
                circleImageView.setTag(R.id.imageId, imageId);
                if (circleImageView.getTag(R.id.imageId).equals(imageId)) {
                    circleImageView.setImageResource(R.drawable.groupheader6);
                }
            } else if ("groupHeader7".equals(url)) {
                circleImageView.setTag(R.id.imageId, imageId);
                if (circleImageView.getTag(R.id.imageId).equals(imageId)) {
                    circleImageView.setImageResource(R.drawable.groupheader7);
                }
            } else if ("groupHeader8".equals(url)) {
                circleImageView.setTag(R.id.imageId, imageId);
                if (circleImageView.getTag(R.id.imageId).equals(imageId)) {
                    circleImageView.setImageResource(R.drawable.groupheader8);
                }
            } else if ("isOrgGroup".equals(url)) {
                circleImageView.setTag(R.id.imageId, imageId);
                if (circleImageView.getTag(R.id.imageId).equals(imageId)) {
                    // isOrgGroup re-shows quan with the formatted surname in white; isSurname
                    // below does the same in blue over a different image.
                    circleImageView.setImageResource(R.drawable.bendi_touxiang);
                    quan.setVisibility(View.VISIBLE);
                    quan.setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
                    quan.setText(TextFormatter.getInstance().format(surname));

                }
            } else if ("isSurname".equals(url)) {
                circleImageView.setTag(R.id.imageId, imageId);
                if (circleImageView.getTag(R.id.imageId).equals(imageId)) {
                    circleImageView.setImageResource(R.drawable.quanqiu_touxiang);
                    quan.setVisibility(View.VISIBLE);
                    quan.setTextColor(ContextCompat.getColor(context, R.color.color_back_Blue));
                    quan.setText(TextFormatter.getInstance().format(surname));
                }

            } else if ("orgid_header".equals(url)) {
                circleImageView.setTag(R.id.imageId, imageId);
                if (circleImageView.getTag(R.id.imageId).equals(imageId)) {
                    circleImageView.setImageResource(R.drawable.icon_clan_relative_notification);
                }
            } else if ("remind_header".equals(url)) {
                circleImageView.setTag(R.id.imageId, imageId);
                if (circleImageView.getTag(R.id.imageId).equals(imageId)) {
                    circleImageView.setImageResource(R.drawable.jiazutixing_touxiang);
                }
            } else if ("sysnotify_header".equals(url)) {
                circleImageView.setTag(R.id.imageId, imageId);
                if (circleImageView.getTag(R.id.imageId).equals(imageId)) {
                    circleImageView.setImageResource(R.drawable.icon_system_notification);
                }
            } else if ("check_header".equals(url)) {
                circleImageView.setTag(R.id.imageId, imageId);
                if (circleImageView.getTag(R.id.imageId).equals(imageId)) {
                    circleImageView.setImageResource(R.drawable.haoyouyanzheng_touxiang);
                }
            } else if ("wallet_header".equals(url)) {
                circleImageView.setTag(R.id.imageId, imageId);
                if (circleImageView.getTag(R.id.imageId).equals(imageId)) {
                    circleImageView.setImageResource(R.drawable.mywallet_touxiang);
                }
            } else {
                // A non-http url that matches no keyword: short ids get the generated fallback,
                // which can make quan visible again, and long ids get the qun drawable.
                if (avatar.length() < 11) {
                    setFallbackAvatar(context, surname, circleImageView, quan, nick);

                } else {
                    circleImageView.setImageResource(com.hyphenate.easeui.R.drawable.qun);
                }
                circleImageView.setTag(R.id.imageId, imageId);
            }

        } else {
            // Also reached when the found user's avatar is null, since TextUtils.isEmpty treats
            // null as empty.
            if (avatar.length() < 11) {
                setFallbackAvatar(context, surname, circleImageView, quan, nick);
            } else {
                quan.setVisibility(View.GONE);
                circleImageView.setImageResource(com.hyphenate.easeui.R.drawable.qun);
            }
            circleImageView.setTag(R.id.imageId, imageId);
        }
    }

    /**
     * 显示昵称
     */
    public static void showNickname(String username, TextView textView) {
        // A null view or username leaves everything unchanged.
        if (textView == null || username == null) {
            return;
        }

        EaseUser user = getUser(username);

        if (user != null) {
            String nick = user.getNickname();

            // Short ids show only the nickname; longer ids append the user's remark in
            // parentheses, so nick "A" with remark "5" becomes "A(5人)", and a null remark shows
            // the nickname alone.
            if (username.length() < 11) {
                textView.setText(TextFormatter.getInstance().format(nick));

            } else {
                String memberCount = user.getRemark();
                if (memberCount != null) {
                    textView.setText(TextFormatter.getInstance().format(nick + "(" + memberCount + "人)"));
                } else {
                    textView.setText(TextFormatter.getInstance().format(nick));
                }
            }

        } else {
            // An unknown user shows the raw username, not passed through TextFormatter.
            textView.setText(username);
        }
    }
}
