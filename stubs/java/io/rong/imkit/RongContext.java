// Stand-in for RongCloud IMKit's RongContext (io.rong, not served by any registry): not the real
// library. Holds the app's UserInfoProvider with its user-info cache and the registered message
// providers.
package io.rong.imkit;

import java.util.HashMap;
import java.util.Map;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.PublicServiceProfile;
import io.rong.imlib.model.UserInfo;

public class RongContext {
    private static final RongContext INSTANCE = new RongContext();

    private RongIM.UserInfoProvider userInfoProvider;
    private boolean cacheUserInfo;
    private final Map<String, UserInfo> userInfoCache = new HashMap<>();
    private final Map<Class<? extends MessageContent>, IContainerItemProvider.MessageProvider> templates = new HashMap<>();

    public static RongContext getInstance() {
        return INSTANCE;
    }

    synchronized void setUserInfoProvider(RongIM.UserInfoProvider provider, boolean isCacheUserInfo) {
        userInfoProvider = provider;
        cacheUserInfo = isCacheUserInfo;
        userInfoCache.clear();
    }

    /** The cached user info, else what the UserInfoProvider answers (cached when asked to), else null. */
    public UserInfo getUserInfoFromCache(String userId) {
        RongIM.UserInfoProvider provider;
        synchronized (this) {
            UserInfo cached = userInfoCache.get(userId);
            if (cached != null || userInfoProvider == null) {
                return cached;
            }
            provider = userInfoProvider;
        }
        UserInfo info = provider.getUserInfo(userId);
        if (info != null && cacheUserInfo) {
            synchronized (this) {
                userInfoCache.put(userId, info);
            }
        }
        return info;
    }

    /** The stand-in knows no public service accounts: always null. */
    public PublicServiceProfile getPublicServiceInfoFromCache(String key) {
        return null;
    }

    synchronized void registerMessageTemplate(IContainerItemProvider.MessageProvider provider) {
        ProviderTag tag = provider.getClass().getAnnotation(ProviderTag.class);
        if (tag == null) {
            throw new IllegalArgumentException("No ProviderTag on " + provider.getClass().getName());
        }
        templates.put(tag.messageContent(), provider);
    }

    /** The provider registered for this content type, or null. */
    public synchronized IContainerItemProvider.MessageProvider getMessageTemplate(Class<? extends MessageContent> type) {
        return templates.get(type);
    }
}
