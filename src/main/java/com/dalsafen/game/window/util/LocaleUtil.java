/*
 * Tells which locale codes count as global.
 */
package com.dalsafen.game.window.util;

public class LocaleUtil {

	public static boolean isGlobalLocale(String locale){
		// Switching on a null String throws NullPointerException.
		switch (locale) {
            case "en":
            case "ede":
            case "eeu":
            case "eid":
            case "eru":
            case "eth":
            case "evn":
                return true;
            // These codes fall through to the end of the switch and return false, the same as any
            // code that is not listed.
            case "sea":
            case "th":
			case "vn":
			case "ru":
			case "eu":
			case "id":
			case "de":
		}
		return false;
	}
	
}
