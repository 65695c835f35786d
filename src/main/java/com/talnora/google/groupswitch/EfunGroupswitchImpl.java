/*
 * Keeps the user subscribed or unsubscribed to a notice topic per game and language, plus an
 * optional channel-store variant of it, and saves the state in the Efun_fire_switch store.
 * setNoticeState does the core work: it resolves the notice topic from the cache or from game code
 * and language, subscribes or unsubscribes the notice and store topics, and saves the user id, the
 * topic name and the on/off state. Only the two-argument public form also reports the change to
 * the server. changeLanguage moves both subscriptions to the new language's names, and loginOut
 * unsubscribes both and clears the store.
 */
package com.talnora.google.groupswitch;

import android.content.Context;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.google.base.EfunFirebaseBean;
import com.talnora.google.base.EfunFirebaseLanguageTools;
import com.talnora.google.base.EfunFirebaseTemplate;
import com.talnora.google.base.EfunHttpInterfaceEnum;
import com.talnora.google.base.EfunHttpOperationEnum;
import com.talnora.google.base.EfunSharespaceValueEnum;
import com.talnora.google.http.EfunFirebaseHttp;
import com.talnora.google.http.FirebaseHttpEntity;
import com.talnora.google.utils.EfunReferenceObjectException;

public class EfunGroupswitchImpl extends EfunFirebaseTemplate{

    private final String DB_NAME = "Efun_fire_switch";
    /**
     * Keys within the store: switchConsole holds the sub/unsub state, switchName the current
     * notice topic, localUserId the last user, and storeKey the full store topic name.
     */
    private final String noticeConsole = "switchConsole";
    private final String noticeName= "switchName";
    private final String localUserId = "localUserId";
    private final String storeKey = "storeKey";

    /**
     * The name is efun_<gameCode>_<language>; e.g. game code g1 with SDK language zh_CH gives
     * efun_g1_zh-CN.
     */
    private String getTopicName(Context mContext) {
        return "efun_"+ EfunResConfiguration.getGameCode(mContext) +"_" + EfunFirebaseLanguageTools.efunLagFirebaseLanguage(mContext);
    }

    @Override
    public void loginIn(Context mContext, EfunFirebaseBean bean) {
        if(!(bean instanceof EfunGroupswitchEntity)){
            throw new EfunReferenceObjectException(EfunGroupswitchEntity.class, bean);
        }
        // Login applies the switch without reporting to the server.
        setNoticeState(mContext, (EfunGroupswitchEntity) bean, false);
    }

    public void setNoticeState(Context mContext, EfunFirebaseBean bean){
        if(!(bean instanceof EfunGroupswitchEntity)){
            throw new EfunReferenceObjectException(EfunGroupswitchEntity.class, bean);
        }
        // A user-initiated change makes the same update and also sends a GROUP_SWITCH report
        // carrying the entity's callback.
        setNoticeState(mContext, (EfunGroupswitchEntity) bean, true);
    }

    public void setNoticeState(Context mContext, EfunGroupswitchEntity bean, boolean isAutoPass){;
        // A cached topic name takes priority, so the name is computed from game code and language
        // only when none is stored.
        String _noticeName = getLocalCacheByKey(mContext, DB_NAME, noticeName);
        if(EfunSharespaceValueEnum.TYPE_DEFAULT.getCurrentType().equals(_noticeName)){
            _noticeName = getTopicName(mContext);
        }
        if(bean.getSwitch()){//打开推送开关
            subTopic(_noticeName);
            if(bean.getChannelStore() != null && !"".equals(bean.getChannelStore())){//商店支持
                // The store topic is the notice name plus _channel, e.g. efun_g1_zh-CN with
                // channel gp gives efun_g1_zh-CN_gp; a different store topic cached earlier is
                // unsubscribed first, so only one stays active.
                String _storeKey = _noticeName + "_" + bean.getChannelStore();
                String _localKey = getLocalCacheByKey(mContext, DB_NAME, storeKey);
                if(!(EfunSharespaceValueEnum.TYPE_DEFAULT.getCurrentType().equals(_localKey)
                        || _storeKey.equals(_localKey))){
                    unSubTopic(_localKey);
                }
                subTopic(_storeKey);
                saveLocalCache(mContext, DB_NAME, storeKey, _storeKey);
            }else{//商店不支持
                // Without a channel, the cached store topic is kept alive: its last _suffix is
                // attached to the current notice name, e.g. efun_g1_en_gp under notice
                // efun_g1_zh-CN becomes efun_g1_zh-CN_gp, and the old topic is swapped out only if
                // the name changed.
                String _localKey = getLocalCacheByKey(mContext, DB_NAME, storeKey);
                if(!EfunSharespaceValueEnum.TYPE_DEFAULT.getCurrentType().equals(_localKey)){
                    if(_localKey.contains("_")){
                        String _storeKey = _noticeName + _localKey.substring(_localKey.lastIndexOf("_"), _localKey.length());
                        if(!_storeKey.equals(_localKey)){
                            unSubTopic(_localKey);
                            subTopic(_storeKey);
                            saveLocalCache(mContext, DB_NAME, storeKey, _storeKey);
                        }else{
                            subTopic(_localKey);
                        }
                    }
                }
            }
        }else{//关闭推送开关
            // Turning off unsubscribes both topics but keeps the cached store key, so a later
            // turn-on without a channel can restore it.
            unSubTopic(_noticeName);
            unSubTopic(getLocalCacheByKey(mContext, DB_NAME, storeKey));
        }
        // State is saved on both branches, so the store reflects the last call; getNoticeState and
        // isSameUser read these values.
        saveLocalCache(mContext, DB_NAME, localUserId, bean.getUserId());
        saveLocalCache(mContext, DB_NAME, noticeName, _noticeName);
        saveLocalCache(mContext, DB_NAME, noticeConsole, (bean.getSwitch()
                ? EfunSharespaceValueEnum.TYPE_SUB.getCurrentType()
                : EfunSharespaceValueEnum.TYPE_UNSUB.getCurrentType()));
        // The report carries the notice topic rather than the store topic, plus the current
        // language and the on/off flag.
        if(isAutoPass){
            FirebaseHttpEntity.Builder _builder = new FirebaseHttpEntity.Builder(mContext, bean.getUserId())
                    .setCallback(bean.getCallback())
                    .setOperationType(EfunHttpOperationEnum.GROUP_SWITCH)
                    .setTopicName(_noticeName)
                    .setLanguage(EfunFirebaseLanguageTools.efunLagFirebaseLanguage(mContext))
                    .setNoticeState(bean.getSwitch());

            new EfunFirebaseHttp().requestHttp(
                    mContext,
                    getRequestUrl(mContext, EfunHttpInterfaceEnum.REPORT_TOPIC.getValue()),
                    _builder.build());
        }
    }

    @Override
    public void changeLanguage(Context mContext, EfunFirebaseBean bean) {
        // Nothing happens until setNoticeState has cached a notice name.
        String _noticeName = getLocalCacheByKey(mContext, DB_NAME, this.noticeName);
        if(!EfunSharespaceValueEnum.TYPE_DEFAULT.getCurrentType().equals(_noticeName)){
            String _noticeState = getLocalCacheByKey(mContext, DB_NAME, this.noticeConsole);
            // Acts only when the language-derived name differs from the cached one, e.g. a cached
            // efun_g1_en after switching to zh_CH; the new name is cached even when the switch is
            // off, so a later turn-on uses it.
            if(!_noticeName.equals(getTopicName(mContext))){//只有当主题名更改了才进行
                unSubTopic(_noticeName);
                if(EfunSharespaceValueEnum.TYPE_SUB.getCurrentType().equals(_noticeState)){//订阅状态
                    subTopic(getTopicName(mContext));
                }
                saveLocalCache(mContext, DB_NAME, this.noticeName, getTopicName(mContext));
                String _storeKey = getLocalCacheByKey(mContext, DB_NAME, this.storeKey);
                if(!EfunSharespaceValueEnum.TYPE_DEFAULT.getCurrentType().equals(_storeKey)){//首先判断商店主题名是否有效
                    // The old store topic is unsubscribed first, then rebuilt by putting its last
                    // _suffix on the new notice name; it is resubscribed only when the switch is
                    // on, but the new name is saved either way.
                    unSubTopic(_storeKey);
                    String _storeTopicName = null;
                    if(_storeKey.contains("_")){
                        String _storeChannel = _storeKey.substring(_storeKey.lastIndexOf("_"), _storeKey.length());
                        if(_storeChannel != null && !"".equals(_storeChannel)){
                            _storeTopicName = getTopicName(mContext) + _storeChannel;
                        }
                    }
                    // A cached store key without an underscore returns here, after the
                    // unsubscribe, leaving the stored key unchanged.
                    if(_storeTopicName == null || "".equals(_storeTopicName)){
                        return;
                    }
                    if(EfunSharespaceValueEnum.TYPE_SUB.getCurrentType().equals(_noticeState)){
                        unSubTopic(_storeKey);
                        subTopic(_storeTopicName);
                    }
                    saveLocalCache(mContext, DB_NAME, this.storeKey, _storeTopicName);
                }
            }
        }
    }

    @Override
    public void loginOut(Context mContext, EfunFirebaseBean bean) {
        // Both topics come from the cache, so logout needs no entity, and clearing the store makes
        // the next setNoticeState compute the notice name afresh.
        unSubTopic(getLocalCacheByKey(mContext, DB_NAME, noticeName));
        unSubTopic(getLocalCacheByKey(mContext, DB_NAME, storeKey));
        removeLocalCache(mContext, DB_NAME);
    }

    /**
     * True only when the last saved state was subscribed; a cleared or never-written store reads
     * as off.
     */
    public boolean getNoticeState(Context mContext){
        String _noticeState = getLocalCacheByKey(mContext, DB_NAME, this.noticeConsole);
        return EfunSharespaceValueEnum.TYPE_SUB.getCurrentType().equals(_noticeState);
    }

    public String getLocalNotice(Context mContext){
        return getLocalCacheByKey(mContext, DB_NAME, this.noticeName);
    }

    /**
     * Compares with the user id saved by the last setNoticeState, and returns false when no id is
     * stored, even if userId equals the default value.
     */
    public boolean isSameUser(Context mContext, String userId){
        String _userId = getLocalCacheByKey(mContext, DB_NAME, localUserId);
        if(!EfunSharespaceValueEnum.TYPE_DEFAULT.getCurrentType().equals(_userId) && _userId.equals(userId)){
            return true;
        }
        return false;
    }
}
