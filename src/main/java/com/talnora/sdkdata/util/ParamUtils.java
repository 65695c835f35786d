/*
 * Turns the fields of one or more objects into a single JSON object, and also provides a
 * class-presence test and a Unicode-escape helper. parseJsonStr gathers field names by walking
 * each object's class and its superclasses. It drops any name that filterFiledName rejects for the
 * given event title and reads each value through its getter. It then rewrites the name into a
 * "name,label" pair and passes the value through changeFiledValue before storing it.
 */
package com.talnora.sdkdata.util;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.sdkdata.constants.Constant;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParamUtils {

    public static final String TAG = "efunSdkData";

    /**
     * 參數的json化
     *
     * @return
     */
    public static JSONArray parseJsonStr(String platformTitle_key, Object... objects) {
        // All objects share one JSONObject, so a key produced by a later object replaces the same
        // key from an earlier one. The returned array always holds exactly that one object.
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        for (Object object : objects) {
            if (object != null) {
                ArrayList<String> strArr = new ArrayList<>();
                strArr = getFiledNames(platformTitle_key, strArr, object.getClass());
                for (String key : strArr) {
                    if (filterFiledName(platformTitle_key, key)) {
                        continue;
                    }
                    try {
                        // putOpt skips the entry when the value is null, which happens only when a
                        // getter returns null for a field that is not in EN_PARAMS_NAME.
                        jsonObject.putOpt(changeFiledName(key), changeFiledValue(key, getFieldValueByName(key, object)));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        jsonArray.put(jsonObject);
        return jsonArray;
    }


    private static boolean filterFiledName(String platformTitle_key, String key) {
        boolean isFilter = false;
        // These names are dropped for every event title.
        if (key.equalsIgnoreCase("efunCallBack")
                || key.equalsIgnoreCase("serialVersionUID")
                || key.equalsIgnoreCase("LoginSuccess")
                || key.equalsIgnoreCase("LogoutChangeServer")
                || key.equalsIgnoreCase("LogoutChangeRole")
                || key.equalsIgnoreCase("ToBackgroundByHome")
                || key.equalsIgnoreCase("ToGameFromBackground")
                || key.equalsIgnoreCase("ExitGameApp")
                || key.equalsIgnoreCase("LoginSuccessChangeServer")
                || key.equalsIgnoreCase("LoginSuccessChangeRole")
                ) {
            isFilter = true;
        } else {
            // Only the first element of each Constant title array is compared, ignoring case. For
            // these five titles the later rules, including isLocalPicture and language, do not
            // apply.
            if (platformTitle_key.equalsIgnoreCase(Constant.PLATFORMEXITGAMEAPP[0])//这些事件只去除 remark 和 creditId
                    || platformTitle_key.equalsIgnoreCase(Constant.PLATFORMTOGAMEFROMBACKGROUND[0])
                    || platformTitle_key.equalsIgnoreCase(Constant.PLATFORMTOBACKGROUNDBYHOME[0])
                    || platformTitle_key.equalsIgnoreCase(Constant.PLATFORMLOGOUTCHANGESERVER[0])
                    || platformTitle_key.equalsIgnoreCase(Constant.PLATFORMLOGOUTCHANGEROLE[0])) {
                if (key.equalsIgnoreCase("remark")
                        || key.equalsIgnoreCase("creditId")) {
                    isFilter = true;
                }
            } else {
                if (key.equalsIgnoreCase("isLocalPicture")) {
                    isFilter = true;
                } else {
                    // 非 gameConfig 时屏蔽 language
                    if (!platformTitle_key.equalsIgnoreCase("gameConfig")) {
                        if (key.equalsIgnoreCase("language")) {
                            isFilter = true;
                        }
                    }
                }
                // These names are dropped for every title outside the five above, whatever the
                // language rule decided.
                if (key.equalsIgnoreCase("shadow$_klass_")
                        || key.equalsIgnoreCase("shadow$_monitor_")
                        || key.equalsIgnoreCase("isAutoLogin")
                        || key.equalsIgnoreCase("isShowNotice")
                        || key.equalsIgnoreCase("childEvent")) {
                    isFilter = true;
                }
            }
        }
        return isFilter;
    }


    //************************************* 字段名与字段值转换 *********************************************************/

    private static String changeFiledName(String key) {
        boolean isContain = false;
        if (Constant.EN_PARAMS_NAME != null && Constant.CN_PARAMS_NAME != null) {
            String[] EN_PARAMS_NAME = Constant.EN_PARAMS_NAME;
            String[] CN_PARAMS_NAME = Constant.CN_PARAMS_NAME;
            // Every index whose English name matches the key, ignoring case, appends the label at
            // the same index, so CN_PARAMS_NAME must be at least as long as EN_PARAMS_NAME. For
            // example, key "roleId" matching EN_PARAMS_NAME[2] becomes "roleId," followed by
            // CN_PARAMS_NAME[2]. An unmatched key "foo" becomes "foo,foo".
            for (int i = 0; i < EN_PARAMS_NAME.length; i++) {
                if (EN_PARAMS_NAME[i].equalsIgnoreCase(key)) {
                    key = key + "," + CN_PARAMS_NAME[i];
                    isContain = true;
                }
            }
        }
        if (!isContain) {
            key = key + "," + key;
        }

        return key;
    }


    /**
     * 转换字段值：已知字段的空值返回空串，platformStatu 转为中文描述
     *
     * @param key
     * @param object
     * @return
     */
    private static Object changeFiledValue(String key, Object object) {
        // The identity check against "" matches the literal that getFieldValueByName returns on
        // failure, because equal string literals share one instance. A null or that empty value
        // becomes "" only for keys listed in EN_PARAMS_NAME; for other keys it is left as is.
        if (object == null || object == "") {
            if (Constant.EN_PARAMS_NAME != null) {
                String[] EN_PARAMS_NAME = Constant.EN_PARAMS_NAME;
                for (int i = 0; i < EN_PARAMS_NAME.length; i++) {
                    if (EN_PARAMS_NAME[i].equalsIgnoreCase(key)) {
                        object = "";
                        return object;
                    }
                }

            }

        }
        // String.valueOf lets a numeric or a string status match: Integer 3 and "3" both become
        // the third description. Values outside 1 to 8 pass through unchanged.
        if (key.equalsIgnoreCase("platformStatu")) {
            if (String.valueOf(object).equalsIgnoreCase("1")) {
                object = "创建登陆成功";
            } else if (String.valueOf(object).equalsIgnoreCase("2")) {
                object = "登出切换服务器";
            } else if (String.valueOf(object).equalsIgnoreCase("3")) {
                object = "登出切换角色";
            } else if (String.valueOf(object).equalsIgnoreCase("4")) {
                object = "点击home后台运行";
            } else if (String.valueOf(object).equalsIgnoreCase("5")) {
                object = "打开后台运行的游戏";
            } else if (String.valueOf(object).equalsIgnoreCase("6")) {
                object = "退出app";
            } else if (String.valueOf(object).equalsIgnoreCase("7")) {
                object = "切换服务器登入";
            } else if (String.valueOf(object).equalsIgnoreCase("8")) {
                object = "切换角色登入";
            }
        }
        return object;
    }

    /**
     * 根据属性名获取属性值
     */
    private static Object getFieldValueByName(String fieldName, Object o) {
        try {
            // Builds the JavaBean getter name by upper-casing the first letter, so "roleName"
            // gives "getRoleName". getMethod finds only public no-argument methods, including
            // inherited ones.
            String firstLetter = fieldName.substring(0, 1).toUpperCase();
            String getter = "get" + firstLetter + fieldName.substring(1);
            Method method = o.getClass().getMethod(getter);
            Object value = method.invoke(o);
            return value;
        } catch (Exception e) {
            System.out.println("属性值null");
            return "";
        }

    }

    public static ArrayList<String> getFiledNames(String platformTitle_key, ArrayList<String> strArr, Class clazz) {
        // Collects the class's own declared field names first and then each superclass's in turn,
        // so a name declared at two levels appears twice.
        Field[] filed = clazz.getDeclaredFields();
        for (Field f : filed) {
            strArr.add(f.getName());
        }
        Class supClass = clazz.getSuperclass();
        getParentFiledNames(platformTitle_key, strArr, supClass);
        return strArr;
    }

    private static ArrayList<String> getParentFiledNames(String platformTitle_key, ArrayList<String> strArr, Class clazz) {
        Field[] filed = clazz.getDeclaredFields();
        for (Field f : filed) {
            strArr.add(f.getName());
        }
        if (clazz.getSuperclass() != null) {
            getParentFiledNames(platformTitle_key, strArr, clazz.getSuperclass());
        }
        return strArr;
    }

    /**
     * 判断AdvertUtil 是否存在
     *
     * @return true 存在 false 不存在
     */
    public static boolean hasAdvertUtil() {
        try {
            // When the class is found, Class.forName also initializes it, which runs its static
            // initializers.
            Class.forName("com.talnora.os.ads.AdvertUtil");
            return true;
        } catch (ClassNotFoundException e) {
            EfunLogUtil.logI(TAG,"AdvertUtil 不存在");
            return false;
        }
    }

    /**
     * 将字符转成unicode
     *
     * @param str
     * @return unicode式字符
     */
    public static String string2Unicode(String str) {
        StringBuffer unicode = new StringBuffer();
        if (EfunStringUtil.isNotEmpty(str)) {
            for (int i = 0; i < str.length(); i++) {
                unicode.append("\\u" + Integer.toHexString(str.charAt(i)));
            }
            return unicode.toString();
        } else {
            return "";
        }

    }

}
