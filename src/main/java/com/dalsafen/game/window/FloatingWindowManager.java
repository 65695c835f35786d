/*
 * Shows a draggable floating button over the current activity and a menu that opens when the
 * button is tapped. A single shared instance holds the window parameters and screen bounds; show2
 * must run first, because it sets up the window manager, icon size, listeners and the message
 * handler that the other methods rely on. Drags move the button, and releasing it snaps it to the
 * nearest side edge. A delayed message then tucks the button half off that edge and dims it. A tap
 * restores the button, reopens the menu and schedules the menu to collapse. dismiss removes both
 * views and clears the shared instance.
 */
package com.dalsafen.game.window;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.dalsafen.game.window.model.MenuItem;
import com.dalsafen.game.window.callback.ItemClickHandler;
import com.dalsafen.game.window.callback.MenuActionListener;
import com.dalsafen.game.window.util.LocaleUtil;
import com.dalsafen.game.window.util.ResourceUtil;
import com.dalsafen.game.window.view.FloatButtonView;
import com.dalsafen.game.window.view.FloatingMenu;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 功能：负责管理当前app发现界面可以拖动和点击的悬浮按钮。当悬浮按钮松开，就会自动吸附到屏幕的边缘。当悬浮按钮被点击，就会显示 选项菜单
 *
 */
public class FloatingWindowManager {
    /**
     * The same five-second delay is used both for tucking the button away and for collapsing the
     * menu.
     */
    private static final int HIDE_DELAY_MS = 5000;

    /**
     * Created lazily by getInstance; dismiss sets it back to null, so the next getInstance call
     * builds a fresh manager with default settings.
     */
    private static FloatingWindowManager instance;

    public Activity activity;
    private String channel;
    private ArrayList<MenuItem> items;
    private ItemClickHandler itemClickListener;

    private FloatHandler handler;
    private int screenWidth = 0;
    private int screenHeight = 0;
    /**
     * A value of -1 means no ratio was set, and show2 then falls back to its built-in fractions of
     * the screen height.
     */
    private float landscapeSizeRatio = -1;
    private float portraitSizeRatio = -1;
    private int statusBarHeight;
    private int iconSize;
    private int showIconRes;
    private int hideIconRes;
    WindowManager windowManager = null;
    WindowManager.LayoutParams layoutParams = null;
    private FloatButtonView floatView;
    private FloatingMenu menuView;

    private boolean isOnRightSide; // 标记一下 当前悬浮按钮是吸附在屏幕左侧还是右侧

    private boolean isHidden = false; // 标记 当前悬浮按钮是否是隐藏状态
    /**
     * Screen area the button may use, filled by adjustVisibleFrame and read by every position
     * calculation.
     */
    private final Rect visibleFrame = new Rect();

    private FloatingWindowManager() {}

    /**
     * 单例模式，获取当前悬浮按钮实例单例对象
     *
     */
    public static FloatingWindowManager getInstance() {
        // No locking is done here, so the first call is expected on a single thread.
        if (instance == null) {
            instance = new FloatingWindowManager();
        }
        return instance;
    }

    public boolean isShowing() {
        return activity != null && floatView != null;
    }

    /**
     * 在 (x, y) 处添加悬浮按钮，按钮只会被添加一次
     */
    public void show2(Activity activity, int x, int y, ItemClickHandler listener) {
        this.activity = activity;
        // The activity is stored before this check, so a repeat call while the button is shown
        // changes only the activity used by later calls and adds no second view.
        if (windowManager != null) { //防止多个实例
            return;
        }
        this.itemClickListener = listener;
        // The frame is measured before the first position is chosen, so the left clamp below has
        // real bounds.
        adjustVisibleFrame();
        screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = activity.getWindowManager().getDefaultDisplay().getHeight();
        statusBarHeight = FloatingWindowManager.getStatusBarHeight(activity);
        windowManager = activity.getWindowManager();
        floatView = new FloatButtonView(this.activity);
        floatView.setClickable(true);
        // The icon size is a fraction of screen height. For example, a portrait height of 1920
        // with no ratio set gives (int)(1920*0.06)=115 px, and a landscape height of 1080 gives
        // 108 px.
        if (ResourceUtil.isPortrait(activity)) {
            if (portraitSizeRatio != -1) {
                iconSize = (int) (screenHeight * portraitSizeRatio);
            } else {
                iconSize = (int) (screenHeight * 0.06);
            }
        } else {
            if (landscapeSizeRatio != -1) {
                iconSize = (int) (screenHeight * landscapeSizeRatio);
            } else {
                iconSize = (int) (screenHeight * 0.1);
            }
        }

        setupListeners(); //监听上下左右移动

        if (LocaleUtil.isGlobalLocale(channel)) {
            showIconRes = this.activity.getResources().getIdentifier("efun_floating_logo_icon", "drawable", this.activity.getPackageName());
            hideIconRes = this.activity.getResources().getIdentifier("efun_floating_logo_icon_hide", "drawable", this.activity.getPackageName());
        } else {
            showIconRes = this.activity.getResources().getIdentifier("epd_floating_logo_icon", "drawable", this.activity.getPackageName());
            hideIconRes = this.activity.getResources().getIdentifier("epd_floating_logo_icon_hide", "drawable", this.activity.getPackageName());
        }

        Bitmap bmp = BitmapFactory.decodeResource(this.activity.getResources(), showIconRes);
        BitmapDrawable bd = new BitmapDrawable(bmp);
        floatView.setBackgroundDrawable(bd);

        // Only the left edge is enforced at start; y and the right edge are used as given.
        x = (x < this.visibleFrame.left) ? this.visibleFrame.left : x;
        layoutParams = createLayoutParams(x, y);
        // Compared with the screen midpoint, this picks which edge hideButton and showButton use
        // before any drag has happened.
        isOnRightSide = layoutParams.x > this.screenWidth / 2;

        // The menu is built now, using the items and channel set earlier, so it already exists
        // before the first tap.
        refreshMenu(activity, iconSize);

        windowManager.addView(floatView, layoutParams);

        // The handler survives repeat calls and keeps only a weak link back to this manager.
        if (handler == null) {
            handler = new FloatHandler(this);
        }
        scheduleHide();
    }

    /**
     * Fits the visible frame to the decor view's own area when the frame reaches further right.
     * For example, frame 120..2040 with a drawing right of 1940 gives diff 100, so the frame
     * shifts to 20..1940. No shift happens if the frame's left is smaller than diff.
     */
    private void adjustVisibleFrame() {
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(this.visibleFrame);
        Rect drawingRect = new Rect();
        activity.getWindow().getDecorView().getLocalVisibleRect(drawingRect);
        int diff = this.visibleFrame.right - drawingRect.right;
        if (diff > 0 && this.visibleFrame.left >= diff) {
            this.visibleFrame.right = this.visibleFrame.right - diff;
            this.visibleFrame.left = this.visibleFrame.left - diff;
        }
    }

    /**
     * 悬浮按钮 的点击和移动事件监听。
     */
    private void setupListeners() {
        // A tap first restores a tucked button, then closes any open menu before showing it again,
        // so the menu opens fresh each time.
        this.floatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("platform", "floatItemClick");
                if (itemClickListener == null) {
                    Toast.makeText(activity, "please call setPopItemClickListener method first!", Toast.LENGTH_SHORT).show();
                }
                showButton();
                closeMenu();
                showMenu(activity, iconSize);
                sendCloseBroadcast();
            }
        });
        this.floatView.setOnEfunMoveListener(new MenuActionListener() {
            @Override
            public void onItemPress(FloatButtonView view, int x, int y) {
                // x and y are offsets added to the current window position. The result is clamped
                // so that at most half the icon goes past either side. With left 0 and iconSize
                // 108, the lowest x is -54.
                int viewX = x + layoutParams.x;
                int viewY = y + layoutParams.y;
                int leftLimit = visibleFrame.left - (iconSize / 2);
                int rightLimit = visibleFrame.right - (iconSize / 2);
                if (viewX < leftLimit) {
                    layoutParams.x = visibleFrame.left - (iconSize / 2);
                } else if (viewX > rightLimit) {
                    layoutParams.x = visibleFrame.right - (iconSize / 2);
                } else {
                    layoutParams.x = viewX;
                }

                // The vertical range runs from half an icon above the status bar down to half an
                // icon above the screen height.
                int upLimit = (statusBarHeight - (iconSize / 2));
                int downLimit = (screenHeight - (iconSize / 2));
                if (viewY < upLimit) {
                    layoutParams.y = (statusBarHeight - (iconSize / 2));
                } else if (viewY > downLimit) {
                    layoutParams.y = (screenHeight - (iconSize / 2));
                } else {
                    layoutParams.y = viewY;
                }
                windowManager.updateViewLayout(view, layoutParams);
            }

            @Override
            public void onItemRelease(FloatButtonView v, int x, int y) {
                // On touch release the frame is measured again and the full-opacity icon is
                // restored. Pending timers are cancelled; onItemMove reschedules the hide
                // afterwards.
                adjustVisibleFrame();
                Bitmap bmp = BitmapFactory.decodeResource(activity.getResources(), showIconRes);
                BitmapDrawable bd = new BitmapDrawable(bmp);
                bd.setAlpha(255);
                floatView.setBackgroundDrawable(bd);
                isHidden = false;
                cancelScheduled();
            }

            @Override
            public void onItemMove(FloatButtonView v, int x, int y) {
                Log.i("platform", "floatIcon imageview end move:x=" + x + " ,y=" + y);
                // Snaps to the nearer edge. On a 1920-wide screen with a frame of 0..1920 and
                // iconSize 108, x=1000 lands at 1812, and x=900 lands at 0.
                if (x < screenWidth / 2) {
                    layoutParams.x = visibleFrame.left;
                } else {
                    layoutParams.x = visibleFrame.right - iconSize;
                }

                if (y < statusBarHeight) {
                    layoutParams.y = statusBarHeight;
                } else if (y > screenHeight - iconSize) {
                    layoutParams.y = screenHeight - iconSize;
                } else {
                    layoutParams.y = y;
                }
                windowManager.updateViewLayout(v, layoutParams);
                scheduleHide();
                // The side is recorded after the snap, so a later hide or show pushes the button
                // toward the edge it is stuck to.
                isOnRightSide = layoutParams.x > screenWidth / 2;
            }
        });
    }

    /**
     * 生成悬浮按钮的窗口参数，宽高均为按钮大小，位置以左上角为基准
     */
    private WindowManager.LayoutParams createLayoutParams(int x, int y) {
        // Not focusable, so key input stays with the activity; not touch-modal, so touches outside
        // the button reach the windows behind it. No-limits lets the button sit partly off screen
        // when tucked.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.x = x;
        layoutParams.y = y;
        layoutParams.width = iconSize;
        layoutParams.height = iconSize;
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        layoutParams.type = WindowManager.LayoutParams.LAST_SUB_WINDOW;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        return layoutParams;
    }

    private void refreshMenu(Activity activity, int iconSize) {
        // Builds the menu only if items were set first. It is attached only when the menu reports
        // itself released or animating, but it is not revealed here.
        if (menuView == null && items != null) {
            menuView = new FloatingMenu(activity, items, channel);
        }
        if (menuView != null && (menuView.isReleased() || menuView.isAnimating())) {
            menuView.showMenu(iconSize, itemClickListener, windowManager);
        }
    }

    /**
     * 显示悬浮菜单，并延时收起
     */
    private void showMenu(Activity activity, int iconSize) {
        if (menuView == null && items != null) {
            menuView = new FloatingMenu(activity, items, channel);
        }
        if (menuView != null) {
            if (menuView.isReleased() || menuView.isAnimating()) {
                menuView.showMenu(iconSize, itemClickListener, windowManager);
            }
            // Unlike refreshMenu, this rebuilds the entries with the current listener, reveals
            // them and starts the collapse timer.
            menuView.rebuildMenu(itemClickListener);
            menuView.reveal(windowManager);
            scheduleCollapse();
        }
    }

    /**
     * 移除悬浮按钮和菜单 view，并释放单例
     */
    public void dismiss() {
        // Any exception during removal is swallowed, so the fields below are reset only if the
        // removals succeed.
        try {
            if (windowManager != null) {
                if (floatView != null) {
                    windowManager.removeViewImmediate(floatView);
                }
                if (menuView != null) {
                    if (menuView.getContainer() != null) {
                        menuView.hide();
                        menuView.getContainer().removeAllViews();
                        windowManager.removeViewImmediate(menuView.getContainer());
                    }
                }
            }
            // Clearing windowManager lets a later show2 pass its guard and add the button again.
            windowManager = null;
            floatView = null;
            if (instance != null) {
                instance = null;
            }
            sendCloseBroadcast();
        } catch (Exception e) {

        }
    }

    /**
     * 发送关闭视频的广播
     */
    private void sendCloseBroadcast() {
        // A bare broadcast with only an action. It goes out on every tap and on dismiss, and it
        // needs activity to be set.
        Intent broadcastIntent = new Intent();
        broadcastIntent.setAction("video_close");
        activity.sendBroadcast(broadcastIntent);
    }

    /**
     * 隐藏悬浮按钮和菜单
     */
    public void closeMenu() {
        // The button is hidden as well as the menu. onResume makes it visible again.
        if (floatView != null) {
            floatView.setVisibility(View.GONE);
            floatView.setShown(false);
        }

        if (null != menuView) {
            menuView.hide();
        }
    }

    /**
     * Does nothing unless the button exists. It restarts the auto-hide timer through the shared
     * instance.
     */
    public void onResume(Context context) {
        if (floatView != null) {
            floatView.setVisibility(View.VISIBLE);
            floatView.setShown(true);
            getInstance().scheduleHide();
        }
    }

    //设置悬浮菜单点击监听
    public void setItemClickListener(ItemClickHandler listener) {
        itemClickListener = listener;
    }

    //设置悬浮菜单项
    public void setItems(ArrayList<MenuItem> items) {
        this.items = items;
    }

    //设置渠道
    public void setChannel(String channel) {
        this.channel = channel;
    }

    //按钮大小比例
    public void setLandscapeSizeRatio(float ratio) {
        // Values outside the open range (0, 1) are ignored. The ratio is read only in show2, so it
        // must be set before that call.
        if (ratio > 0 && ratio < 1) {
            this.landscapeSizeRatio = ratio;
        }
    }

    public void setPortraitSizeRatio(float ratio) {
        if (ratio > 0 && ratio < 1) {
            this.portraitSizeRatio = ratio;
        }
    }

    /**
     * Reads the platform's internal status-bar dimension id through reflection and turns it into
     * pixels. Any failure, or an id of 0, returns 0, which lets the button rise to the very top.
     */
    public static int getStatusBarHeight(Context context) {
        int statusHeight = 0;
        try {
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = null;
            if (clazz != null) {
                object = clazz.newInstance();
            }
            int height = 0;
            if (object != null) {
                height = Integer.parseInt(clazz.getField("status_bar_height")
                        .get(object).toString());
            }
            if (height != 0) {
                statusHeight = context.getResources().getDimensionPixelSize(
                        height);
            }
        } catch (Exception e) {
            Log.d("efun", "Status height is not get!");
        }
        Log.d("efun", "Status height" + statusHeight);
        return statusHeight;
    }

    /**
     * Fired by the menu-timeout message. Only the menu is dismissed; the button stays.
     */
    public void pauseMenu() {
        if (menuView != null) {
            menuView.dismiss();
        }
    }

    /**
     * 隐藏悬浮按钮
     */
    public void hideButton() {
        // The isHidden flag makes repeat calls do nothing. The button gets the dimmed hide icon at
        // alpha 100 and is pushed half its size past its edge.
        if (!isHidden) {
            // hide button
            Log.e("TAG", "hideFloatingButton===悬浮按钮隐藏");
            isHidden = true;

            Bitmap bmp = BitmapFactory.decodeResource(activity.getResources(), hideIconRes);
            BitmapDrawable bd = new BitmapDrawable(bmp);
            bd.setAlpha(100);

            if(floatView != null) {
                floatView.setBackgroundDrawable(bd);
            }

            // With frame 0..1920 and iconSize 108, a right-side button moves to x=1866 and a
            // left-side one moves to x=-54.
            if (isOnRightSide) {
                layoutParams.x = visibleFrame.right - iconSize / 2;
            } else {
                layoutParams.x = visibleFrame.left - iconSize / 2;
            }

            if (windowManager != null && floatView != null) {
                windowManager.updateViewLayout(floatView, layoutParams);
            }
        }
    }

    /**
     * 显示悬浮按钮
     */
    public void showButton() {
        if (isHidden) {
            Log.e("TAG", "showFloatingButton===悬浮按钮显示");
            isHidden = false;

            Bitmap bmp = BitmapFactory.decodeResource(activity.getResources(), showIconRes);
            BitmapDrawable bd = new BitmapDrawable(bmp);
            bd.setAlpha(255);
            floatView.setBackgroundDrawable(bd);

            // Puts the whole icon back inside the frame on the side it was tucked against.
            if (isOnRightSide) {
                layoutParams.x = visibleFrame.right - iconSize;
            } else {
                layoutParams.x = visibleFrame.left;
            }

            windowManager.updateViewLayout(floatView, layoutParams);
        }
    }

    /**
     * 延时收起悬浮菜单
     */
    public void scheduleCollapse() {
        // A what of 1 equals FloatHandler.MSG_MENU_TIMEOUT. Clearing the queue first drops any
        // pending hide, so only the newest delayed action stays.
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessageDelayed(1, HIDE_DELAY_MS);
    }

    /**
     * 延时隐藏悬浮按钮
     */
    public void scheduleHide() {
        // This clears any pending menu collapse too. The handler exists only after show2, so this
        // needs show2 to have run.
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessageDelayed(FloatHandler.MSG_HIDE_BUTTON, HIDE_DELAY_MS);
        Log.e("TAG", "发送消息");
    }

    /**
     * Removes every pending hide and collapse message.
     */
    private void cancelScheduled() {
        handler.removeCallbacksAndMessages(null);
        Log.e("TAG", "移除消息");
    }

    /**
     * The weak reference means queued messages do not keep the manager alive. If it is gone, the
     * message is only logged.
     */
    private static class FloatHandler extends Handler {
        private static final int MSG_MENU_TIMEOUT = 1;
        private static final int MSG_HIDE_BUTTON = 2;
        private final WeakReference<FloatingWindowManager> ownerRef;

        public FloatHandler(FloatingWindowManager manager) {
            ownerRef = new WeakReference<>(manager);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            FloatingWindowManager manager = ownerRef.get();
            if (manager != null) {
                if (msg.what == MSG_MENU_TIMEOUT) {
                    manager.pauseMenu();
                } else if (msg.what == MSG_HIDE_BUTTON) {
                    manager.hideButton();
                }
            } else {
                Log.e("platform", "manager is null ");
            }
        }
    }
}
