/*
 * Manages group topic subscriptions on top of the template. loginIn and joinGroup both drain the
 * entity's topics, skip those already marked subscribed in the Efun_fire_groups store, then record
 * and subscribe the rest. joinGroup also prefixes each name and reports every new join to the
 * server. loginOut unsubscribes each topic recorded in the store and clears it.
 */
package com.talnora.google.grouppush;

import android.content.Context;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.google.base.EfunFirebaseBean;
import com.talnora.google.base.EfunFirebaseTemplate;
import com.talnora.google.base.EfunHttpInterfaceEnum;
import com.talnora.google.base.EfunHttpOperationEnum;
import com.talnora.google.base.EfunSharespaceValueEnum;
import com.talnora.google.http.EfunFirebaseHttp;
import com.talnora.google.http.FirebaseHttpEntity;
import com.talnora.google.utils.EfunReferenceObjectException;

import java.util.Iterator;
import java.util.Map;

public class EfunGroupImpl extends EfunFirebaseTemplate{

    private final String DB_NAME = "Efun_fire_groups";
    private final String DEFAULT_NAME = "efun_";

    @Override
    public void loginIn(Context mContext, EfunFirebaseBean bean) {
        // Only the group entity carries topics, so any other bean type throws.
        if(!(bean instanceof EfunGroupEntity)){
            throw new EfunReferenceObjectException(EfunGroupEntity.class, bean);
        }
        EfunGroupEntity entity = (EfunGroupEntity)bean;
        while (entity.hasNextTopic()){
            String _topicName = entity.getNextTopicName();
            String _subState = getLocalCacheByKey(mContext, DB_NAME, _topicName);
            EfunLogUtil.logI( "订阅名：" + _topicName + " 订阅状态:" + (EfunSharespaceValueEnum.TYPE_SUB.getCurrentType().equals(_subState)));
            // Topics already cached as subscribed are skipped, so repeated logins do not
            // resubscribe; loginIn uses names as given, without the prefix joinGroup adds.
            if(!EfunSharespaceValueEnum.TYPE_SUB.getCurrentType().equals(_subState)){
                if(_topicName == null || "".equals(_topicName)){
                    continue;
                }
                //订阅
                saveLocalCache(mContext, DB_NAME, _topicName, EfunSharespaceValueEnum.TYPE_SUB.getCurrentType());
                subTopic(_topicName);
            }
        }
    }

    public void joinGroup(Context mContext, EfunGroupEntity bean) {
        while (bean.hasNextTopic()){
            // Names get the efun_ prefix, e.g. group 42 becomes efun_42, and that prefixed name is
            // what gets cached, subscribed and reported.
            String _topicName = DEFAULT_NAME + bean.getNextTopicName();
            String _subState = getLocalCacheByKey(mContext, DB_NAME, _topicName);
            if(EfunSharespaceValueEnum.TYPE_SUB.getCurrentType().equals(_subState)){
                EfunLogUtil.logI( "已经订阅:" +_topicName);
                continue;
            }
            // There is no empty-name check here because the prefix makes the name non-empty, so
            // subTopic's guard never skips it.
            subTopic(_topicName);
            saveLocalCache(mContext, DB_NAME, _topicName, EfunSharespaceValueEnum.TYPE_SUB.getCurrentType());
            FirebaseHttpEntity.Builder _builder = new FirebaseHttpEntity.Builder(mContext, bean.getUserId())
                    .setLanguage(bean.getLanguage())
                    .setRoleId(bean.getRoleId())
                    .setServerCode(bean.getServerCode())
                    .setOperationType(EfunHttpOperationEnum.GROUP_JOIN)
                    .setTopicName(_topicName);

            // Sends one GROUP_JOIN report per newly joined topic, built from the entity's user,
            // role, server and language and addressed to the REPORT_TOPIC path.
            new EfunFirebaseHttp().requestHttp(
                    mContext,
                    getRequestUrl(mContext, EfunHttpInterfaceEnum.REPORT_TOPIC.getValue()),
                    _builder.build());
        }
    }

    @Override
    public void changeLanguage(Context mContext, EfunFirebaseBean bean) {
        //公会暂不支持语言切换
    }

    @Override
    public void loginOut(Context mContext, EfunFirebaseBean bean) {
        // Only topic names are written to this store, so every key is a topic, and unsubscribing
        // them all undoes both loginIn and joinGroup.
        Map<String, ?> _map = getLocalCacheMap(mContext, DB_NAME);
        Iterator<String> _iterator = _map.keySet().iterator();
        while ( _iterator != null && _iterator.hasNext()){
            String _topic = _iterator.next();
            unSubTopic(_topic);
        }
        // Clearing after the loop makes the next login resubscribe everything.
        removeLocalCache(mContext, DB_NAME);
    }
}
