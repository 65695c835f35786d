/*
 * Receives Firebase messages and turns each one into a map with EfunMessageParse. It takes the
 * optional "title", "body" and "data" entries from that map and passes them, together with a true
 * flag, to the same parser's consumerData.
 */
package com.talnora.google;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.google.message.EfunMessageParse;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;
import java.util.Map;

public class EfunFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "efunGoogle";


    /**
     * Called when message is received.
     * 功能：
     * 1.进行解析，获得对应 参数
     * 2.交给消息处理逻辑（推送和消息处理）
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        EfunLogUtil.logI("onMessageReceived  "+remoteMessage.getFrom());

        EfunMessageParse parse=new EfunMessageParse();
        Map<String,Object> messageMap=parse.readRemoteMessage(remoteMessage);

        String title=null;
        String body=null;
        HashMap<String,String> data=null;
        // An absent key leaves its variable null. A key present with a null value would throw on
        // toString().
        if(messageMap.containsKey("title")){
            title=messageMap.get("title").toString();
        }
        if(messageMap.containsKey("body")){
            body=messageMap.get("body").toString();
        }
        if(messageMap.containsKey("data")){
            // This is an unchecked cast: the stored value must be a HashMap, or a
            // ClassCastException is thrown.
            data=(HashMap<String, String>) messageMap.get("data");
        }

        parse.consumerData( this,true,title,body,data);
    }

    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
    }


}
