/*
 * Maps a language code string to a Locale, then applies it both as the JVM default and to the
 * given context's resources, so later lookups through that Resources object use the chosen
 * language.
 */
package epd.utils.language;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import java.util.Locale;

public class LanguageUtil {
	
	public static void switchLanguage(Context context, String languageCode){
		Locale locale = getSetLocale(languageCode);
		Locale.setDefault(locale);
        Resources resources = context.getResources();  
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        // The locale is written into the existing Configuration and pushed back with
        // updateConfiguration; the display metrics pass through unchanged.
        configuration.locale = locale;
        resources.updateConfiguration(configuration, displayMetrics);		
	}
	
	
	private static Locale getSetLocale(String languageCode){
		// Unmatched codes, such as "fr_FR", fall to default and return the current default locale.
		// languageCode must not be null, because a switch on a null String throws
		// NullPointerException.
		Locale locale = Locale.getDefault();
		switch(languageCode){
			case "en_US":
	        	locale = Locale.ENGLISH;
	            break;
	        case "zh_CH":
	        	locale = Locale.CHINA;
	        	break; 
	        case "th_TH":
	        	locale = new Locale("th","TH");
	        	break;
	        case "vi_VN": 
	        	locale = new Locale("vi","VN");
	        	break;
	        case "en_ID": 
	        	// The "en_ID" code maps to language "in" with country "ID", not to English.
	        	locale = new Locale("in","ID");
	        	break;
	        case "ru_RU": 
	        	locale = new Locale("ru","RU");
	        	break;
	        case "de_DE": 
	        	locale = new Locale("de","DE");
	        	break;
	        	default:break;
		}
		return locale;
	}
}
