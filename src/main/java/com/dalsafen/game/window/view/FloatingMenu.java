/*
 * Builds a full-screen overlay window holding a ring of menu entries. Each entry's icon is fetched
 * with Glide from a URL made of country-specific string resources. showMenu inflates the views and
 * adds the container to the window hidden, and reveal then shows it with a grow-and-fade-in
 * animation. Tapping an entry passes its MenuItem to the ItemClickHandler and plays a
 * shrink-and-fade-out animation. A touch on the backdrop removes the window at once and calls
 * FloatingWindowManager.onResume. The container field is the shared state: it is set to null after
 * an entry click or a backdrop removal, and isReleased, hide, dismiss and isShown all test it.
 */
package com.dalsafen.game.window.view;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talnora.core.tools.EfunResourceUtil;
import com.dalsafen.game.window.FloatingWindowManager;
import com.dalsafen.game.window.model.MenuItem;
import com.dalsafen.game.window.callback.ItemClickHandler;
import com.dalsafen.game.window.util.ResourceUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * Facilitates creation of flower menus.
 */
public class FloatingMenu {
    /**
     * This is the root added to the WindowManager. It is null before the menu is built and after
     * the menu is clicked away.
     */
    ViewGroup container;
    View menuView;
    circleLayoutMenu circleMenu;
    private Activity activity;
    private ArrayList<MenuItem> items;
    /**
     * Created only in addToWindow and reused by reveal, so showMenu must run before reveal.
     */
    private WindowManager.LayoutParams layoutParams;
    private String countryCode;

    /**
     * Initializes the menu.
     */
    public FloatingMenu(Activity fragmentActivity, ArrayList<MenuItem> items, String countryCode) {
        this.activity = fragmentActivity;
        this.items = items;
        this.countryCode = countryCode;
    }

    /**
     * True before the menu is built and after any entry click or backdrop touch has nulled
     * container.
     */
    public boolean isReleased() {
        return container == null || circleMenu == null;
    }

    public ViewGroup getContainer() {
        return container;
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    //将菜单显示在Window中
    public void showMenu(int alpha, ItemClickHandler listener, WindowManager windowManager) {
        // The order matters: addToWindow adds container, which buildMenu must have created first.
        // The window is added with the container GONE, so nothing shows until reveal is called.
        buildMenu(listener);
        addToWindow(windowManager);
    }

    private void buildMenu(final ItemClickHandler listener) {

        this.container = new FrameLayout(activity);

        menuView = LayoutInflater.from(this.activity).inflate(ResourceUtil.getResourceId(activity, "layout", "epd_floating_popdialog"),
                null);
        circleMenu = (circleLayoutMenu) menuView.findViewById(ResourceUtil.getResourceId(activity, "id", "circleLayout"));


        // 偏移角度设置
        circleMenu.setmFromDegrees(-90);
        // The entries start at the top (-90) and the ring lays them out from -90 to this end angle
        // inclusive. With 4 items this gives 270 - 90 = 180, a step of 90, and the entries land at
        // -90, 0, 90 and 180. With 1 item the end equals the start. With an empty list, float
        // division gives negative infinity instead of an exception, and no entries are added.
        circleMenu.setmToDegrees(270 - 360f / items.size());

        for (int i = 0, size = items.size(); i < size; i++) {
            LinearLayout item = (LinearLayout) LayoutInflater.from(this.activity).inflate(ResourceUtil.getResourceId(activity, "layout", "epd_floating_item"),
                    circleMenu, false);

            ImageView iv_platform = (ImageView) item.findViewById(ResourceUtil.getResourceId(activity, "id", "iv_floating_icon"));
            TextView platform = (TextView) item.findViewById(ResourceUtil.getResourceId(activity, "id", "tv_floating_name"));

            // The URL is two string resources followed by fixed path segments and the platform
            // suffix, and it ends with a separator. The file name is appended below.
            String iconUrl = ResourceUtil.getResourceString(activity, countryCode, "epd_url_icon") + ResourceUtil.getResourceString(activity,
                    countryCode, "epd_icon_root") +
                    File.separator + "platformButtonIcon" + File.separator + "android" +
                    File.separator +
                    "v3" + File.separator + getPlatformSuffix()
                    + File.separator;
            // Only these four keys get a file name. Any other key leaves the URL ending in the
            // separator. A null key throws NullPointerException here.
            if (items.get(i).getKey().equals("cs")) {
                iconUrl += "cs.png";
            } else if (items.get(i).getKey().equals("platformStore")) {
                iconUrl += "platformStore.png";
            } else if (items.get(i).getKey().equals("person")) {
                iconUrl += "person.png";
            } else if (items.get(i).getKey().equals("community")) {
                iconUrl += "community.png";
            }

            Log.d("platform", "按钮icon url = " + iconUrl);
            // The default drawable shows until Glide finishes loading the remote icon into the
            // ImageView.
            Glide.with(activity).load(iconUrl)
                    .placeholder(EfunResourceUtil.findDrawableIdByName(activity, "epd_floating_icon_default"))
                    .into(iv_platform);

            platform.setText(items.get(i).getLabel());

            // The index is copied into a final local so the anonymous listener can capture it.
            final int itemIndex = i;
            circleMenu.addMenuItem(item, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The handler receives the container before it is nulled. After that,
                    // isReleased reports true and isShown reports false straight away, while the
                    // hide animation still plays.
                    listener.itemClicked(items.get(itemIndex), container);
                    // 播放隐藏动画
                    Animation animation = createHideAnimation();
                    circleMenu.setAnimation(animation);

                    container = null;
                }
            });

        }

        container.setBackgroundDrawable(null);
        container.addView(menuView);
        menuView.setVisibility(View.VISIBLE);
        menuView.setClickable(true);
        menuView.setDuplicateParentStateEnabled(true);
        // menuView fills the full-screen container, so a press that reaches it tears the whole
        // overlay down. Returning true consumes every event so nothing passes through to the
        // window behind.
        menuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    container.setVisibility(View.GONE);
                    Log.i("platform", "removeViewImmediate platform");
                    // The view is removed synchronously, so it is already detached when container
                    // is cleared and onResume runs.
                    activity.getWindowManager().removeViewImmediate(container);
                    container = null;

                    FloatingWindowManager.getInstance().onResume(activity);
                }
                return true;
            }
        });
    }

    /**
     * When no container exists, this only builds a fresh one and does not add it to a window.
     * Otherwise it empties the existing, still-attached container and fills it again with new
     * views.
     */
    public void rebuildMenu(final ItemClickHandler listener) {

        if (container != null) {
            // removeAllViewsInLayout drops the children without requesting a layout; the addView
            // below will trigger one.
            container.removeAllViewsInLayout();
        } else {
            this.buildMenu(listener);
            return;
        }

        menuView = LayoutInflater.from(
                activity)
                .inflate(ResourceUtil.getResourceId(activity, "layout", "epd_floating_popdialog"), null);

        circleMenu = (circleLayoutMenu) menuView
                .findViewById(ResourceUtil.getResourceId(activity, "id", "circleLayout"));
        circleMenu.setmFromDegrees(-90);
        circleMenu.setmToDegrees(270 - 360f / items.size());

        for (int i = 0, size = items.size(); i < size; i++) {
            LinearLayout item = (LinearLayout) LayoutInflater.from(this.activity).inflate(EfunResourceUtil.findLayoutIdByName(activity, "epd_floating_item"),
                    circleMenu, false);
            ImageView iv_platform = (ImageView) item.findViewById(EfunResourceUtil.findViewIdByName(activity, "iv_floating_icon"));
            TextView platform = (TextView) item.findViewById(EfunResourceUtil.findViewIdByName(activity, "tv_floating_name"));

            String iconUrl = ResourceUtil.getResourceString(activity, countryCode, "epd_url_icon") + ResourceUtil.getResourceString(activity,
                    countryCode, "epd_icon_root") +
                    File.separator + "platformButtonIcon" + File.separator + "android" +
                    File.separator +
                    "v3" + File.separator + getPlatformSuffix()
                    + File.separator;
            if (items.get(i).getKey().equals("cs")) {
                iconUrl += "cs.png";
            } else if (items.get(i).getKey().equals("platformStore")) {
                iconUrl += "platformStore.png";
            } else if (items.get(i).getKey().equals("person")) {
                iconUrl += "person.png";
            } else if (items.get(i).getKey().equals("community")) {
                iconUrl += "community.png";
            }

            Log.d("platform", "按钮icon url = " + iconUrl);
            Glide.with(activity).load(iconUrl).placeholder(EfunResourceUtil.findDrawableIdByName(activity, "epd_floating_icon_default")).into(iv_platform);
            platform.setText(items.get(i).getLabel());

            final int itemIndex = i;
            circleMenu.addMenuItem(item, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.itemClicked(items.get(itemIndex), container);
                    // Here container is cleared before the hide animation starts. The handler has
                    // already received the old reference.
                    container = null;
                    // 播放隐藏动画
                    Animation animation = createHideAnimation();
                    circleMenu.setAnimation(animation);
                }
            });
        }

        container.setBackgroundDrawable(null);
        container.addView(menuView);
        menuView.setVisibility(View.VISIBLE);
        menuView.setClickable(true);
        menuView.setDuplicateParentStateEnabled(true);
        menuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.i("platform ", "FunctionViewGroup onTouch ");
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    Log.i("platform", "removeViewImmediate platform");
                    container.setVisibility(View.GONE);
                    activity.getWindowManager().removeViewImmediate(container);
                    container = null;

                    // This matches buildMenu: removing the overlay returns control to the floating
                    // window manager.
                    FloatingWindowManager.getInstance().onResume(activity);
                }
                return true;
            }
        });

    }

    /**
     * MATCH_PARENT in both directions makes the container cover the screen, so backdrop touches
     * reach menuView. RGBA_8888 gives the window an alpha channel.
     */
    private void addToWindow(WindowManager windowManager) {
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;

        windowManager.addView(container, layoutParams);
        container.setVisibility(View.GONE);
    }

    public void reveal(WindowManager windowManager) {
        // container and layoutParams must both exist, which means showMenu must have run and no
        // release has happened since.
        container.setVisibility(View.VISIBLE);
        circleMenu.setAnimation(createShowAnimation());
        // updateViewLayout re-applies the stored params to the already-attached container.
        windowManager.updateViewLayout(container, layoutParams);
    }

    /**
     * Always returns false. The animation state is not tracked.
     */
    public boolean isAnimating() {
        return false;
    }

    /**
     * Hides the menu.
     */
    public void hide() {
        // Only hides the view. Unlike dismiss, it keeps the window attached and does not call
        // onResume.
        if (container != null) {
            container.setVisibility(View.GONE);
        }
    }

    /**
     * Dismisses the menu if it is shown.
     */
    public void dismiss() {
        // The visibility check means a second dismiss, or a dismiss on a menu that is already
        // hidden, does not call onResume again.
        if (container != null && container.getVisibility() == View.VISIBLE) {
            container.setVisibility(View.GONE);
            FloatingWindowManager.getInstance().onResume(activity);
        }
    }

    /**
     * Returns whether the menu is hidden.
     */
    public boolean isHidden() {
        // Unlike isShown, there is no null check here. Call it only while isReleased is false.
        return container.getVisibility() == View.GONE;
    }

    public boolean isShown() {
        return (container != null) && (container.getVisibility() == View.VISIBLE);
    }

    private Animation createShowAnimation() {
        // Passing true makes the scale and alpha animations share the set's interpolator and
        // duration, so they run together for 200 ms.
        AnimationSet animationSet = new AnimationSet(true);
        ScaleAnimation scaleAnim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);

        animationSet.addAnimation(scaleAnim);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setDuration(200);
        animationSet.setInterpolator(new DecelerateInterpolator());
        animationSet.setFillAfter(false);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // With fillAfter false and the animation cleared, circleMenu goes back to its
                // untransformed full size and opacity.
                circleMenu.clearAnimation();
            }
        });

        return animationSet;
    }

    private Animation createHideAnimation() {
        AnimationSet animationSet = new AnimationSet(true);
        // This mirrors the show animation: it shrinks to the centre and fades out over 200 ms.
        ScaleAnimation scaleAnim = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);

        animationSet.addAnimation(scaleAnim);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setDuration(200);
        animationSet.setInterpolator(new DecelerateInterpolator());
        animationSet.setFillAfter(false);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // This reads the field when the animation ends, not the value captured at click
                // time; an entry click has already removed and cleared it.
                if (container != null) container.setVisibility(View.GONE);
                // onResume runs even when container is already null, so every hide animation that
                // finishes returns control to the floating window manager.
                FloatingWindowManager.getInstance().onResume(activity);
                circleMenu.clearAnimation();
            }
        });

        return animationSet;
    }

    private String getPlatformSuffix() {
        // "en", "eid" and "eth" map to "efun", and every other code maps to "qfun". A null
        // countryCode throws NullPointerException.
        if (countryCode.equals("en")) {
            return "efun";
        } else if (countryCode.equals("eid")) {
            return "efun";
        } else if (countryCode.equals("eth")) {
            return "efun";
        }
        return "qfun";
    }
}
