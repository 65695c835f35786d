// Stand-in for ImageWatcher (ch.ielse:imagewatcher), the full-screen picture viewer: a small working
// replacement that shows the tapped thumbnail's picture over the screen; a tap or back closes it.
package ch.ielse.view.imagewatcher;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class ImageWatcher extends FrameLayout {

    private final ImageView mImage;
    private final List<String> mUrls = new ArrayList<String>();
    private int mPosition = -1;

    public ImageWatcher(Context context) {
        this(context, null);
    }

    public ImageWatcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        mImage = new ImageView(context);
        mImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(mImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        setVisibility(View.GONE);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
    }

    /**
     * Shows the picture of the tapped view; its index in the group picks the URL it stands for.
     */
    public boolean show(ImageView i, List<ImageView> imageGroupList, List<String> urlList) {
        if (i == null || imageGroupList == null || urlList == null) {
            return false;
        }
        int position = imageGroupList.indexOf(i);
        if (position < 0) {
            return false;
        }
        mUrls.clear();
        mUrls.addAll(urlList);
        mPosition = position;
        Drawable drawable = i.getDrawable();
        mImage.setImageDrawable(drawable == null ? null : drawable.getConstantState() == null
                ? drawable : drawable.getConstantState().newDrawable());
        setVisibility(View.VISIBLE);
        bringToFront();
        return true;
    }

    /** The URL of the picture on show, or null. */
    public String getDisplayingUrl() {
        return isShown() && mPosition >= 0 && mPosition < mUrls.size() ? mUrls.get(mPosition) : null;
    }

    /** Closes the viewer when it is showing; true when it consumed the back press. */
    public boolean handleBackPressed() {
        if (getVisibility() == View.VISIBLE) {
            close();
            return true;
        }
        return false;
    }

    private void close() {
        setVisibility(View.GONE);
        mImage.setImageDrawable(null);
        mPosition = -1;
    }
}
