/*
 * Copies each top-level key between a Bundle and a Map in either direction into a new container.
 * Null or empty input gives an empty, non-null result.
 */
package com.talnora.interfaces.util;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class EfunDataTransferUtil {

	/**
	 * 获取bundle里面的数据，返回一个map
	 * @param bundle
	 * @return
	 */
	public static Map<String, Object> getMapFromBundle(Bundle bundle) {
		Map<String, Object> objectMap = new HashMap<>();
		if (bundle!=null&&bundle.size()>0) {
			Set<String> keys = bundle.keySet();
			for (String key : keys) {
				// bundle.get keeps each value as its stored type.
				objectMap.put(key, bundle.get(key));
			}
		}
		return objectMap;
	}

	/**
	 * 获取普通map里面的数据，返回一个bundle
	 * @param map
	 * @return
	 */
	public static Bundle getBundleFromMap(Map<String, String> map) {
		Bundle bundle = new Bundle();
		if (map!=null&&map.size()>0) {
			Set<String> keys = map.keySet();
			for (String key : keys) {
				// Every value is stored with putString, so a null map value becomes a null string
				// entry.
				bundle.putString(key,map.get(key));
			}
		}
		return bundle;
	}
}
