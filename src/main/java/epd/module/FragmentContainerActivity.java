/*
 * Hosts platform module pages. It reads a module key from the Intent bundle, creates that module's
 * root Fragment by class name and shows it without a back-stack entry, so pressing back on the
 * root page finishes the activity. All pages share one title bar: replaceFr takes a snapshot of
 * the bar before each child page opens, and the back-stack listener restores snapshots as entries
 * are popped, which keeps mTitleStates no longer than the back stack. A back press goes first to
 * the image watcher, then pops a page, and finally closes the activity.
 */
package epd.module;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;

import ch.ielse.view.imagewatcher.ImageWatcher;
import epd.base.BaseFragment;
import epd.base.BaseFragmentActivity;
import epd.utils.log.PlatformLogUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 平台模块的容器页：按 Intent 中的模块打开其根 Fragment（放在 contain_commu 中），
 * 并提供各模块共用的标题栏（返回、标题、关闭）和图片查看器。
 */
public class FragmentContainerActivity extends BaseFragmentActivity {

    /**
     * Key of the Intent's Bundle extra, which carries the module key and any module arguments.
     */
    public static final String INTENT_BUNDLE_DATA = "Intent_Bundle_Data";
    /**
     * Key inside that Bundle. Its value must be one of the MODULE_ constants; any other value
     * makes openRootModule finish the activity.
     */
    public static final String INTENT_MODULE = "Intent_Module";

    public static final String MODULE_COMMUNITY = "Module_Community";
    public static final String MODULE_CS = "Module_CS";
    public static final String MODULE_RECHARGE = "Module_Recharge";
    public static final String MODULE_PERSON = "Module_Person";

    /**
     * 模块 → 根 Fragment 类名（按名字反射创建，各模块互不依赖）
     */
    private static final HashMap<String, String> MODULE_ROOTS = new HashMap<>();

    static {
        // A wrong class name here only shows up at run time, when Class.forName throws and
        // openRootModule finishes the activity.
        MODULE_ROOTS.put(MODULE_COMMUNITY, "epd.module.Community.CommunityContainFr");
        MODULE_ROOTS.put(MODULE_CS, "epd.module.CS.CSContainFr");
        MODULE_ROOTS.put(MODULE_RECHARGE, "epd.module.Recharge.RechargeContainFr");
        MODULE_ROOTS.put(MODULE_PERSON, "epd.module.Person.PersonContainFr");
    }

    private View mTitleLayout;
    private ImageView mIvBack;
    private ImageView mIvClose;
    private TextView mTvTitle;
    private ImageWatcher mImageWatcher;

    private String mModule;
    // 根页面上返回键是否显示（根 Fragment 设置过返回图标时显示）
    private boolean mRootBackVisible = false;
    // 每次打开子页面前的标题栏状态，返回时恢复
    private final ArrayList<TitleState> mTitleStates = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before setContentView, because window features cannot be requested after content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(EfunResourceUtil.findLayoutIdByName(this, "epd_activity_fragment_container"));
        mTitleLayout = findViewById(EfunResourceUtil.findViewIdByName(this, "rl_container_title"));
        mIvBack = (ImageView) findViewById(EfunResourceUtil.findViewIdByName(this, "iv_container_back"));
        mIvClose = (ImageView) findViewById(EfunResourceUtil.findViewIdByName(this, "iv_container_close"));
        mTvTitle = (TextView) findViewById(EfunResourceUtil.findViewIdByName(this, "tv_container_title"));
        mImageWatcher = (ImageWatcher) findViewById(EfunResourceUtil.findViewIdByName(this, "v_image_watcher"));

        // Hidden at first; it appears when a child page is pushed or when the root page calls
        // setBackImage.
        mIvBack.setVisibility(View.GONE);
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // Example: with two child pages open there are two snapshots. Popping one makes
                // count 1, so the last snapshot, taken just before the second page opened, is
                // restored.
                int count = getSupportFragmentManager().getBackStackEntryCount();
                // 返回上一页时恢复打开子页面前的标题栏
                while (mTitleStates.size() > count) {
                    mTitleStates.remove(mTitleStates.size() - 1).restore();
                }
                // On the root page, the back arrow shows only if the root page asked for it; on
                // any child page it always shows.
                if (count == 0) {
                    mIvBack.setVisibility(mRootBackVisible ? View.VISIBLE : View.GONE);
                } else {
                    mIvBack.setVisibility(View.VISIBLE);
                }
            }
        });

        Bundle data = getIntent().getBundleExtra(INTENT_BUNDLE_DATA);
        // A missing bundle leaves the module null, which openRootModule treats as an unknown
        // module and finishes the activity.
        mModule = data == null ? null : data.getString(INTENT_MODULE);
        PlatformLogUtil.logI("打开平台模块:" + mModule);
        // 重建时 FragmentManager 会自己恢复页面
        if (savedInstanceState == null) {
            openRootModule(mModule, data);
        }
    }

    /**
     * 按模块名打开根 Fragment，不进回退栈（根页面返回即关闭容器）
     */
    private void openRootModule(String module, Bundle data) {
        String className = module == null ? null : MODULE_ROOTS.get(module);
        if (TextUtils.isEmpty(className)) {
            EfunLogUtil.logE("FragmentContainerActivity: 未知模块 " + module);
            finish();
            return;
        }
        try {
            // newInstance needs a public no-argument constructor. A missing class, a failing
            // constructor or a class that is not a BaseFragment all end up in the catch block.
            BaseFragment fragment = (BaseFragment) Class.forName(className).newInstance();
            // Copies the caller's bundle so that adding the module id does not change the Intent's
            // own extras.
            Bundle args = data == null ? new Bundle() : new Bundle(data);
            // The module key itself is stored as the root page's module id argument.
            args.putString(FRAGMENT_ARG_MODULE_ID, module);
            fragment.setArguments(args);
            // Uses replace without addToBackStack, so the back stack stays empty while the root
            // page is shown.
            getSupportFragmentManager().beginTransaction()
                    .replace(EfunResourceUtil.findViewIdByName(this, "contain_commu"), fragment)
                    .commit();
        } catch (Exception e) {
            EfunLogUtil.logE("FragmentContainerActivity: 模块页面创建失败 " + className, e);
            finish();
        }
    }

    @Override
    public void replaceFr(Fragment fragment, String moduleId) {
        // The snapshot is taken before the parent's replaceFr runs, so it records the bar as the
        // current page left it; the back-stack listener restores it when that page returns.
        mTitleStates.add(new TitleState());
        super.replaceFr(fragment, moduleId);
    }

    @Override
    public void onBackPressed() {
        // An open image viewer handles back first, so a back press closes an enlarged image before
        // it leaves the page.
        if (mImageWatcher != null && mImageWatcher.handleBackPressed()) {
            return;
        }
        // Popping fires the back-stack listener, which restores the title bar and updates the back
        // arrow.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }
    }

    public void showTitleView() {
        mTitleLayout.setVisibility(View.VISIBLE);
    }

    public void hideTitleView() {
        mTitleLayout.setVisibility(View.GONE);
    }

    /**
     * 设置标题文字和标题栏颜色（颜色资源 id，0 时不改颜色）
     */
    public void setTitleAndColor(String title, int colorResId) {
        // Setting a title always shows the bar, even if a page had hidden it.
        mTitleLayout.setVisibility(View.VISIBLE);
        mTvTitle.setText(title);
        if (colorResId != 0) {
            mTitleLayout.setBackgroundColor(getResources().getColor(colorResId));
            // The colour id is kept in the view tag because TitleState reads tags to restore it. A
            // colour id of 0 leaves both the colour and the tag unchanged.
            mTitleLayout.setTag(colorResId);
        }
    }

    public void setBackImage(int drawableResId) {
        if (drawableResId != 0) {
            mIvBack.setImageResource(drawableResId);
            // Stored as a tag for the same reason, so the icon can be restored when a later child
            // page is popped.
            mIvBack.setTag(drawableResId);
        }
        mIvBack.setVisibility(View.VISIBLE);
        // Only a call made while no child page is open makes the arrow stay visible on the root
        // page.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            mRootBackVisible = true;
        }
    }

    public void setCloseImage(int drawableResId) {
        if (drawableResId != 0) {
            mIvClose.setImageResource(drawableResId);
            mIvClose.setTag(drawableResId);
        }
        // TitleState restores the close icon but not its visibility, so a close button shown by a
        // child page stays visible after that page is popped.
        mIvClose.setVisibility(View.VISIBLE);
    }

    public ImageView getIvBack() {
        return mIvBack;
    }

    public ImageView getIvClose() {
        return mIvClose;
    }

    public ImageWatcher getImageWatcher() {
        return mImageWatcher;
    }

    /**
     * 标题栏的可见性、文字、颜色和图标
     */
    private class TitleState {
        /**
         * Field initialisers read the views when the object is created, so each TitleState
         * captures the bar exactly as it is at construction time.
         */
        private final int mVisibility = mTitleLayout.getVisibility();
        private final CharSequence mTitle = mTvTitle.getText();
        private final Object mColor = mTitleLayout.getTag();
        private final Object mBackImage = mIvBack.getTag();
        private final Object mCloseImage = mIvClose.getTag();

        void restore() {
            mTitleLayout.setVisibility(mVisibility);
            mTvTitle.setText(mTitle);
            // Colour and icons are restored only when the snapshot holds an Integer tag. If none
            // was set before the child page opened, whatever the child page set remains.
            if (mColor instanceof Integer) {
                mTitleLayout.setBackgroundColor(getResources().getColor((Integer) mColor));
                mTitleLayout.setTag(mColor);
            }
            if (mBackImage instanceof Integer) {
                mIvBack.setImageResource((Integer) mBackImage);
                mIvBack.setTag(mBackImage);
            }
            if (mCloseImage instanceof Integer) {
                mIvClose.setImageResource((Integer) mCloseImage);
                mIvClose.setTag(mCloseImage);
            }
        }
    }
}
