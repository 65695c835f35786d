/*
 * Describes one local notification and builds it in three ways. BuilderImmediatelyPush sets only
 * title and body, so the entity has no key and a zero waitTime, and EfunLocalPushImpl.pushByEntity
 * shows it at once. BuilderDelayedPush adds a key, a wait in seconds and an optional start time in
 * epoch milliseconds. BuilderLoopPush turns one or more keys into a container entity whose loop
 * list holds one looping child per key. Each child's start time comes from a date plus the
 * builder's hour, minute and second, and EfunLocalPushImpl.push schedules those children instead
 * of the container.
 */
package com.talnora.google.localpush;

import android.util.Log;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.google.base.EfunFirebaseBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 本地推送存储的实体类
 */
public class EfunLocalPushEntity extends EfunFirebaseBean {
    /**
     * Identifies the notification in EfunLocalPushImpl. The alarm's request code is stored under
     * this key, and the JSON record is stored under the key plus "data".
     */
    private String key;
    /**
     * 开始时间戳
     */
    private long startCurrentTime;
    /**
     * 通知栏标题
     */
    private String title;
    /**
     * 通知栏内容
     */
    private String body;
    /**
     * 循环等待时间
     */
    private long waitTime;
    /**
     * 用户ID
     */
    private String userId;
    /**
     * 服务器编码
     */
    private String serverCode;
    /**
     * 角色ID
     */
    private String roleId;
    /**
     * 是否是循环
     */
    private boolean isLooper = false;
    /**
     * 循环数组
     */
    private List<EfunLocalPushEntity> list = new ArrayList<>();

    /**
     * 无参构造
     */
    private EfunLocalPushEntity() {

    }

    /**
     * Package-private so EfunLocalPushImpl can rebuild an entity from a stored JSON record.
     * startCurrentTime is epoch milliseconds, where 0 or less means start from now. waitTime is in
     * seconds, since EfunLocalPushImpl multiplies it by 1000.
     */
    EfunLocalPushEntity(String key, long startCurrentTime, long waitTime, String title, String body, String userId, String roleId,
                        String serverCode, boolean isLooper) {
        this.key = key;
        this.startCurrentTime = startCurrentTime;
        this.waitTime = waitTime;
        this.title = title;
        this.body = body;
        this.userId = userId;
        this.roleId = roleId;
        this.serverCode = serverCode;
        this.isLooper = isLooper;
    }

    /**
     * 立即推送
     *
     * @param builder builder
     */
    private EfunLocalPushEntity(BuilderImmediatelyPush builder) {
        // Only title and body are copied, so key stays null and waitTime stays 0.
        // EfunLocalPushImpl.pushByEntity therefore takes its waitTime <= 0 branch and displays the
        // notification immediately, with no alarm and no stored record.
        this.title = builder.title;
        this.body = builder.body;
    }

    /**
     * 延迟推送
     *
     * @param builder builder
     */
    private EfunLocalPushEntity(BuilderDelayedPush builder) {
        // isLooper is not copied and keeps its default false; startCurrentTime is 0 unless
        // setStartTimeByData parsed a date.
        this.title = builder.title;
        this.body = builder.body;
        this.userId = builder.userId;
        this.roleId = builder.roleId;
        this.serverCode = builder.serverCode;
        this.waitTime = builder.waitTime;
        this.key = builder.key;
        this.startCurrentTime = builder.startTime;
    }

    /**
     * 循环推送
     *
     * @param builder builder
     */
    private void addLoopBuilder(BuilderLoopPush builder) {
        // Each child is marked looping and carries the start time already computed by
        // BuilderLoopPush.build. Scheduling in EfunLocalPushImpl reads only its key, times, title,
        // body and isLooper.
        EfunLocalPushEntity entity = new EfunLocalPushEntity(builder.messageKey,
                builder.startTime
                , builder.waitTime, builder.title
                , builder.body, builder.userId
                , builder.roleId, builder.serverCode, true);

        // Only the container returned by BuilderLoopPush.build fills this list. Every other entity
        // keeps it empty, which is how EfunLocalPushImpl.push tells the two apart.
        list.add(entity);
    }

    public long getWaitTime() {
        return waitTime;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getUserId() {
        return userId;
    }

    public String getServerCode() {
        return serverCode;
    }

    public String getRoleId() {
        return roleId;
    }

    public boolean isLooper() {
        return isLooper;
    }

    public long getStartCurrentTime() {
        return startCurrentTime;
    }

    public String getKey() {
        return key;
    }

    /**
     * Returns the entity's own list rather than a copy, so changes made through it change the
     * entity's children.
     */
    public List<EfunLocalPushEntity> getLoops() {
        return list;
    }


    /**
     * 生成启动时间
     *
     * @return 生成的字符串
     */
    public static synchronized String createValue(int num) {
        String returnVal;
        // Pads to at least two digits so the concatenated parts line up with the fixed-width
        // yyyyMMddHHmmss pattern. For example, 7 gives "07", 12 gives "12", a year such as 2024
        // passes through as "2024", and any negative value becomes "00".
        if (num < 0) {
            returnVal = "00";
        } else if (num < 10) {
            returnVal = "0" + num;
        } else {
            returnVal = num + "";
        }
        return returnVal;
    }


    /*****************************立即推送******************************/
    public static class BuilderImmediatelyPush {
        private String title;
        private String body;

        public BuilderImmediatelyPush() {

        }

        /**
         * @param title 设置标题
         * @return 当前builder
         */
        public BuilderImmediatelyPush setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * @param body 设置内容
         * @return 当前builder
         */
        public BuilderImmediatelyPush setBody(String body) {
            this.body = body;
            return this;
        }


        /**
         * @return 通知栏实体类
         */
        public EfunLocalPushEntity build() {
            // The result has a null key, so EfunLocalPushImpl neither checks, stores nor cancels
            // anything for it.
            return new EfunLocalPushEntity(this);
        }


    }

    /*****************************延迟推送******************************/

    public static class BuilderDelayedPush {
        /**
         * 开始时间戳
         */
        private long startTime;
        /**
         * 通知栏标题
         */
        private String title;
        /**
         * 通知栏内容
         */
        private String body;
        /**
         * 循环等待时间
         */
        private long waitTime = 0;
        /**
         * 用户ID
         */
        private String userId;
        /**
         * 服务器编码
         */
        private String serverCode;
        /**
         * 角色ID
         */
        private String roleId;
        /**
         * 标识key
         */
        private String key;

        /**
         * startTime begins at 0, which EfunLocalPushImpl.getStartTime treats as "now", so without
         * setStartTimeByData the alarm fires waitTime seconds after scheduling. With a positive
         * waitTime the key must be non-empty, must not end in "data" and must not equal the stored
         * user key, or pushByEntity only logs an error.
         */
        public BuilderDelayedPush(String key) {
            this.key = key;
            this.startTime = 0;
        }


        /**
         * @param key 设置key
         * @return 当前builder
         */
        public BuilderDelayedPush setKey(String key) {
            this.key = key;
            return this;
        }

        /**
         * @param waitTime 设置超出时间
         * @return 当前builder
         */
        public BuilderDelayedPush setWaitTime(long waitTime) {
            // Seconds. A value of 0 or less makes EfunLocalPushImpl show the notification at once
            // and remove any alarm and record under the same key, instead of scheduling one.
            this.waitTime = waitTime;
            return this;
        }

        /**
         * @param title 设置标题
         * @return 当前builder
         */
        public BuilderDelayedPush setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * @param body 设置内容
         * @return 当前builder
         */
        public BuilderDelayedPush setBody(String body) {
            this.body = body;
            return this;
        }

        /**
         * @param userId 设置用户ID
         * @return 当前builder
         */
        public BuilderDelayedPush setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        /**
         * @param serverCode 设置服务器编码
         * @return 当前builder
         */
        public BuilderDelayedPush setServerCode(String serverCode) {
            this.serverCode = serverCode;
            return this;
        }

        /**
         * @param roleId 设置角色ID
         * @return 当前builder
         */
        public BuilderDelayedPush setRoleId(String roleId) {
            this.roleId = roleId;
            return this;
        }

        /**
         * @param year   年份
         * @param month  月份
         * @param day    日期
         * @param hour   hour
         * @param minute minute
         * @param second second
         * @return 当前builder
         */
        public BuilderDelayedPush setStartTimeByData(int year, int month, int day,
                                                     int hour, int minute, int second) {
            // Month is used as written, 1 to 12, because it goes into a text date rather than into
            // Calendar's zero-based month. For example, 2024, 3, 5, 9, 0, 0 gives
            // "20240305090000", parsed in the device's default time zone.
            String dataStr = createValue(year) + createValue(month) + createValue(day) + createValue(hour)
                    + createValue(minute) + createValue(second);
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
            Date date = null;
            try {
                date = format.parse(dataStr);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // A parse failure leaves startTime 0, so the push falls back to firing waitTime
            // seconds from the moment it is scheduled.
            if (date == null) {
                this.startTime = 0;
            } else {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                // The alarm fires at this time plus waitTime, or at the next multiple of waitTime
                // after it once that point has passed. For example, start 09:00, wait 3600 and
                // scheduling at 11:30 gives 12:00.
                this.startTime = calendar.getTimeInMillis();
            }
            return this;
        }


        /**
         * @return 通知栏实体类
         */
        public EfunLocalPushEntity build() {
            return new EfunLocalPushEntity(this);
        }


    }

    /*****************************循环推送******************************/
    public static class BuilderLoopPush {
        /**
         * 通知栏标题
         */
        private String title;
        /**
         * 通知栏内容
         */
        private String body;
        /**
         * 循环等待时间
         */
        private long waitTime = 0;
        /**
         * 用户ID
         */
        private String userId;
        /**
         * 服务器编码
         */
        private String serverCode;
        /**
         * 角色ID
         */
        private String roleId;

        /**
         * keys, weeks and needSubTime are parallel lists. Index i holds a key, its date as a
         * yyyyMMdd number (0 for none), and whether build must move the start back by one
         * waitTime.
         */
        private List<String> keys = new ArrayList<>();
        private List<Integer> weeks = new ArrayList<>();
        private List<Boolean> needSubTime = new ArrayList<>();
        /**
         * 是否是循环
         */
        private boolean isLooper = true;
        /**
         * 开始时间戳
         */
        private long startTime;
        /**
         * 时
         */
        private int hour;
        /**
         * 分
         */
        private int minute;
        /**
         * 秒
         */
        private int second;
        /**
         * Set only by the private constructor used inside build; the public constructors keep
         * their keys in the keys list instead.
         */
        private String messageKey;

        /**
         * 内部传递使用----------------------------------------------------------
         *
         * @param key       key
         * @param startTime 开始时间
         * @param waitTime  循环等待时间
         */
        private BuilderLoopPush(String key, long startTime, long waitTime) {
            this.messageKey = key;
            this.startTime = startTime;
            this.waitTime = waitTime;
        }

        /**
         * 外部使用----------------------------------------------------------
         *
         * @param key       key
         * @param year      年
         * @param month     月
         * @param day       日
         * @param waitTime  循环等待时间
         */
        public BuilderLoopPush(String key, int year, int month, int day, long waitTime) {
            // Example: key "a", 2024, 3, 5 and waitTime 86400 store 20240305 with a true flag.
            // build then subtracts one day from that date's time, so the first trigger, start plus
            // waitTime, lands on the date itself at the set hour, minute and second.
            this.keys.add(key);
            String dataStr = createValue(year) + createValue(month) + createValue(day);
            weeks.add(Integer.parseInt(dataStr));
            this.waitTime = waitTime;
            needSubTime.add(true);
        }

        /**
         * 不指定开始日期的循环推送
         * @param key key
         * @param waitTime 等待时间
         */
        public BuilderLoopPush(String key, long waitTime) {
            // A 0 date makes getTimestamp return 0, so EfunLocalPushImpl counts from the moment of
            // scheduling and repeats every waitTime seconds.
            this.keys.add(key);
            weeks.add(0);
            this.waitTime = waitTime;
            needSubTime.add(false);
        }

        /**
         * 按星期设置一组推送信息,每周循环一次
         *
         * @param keys  推送key数组
         * @param weeks 与key对应的星期数组
         */
        public BuilderLoopPush(String[] keys, int[] weeks) {
            // keys must be non-empty and the same length as weeks; otherwise an error is logged
            // and nothing is added, so build returns a container with no children.
            if (keys != null && keys.length > 0) {
                if (keys.length == weeks.length) {
                    for (int ii = 0; ii < keys.length; ii++) {
                        String key = keys[ii];
                        /* 获取key的索引值, -1为未添加,而 >=0 为已添加*/
                        int index = this.keys.indexOf(key);
                        // A repeated key keeps only its first week value; later duplicates are
                        // skipped.
                        if (index < 0) {
                            this.keys.add(key);
                            // getTimestamp later reads the sum as a yyyyMMdd date, so each week
                            // value shifts the day from that base: a value of 3 gives 20180516.
                            this.weeks.add(weeks[ii] + 20180513);
                            // No subtraction is done here. The base date lies in the past, so
                            // EfunLocalPushImpl.getStartTime picks a whole number of weeks after
                            // that date and time.
                            needSubTime.add(false);
                        }
                    }
                } else {
                    Log.e("efun", "循环推送，key数组长度与week数组长度不同");

                }
            } else {
                Log.e("efun", "循环推送，数组为空");
            }
            // One week in seconds, 604800. It replaces any other waitTime and applies to every key
            // of this builder.
            this.waitTime = 7 * 24 * 3600L;
        }

        /**
         * @param hour 设置hour
         * @return 当前builder
         */
        public BuilderLoopPush setHour(int hour) {
            // hour, minute and second apply to every key and are read only when build runs, so
            // they must be set before build is called.
            this.hour = hour;
            return this;
        }

        /**
         * @param minute 设置minute
         * @return 当前builder
         */
        public BuilderLoopPush setMinute(int minute) {
            this.minute = minute;
            return this;
        }


        /**
         * @param second 设置second
         * @return 当前builder
         */
        public BuilderLoopPush setSecond(int second) {
            this.second = second;
            return this;
        }

        /**
         * @param title 设置标题
         * @return 当前builder
         */
        public BuilderLoopPush setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * @param body 设置内容
         * @return 当前builder
         */
        public BuilderLoopPush setBody(String body) {
            this.body = body;
            return this;
        }

        /**
         * @param userId 设置用户ID
         * @return 当前builder
         */
        public BuilderLoopPush setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        /**
         * @param serverCode 设置服务器编码
         * @return 当前builder
         */
        public BuilderLoopPush setServerCode(String serverCode) {
            this.serverCode = serverCode;
            return this;
        }

        /**
         * @param roleId 设置角色ID
         * @return 当前builder
         */
        public BuilderLoopPush setRoleId(String roleId) {
            this.roleId = roleId;
            return this;
        }


        /**
         * 初始化builderLoop
         *
         * @return 当前impl
         */
        public EfunLocalPushEntity build() {
            // The returned entity is only a container: its own key, title and times stay unset,
            // and each key becomes a child entity in its loop list.
            EfunLocalPushEntity entity = new EfunLocalPushEntity();
            for (int ii = 0; ii < keys.size(); ii++) {
                String key = keys.get(ii);
                int week = weeks.get(ii);
                long waitTime = this.waitTime;
                boolean needSub = needSubTime.get(ii);
                long startTime = getTimestamp(week);
                if (needSub) {
                    // waitTime is in seconds, so it is scaled to milliseconds. With 86400, the
                    // start moves back 86400000 ms, which is one day.
                    startTime -= waitTime * 1000;
                }
                // The private constructor carries the finished start time and wait, and the copied
                // texts and ids go to the child built by addLoopBuilder.
                BuilderLoopPush builderLoopPush = new BuilderLoopPush(keys.get(ii), startTime, waitTime);
                builderLoopPush.setTitle(title);
                builderLoopPush.setBody(body);
                builderLoopPush.setRoleId(roleId);
                builderLoopPush.setUserId(userId);
                builderLoopPush.setServerCode(serverCode);
                entity.addLoopBuilder(builderLoopPush);
            }
            return entity;
        }

        /**
         * 获取时间戳
         *
         * @param week 周期ID
         * @return 时间戳
         */
        private long getTimestamp(int week) {
            long startTime = 0;
            // A week of 0 returns 0 unchanged. Any other value is taken as a yyyyMMdd date and
            // joined with the builder's time; for example, 20240305 at 9:00:00 gives
            // "20240305090000".
            if (week != 0) {
                String dataStr = createValue(week) + createValue(hour) + createValue(minute) + createValue(second);
                EfunLogUtil.logD("启动时间为：" + dataStr);
                SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
                Date date = null;
                try {
                    date = format.parse(dataStr);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // On a parse failure the returned value stays 0, the same as having no date.
                if (date == null) {
                    this.startTime = 0;
                } else {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    startTime = calendar.getTimeInMillis();
                }
            }
            return startTime;
        }
    }
}
