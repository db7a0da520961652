package app.config;

import com.velnovia.domain.EaseUser;
import com.velnovia.domain.Emojicon;

import java.util.HashMap;
import java.util.Map;

import app.avatar.ChatManager;
import app.db.WhoamiDao;
import app.resource.EmojiResources;

/**
 * Chat UI configuration: where chat rows find user profiles (the local whoami store), the
 * big-expression set (EmojiResources), extra emoji patterns, and the controller the chat screen
 * notifies when it comes to the front.
 */
public class AppConfig {

    public interface UserProfileProvider {
        EaseUser getUser(String username);
    }

    public interface ExpressionProvider {
        Emojicon getExpression(String expressionId);

        Emojicon findExpression(String expressionId);
    }

    public interface AppConfigData {
        Map<String, Object> getEmojiMap();
    }

    public interface Controller {
        void onResume();
    }

    private static AppConfig instance;

    private final UserProfileProvider userProfileProvider = username -> new WhoamiDao().getUser(username);

    private final ExpressionProvider expressionProvider = new ExpressionProvider() {
        @Override
        public Emojicon getExpression(String expressionId) {
            if (expressionId == null) {
                return null;
            }
            for (Emojicon m : EmojiResources.getBigSmileys()) {
                if (expressionId.equals(m.getContent())) {
                    return m;
                }
            }
            return null;
        }

        @Override
        public Emojicon findExpression(String expressionId) {
            return getExpression(expressionId);
        }
    };

    private final Map<String, Object> emojiMap = new HashMap<>();

    private final AppConfigData configData = () -> emojiMap;

    /**
     * The chat screen coming to the front clears the new-message notifications.
     */
    private final Controller controller = () -> ChatManager.getInstance().getNotifier().cancelAll();

    private AppConfig() {
    }

    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    public UserProfileProvider getUserProfileProvider() {
        return userProfileProvider;
    }

    public UserProfileProvider getUserProvider() {
        return userProfileProvider;
    }

    public ExpressionProvider getExpressionHelper() {
        return expressionProvider;
    }

    public ExpressionProvider getExpressionProvider() {
        return expressionProvider;
    }

    public AppConfigData getConfigData() {
        return configData;
    }

    public Controller getController() {
        return controller;
    }
}
