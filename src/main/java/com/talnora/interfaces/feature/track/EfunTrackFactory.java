/*
 * Singleton that chooses and instantiates the tracking implementation for the app's market code.
 * create resolves the TrackType once, asks TrackConfig for the matching class name, builds it
 * through BaseFactory.invoke and returns it only if it is an IEfunTrack.
 */
package com.talnora.interfaces.feature.track;

import android.app.Activity;
import android.content.Context;

import com.talnora.interfaces.common.BaseFactory;
import com.talnora.interfaces.util.EfunConfigUtil;
import com.talnora.sdk.entrance.entity.EfunTrackingEventEntity;

public class EfunTrackFactory extends BaseFactory {
    private static EfunTrackFactory instance;
    private TrackType mTrackType;

    private EfunTrackFactory() {
    }

    public static EfunTrackFactory getInstance() {
        if (instance == null) {
            instance = new EfunTrackFactory();
        }
        return instance;
    }

    public IEfunTrack create(Activity activity, EfunTrackingEventEntity entity) {
        initTrackType(activity);
        String className = TrackConfig.getTrackingClassName(mTrackType);
        Object object = invoke(className);
        if (object instanceof IEfunTrack) {
            return (IEfunTrack) object;
        }

        // Also reached when invoke yields null or an object of another type, since instanceof is
        // false for null.
        throw new RuntimeException("Class not found!!ClassName:" + className);
    }

    private void initTrackType(Context context) {
        // The type is cached after the first successful match, so later changes to the market code
        // are not seen. An unmatched code leaves it null and is retried on the next call.
        if (mTrackType == null) {
            String marketCodeConfig = EfunConfigUtil.getMarketCodeConfig(context);
            // A switch on a null String throws NullPointerException, so the market code config
            // must be non-null. Codes other than the four listed leave mTrackType null, and
            // TrackConfig then throws.
            switch (marketCodeConfig) {
                // GB and AE markets share the AE type, which uses the default tracker.
                case "GB":
                case "AE":
                    mTrackType = TrackType.AE;
                    break;
                case "KR":
                    mTrackType = TrackType.KR;
                    break;
                // The HT market code maps to the TW type.
                case "HT":
                    mTrackType = TrackType.TW;
                    break;
                case "JP":
                    mTrackType = TrackType.JP;
                    break;
            }
        }
    }

    public enum TrackType {
        AE, KR, TW, JP
    }
}
