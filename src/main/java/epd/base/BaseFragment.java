/*
 * Base for fragments that inflate their layout once, reuse it across view rebuilds, and upload a
 * page-open event. onCreateView inflates the subclass layout only while childView is null and
 * detaches a reused view from its old parent. On a first build it calls the subclass
 * onActivityCreated hook and then loadData. setUserVisibleHint also calls loadData whenever the
 * fragment is shown, so the event can be sent more than once. loadData ends in onOpenPageEvent,
 * which prefers typeId over getModuleId and uploads only while the activity is alive.
 */
package epd.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import epd.config.PlatformContext;
import epd.event.bean.PageEventEntity;
import epd.event.util.PlatformEventUtil;
import epd.utils.log.PlatformLogUtil;

public abstract class BaseFragment extends Fragment {
    protected boolean isVisible;
    public boolean isPrepared = false;
    /**
     * The inflated layout outlives onDestroyView, so a later onCreateView returns the same view
     * instead of inflating again.
     */
    protected View childView;
    protected FrameLayout containerView;
    /**
     * Set true when a retained childView still had a parent. Only the single fresh inflation
     * resets it, so once true, the setup hook and loadData are skipped on every later view build.
     */
    protected boolean isAgain;

    /**
     * Captured only when the view is first inflated. It stays null if the fragment had no
     * arguments then.
     */
    protected Bundle mBundle;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PlatformLogUtil.logI(getClass().getName() + ":onCreate");
    }

    /**
     * fragment布局id
     */
    protected abstract int LayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        PlatformLogUtil.logI(getClass().getName() + ":onCreateView");
        if (childView == null) {
            if (getArguments() != null) {
                mBundle = getArguments();
            }
            childView = inflater.inflate(LayoutId(), container, false);
            isAgain = false;
        }
        // A view still attached to an earlier container must be removed before it is returned,
        // because Android refuses to add a view that already has a parent.
        ViewGroup parent = (ViewGroup) childView.getParent();
        if (parent != null) {
            parent.removeView(childView);
            isAgain = true;
        }
        isPrepared = true;
        if (!isAgain) {
            onActivityCreated(childView, mBundle);
            loadData();
        }
        // Runs on every view build, reused or not, so overrides must tolerate repeated calls.
        setOnClickEvent();
        return childView;
    }

    protected void setOnClickEvent() {

    }

    protected abstract void onActivityCreated(@Nullable View view, Bundle bundle);

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isPrepared = false;
        PlatformLogUtil.logI(getClass().getName() + ":onDestroyView");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PlatformLogUtil.logI(getClass().getName() + ":onDestroy");
    }

    protected abstract String getModuleId();

    private String typeId;//栏目id

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    private String requestUrl;//网络路径

    public String getRequestUrl() {
        return requestUrl;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reads back getUserVisibleHint rather than the argument. Each time the fragment becomes
        // visible, loadData runs again, on top of the call made in onCreateView.
        if (this.getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInVisible();
        }
    }

    protected void onInVisible() {

    }

    protected void onVisible() {
        loadData();
    }

    protected void loadData() {

        onOpenPageEvent();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Example: typeId "12" is used even if getModuleId() returns "7". With typeId null or empty
     * the subclass id is used, and if that is also empty nothing is uploaded.
     */
    protected void onOpenPageEvent() {
        String moduleId;
        if (!TextUtils.isEmpty(typeId)) {
            moduleId = typeId;
        } else {
            moduleId = getModuleId();
        }
        PlatformLogUtil.logI("模块id = " + moduleId);
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || TextUtils.isEmpty(moduleId)) {
            return;
        }
        PageEventEntity pageEventEntity = new PageEventEntity();
        PlatformEventUtil.fillBaseEventInfo(activity, pageEventEntity);
        pageEventEntity.setModuleId(moduleId);
        pageEventEntity.setTraceId(PlatformContext.getSign());
        // Uploaded under the fixed event name "hoverBntClick", with the platform sign as trace id.
        PlatformEventUtil.uploadPlatformEvent(activity, "hoverBntClick", pageEventEntity);

    }

}
