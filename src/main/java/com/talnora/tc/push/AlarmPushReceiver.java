/*
 * Handles two broadcasts. On the com.talnora.alarmpush action, it turns the current time of day
 * into milliseconds since midnight. It then reads the EFUN_ALARMPUSH_CONTENT array, whose entries
 * have the form "hour#minute#text", and posts a notification for each entry whose time lies within
 * a window of three minutes before to five minutes after the current time. On boot completion, it
 * schedules the alarm push again through EfunHelper.setAlarmPush, reading the start and cycle
 * values from string resources exactly as S2SAdvert.s2sRunEvery does.
 */
package com.talnora.tc.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.push.client.bean.NotificationMessage;
import com.talnora.push.utils.NotificationUtil;
import com.talnora.tc.util.EfunHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 定時推送廣播類
 * 用來接收定時推送廣播的通知
 */
public class AlarmPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        //action    com.talnora.alarmpush
        if("com.talnora.alarmpush".equals(intent.getAction())){
            // The pattern "HH" gives hours 0 to 23, so an entry set for hour 0 matches after midnight.
            String[] timeString = new SimpleDateFormat("HH:mm:ss", Locale.ROOT).format(new Date()).split(":");
            // The formatter uses the device's default time zone, so all matching is done in local
            // wall-clock time.
            int hour = Integer.parseInt(timeString[0]);
            int minute = Integer.parseInt(timeString[1]);
            int second = Integer.parseInt(timeString[2]);
            EfunLogUtil.logI(" hour: " + hour + " minute: " + minute + " second: " + second);
            // For example, 09:30:15 gives 32,400,000 + 1,800,000 + 15,000 = 34,215,000. The
            // largest possible value, 86,399,000, fits in an int.
            long currentTime = 60*60*1000*hour + 60*1000*minute + second*1000 ;//秒變成毫秒。
            //广播时间 90 100 110
            //推送时间 90 100 110 120
            //当前时间   89     111
            String[] PushContentList = context.getResources().getStringArray(EfunResourceUtil.findArrayIdByName(context, "EFUN_ALARMPUSH_CONTENT"));
            for(int index=0 ; index <  PushContentList.length ; index++){
                String pushcontent = PushContentList[index];
                EfunLogUtil.logI("推送内容时间---->"+pushcontent);
                // Each entry needs at least three '#'-separated parts, or indexing throws. Any
                // text after a third '#' is dropped from the message.
                String[] contentArr = pushcontent.split("#");
                int pushhour = Integer.parseInt(contentArr[0]);
                int pushminute = Integer.parseInt(contentArr[1]);
                String messageContent = contentArr[2];
                EfunLogUtil.logI("推送内容时间---->"+"pushhour:"+pushhour+"  pushminute:"+pushminute+"  messageContent:"+messageContent);
                // The window is inclusive and does not wrap across midnight. For example, the
                // entry 9#30 spans 33,900,000 to 34,500,000, so 34,215,000 matches. Several
                // entries can fire at once, and no record is kept, so each broadcast that lands
                // inside the eight-minute window posts the entry again.
                if((pushhour*60*60*1000+pushminute*60*1000-3*60*1000) <= currentTime && currentTime <= (pushminute*60*1000+pushhour*60*60*1000+5*60*1000)){
                    alarmPush(context, messageContent);
                }
            }
        }else if(Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            /*在开机时会收到开机广播，此时要向系统服务注册一个alarm，定时器就启动了*/
            int startTime = Integer.parseInt(EfunResourceUtil.findStringByName(context, "EFUN_ALARMPUSH_BROADCAST_START"));
            int cycleTime = Integer.parseInt(EfunResourceUtil.findStringByName(context, "EFUN_ALARMPUSH_BROADCAST_CYCLE"));
            EfunLogUtil.logI("定時推送广播开始分鐘 --> " + startTime);
            EfunLogUtil.logI("定時推送广播周期 --> " + cycleTime);
            EfunHelper.setAlarmPush(context, startTime, cycleTime);
            EfunLogUtil.logI("AlarmPushReceiver had run when system start!");
        }
    }

    /**根据传递进来的参数值，调用通知工具类执行通知操作*/
    private void alarmPush(Context mContext, String messageContent) {
        // The app's label becomes the notification title; concatenating it with "" turns the
        // CharSequence into a String.
        String title = "" + mContext.getApplicationInfo().loadLabel(mContext.getPackageManager());
        NotificationMessage nn = new NotificationMessage();
        nn.setTitle(title);
        nn.setContent(messageContent);
        nn.setShowMessageContent(true);
        EfunLogUtil.logI("alarmPush : " + messageContent);
        // Only the title and the text reach the notification call.
        NotificationUtil.pushNotification(mContext, title, messageContent);
    }
}
