/*
 * Turns a subclass's declared fields into name=value query pairs by reflection and appends them to
 * a host that setHost must supply first.
 */
package epd.config.bean;

import android.net.Uri;
import android.text.TextUtils;

import com.talnora.core.tools.EfunLogUtil;

import java.io.Serializable;
import java.lang.reflect.Field;

public abstract class BaseAddress implements Serializable {

	private static final long serialVersionUID = 1L;

	private String host;
	
	public void setHost(String host){
		this.host = host;
	}
	
	/**
	 * Appends every declared field of the given class as name=value pairs to the host.
	 */
	public String buildAddress(Class<? extends BaseAddress> cls)
	{
		// An unset or empty host stops the build with NullPointerException, and no '?' is added,
		// so the host text must carry its own separator.
		if(TextUtils.isEmpty(host))
			throw new NullPointerException("Host is null");
		
		StringBuilder builder = new StringBuilder(host);
		
		Field[] fields = cls.getDeclaredFields();
		Field.setAccessible(fields, true);
		for(int i=0;i<fields.length;i++)
		{
			if(fields[i].getName().equals("serialVersionUID"))
				continue;
			try {
				String value = "";
				// A null field yields an empty value, so it still appears as a bare "name=" pair.
				if(fields[i].get(this)!=null)
					value = fields[i].get(this).toString();
				
				builder.append(fields[i].getName()).append("=").append(Uri.encode(value));
				
				if(i!=fields.length - 1)
					builder.append("&");
				
			} catch (IllegalArgumentException | IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		
		EfunLogUtil.logE(builder.toString());
		
		return builder.toString();
	}

	/**
	 * Returns the host alone, with no fields appended.
	 */
	public String buildAddress() {
		return host;
	}
	
	
}
