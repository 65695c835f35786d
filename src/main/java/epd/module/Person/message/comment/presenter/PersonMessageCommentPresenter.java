/*
 * Fetches a signed-in user's interaction messages from the platform server in two steps and passes
 * the results to the view. start reads the current member and then asks for the unread count; the
 * view decides from that count whether to request the first page. Each page request sends the
 * member's signature fields plus the page number and size. On success it either replaces or
 * extends one accumulated list, which is handed to the view after every page. The page index the
 * server reports is kept, so a later load-more asks for the page after it.
 */
package epd.module.Person.message.comment.presenter;

import android.content.Context;

import com.talnora.core.tools.EfunLogUtil;
import com.google.gson.Gson;

import epd.config.PlatformContext;
import epd.config.bean.Member;
import epd.module.Person.message.comment.PersonMessageCommentContract;
import epd.module.Person.message.comment.bean.PersonMessageCommentBean;
import epd.utils.HttpUtil.EpdRequestClient;
import epd.utils.HttpUtil.bean.EpdRequestBean;
import epd.utils.HttpUtil.callback.EpdRequestCallback;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonMessageCommentPresenter implements PersonMessageCommentContract.Presenter {
    private Context mContext;
    private Member mMember;
    private PersonMessageCommentContract.View mView;
    /**
     * Holds every page received since the last refresh. The same list object is passed to the view
     * each time.
     */
    private ArrayList<PersonMessageCommentBean.ResultBeanX.ResultBean> data=new ArrayList<>();
    private int totalPage;
    /**
     * This is the page index last reported by the server, not the one requested. It is 0 before
     * any reply.
     */
    private int mCurrentPage;
    private static final int PAGE_SIZE=10;
    private Gson mGson;

    public PersonMessageCommentPresenter(Context mContext, PersonMessageCommentContract.View view) {
        this.mContext = mContext;
        this.mView = view;
        mGson=new Gson();
    }

    @Override
    public void start() {
        // This must run before either request method, because both read the signature fields from
        // mMember.
        mMember = PlatformContext.getMember();
        getUnReadComments();
    }

    @Override
    public void getUnReadComments() {
        mView.showLoading();
        HashMap<String, String> paramsMap = new HashMap<>();
        // These are the same five authentication fields the page request sends. The base URL is
        // read from the platform URL map on every call.
        paramsMap.put("uid", String.valueOf(mMember.getUid()));
        paramsMap.put("sign", mMember.getSign());
        paramsMap.put("timestamp", mMember.getTimestamp());
        paramsMap.put("language", mMember.getLanguage());
        paramsMap.put("platform", PlatformContext.getArea());

        EpdRequestBean bean = new EpdRequestBean.Builder()
                .url(PlatformContext.getPlatUrlMaps().get("efunPlatformPreferredUrl") + "msg_getUnreadInteractMsgCount.shtml")
                .params(paramsMap)
                .callback(new EpdRequestCallback() {

                    @Override
                    public void onSuccess(String result) {
                        mView.stopLoading();

                        try {
                            JSONObject object = new JSONObject(result);
                            String code = object.optString("code");
                            // Any other code, or a body that is not JSON, only stops the loading
                            // indicator and leaves the view as it was.
                            if (code.equals("1000")) {
                                int o = object.optInt("result");
                                // The count is stored before showRecyclerViewOrNot runs because
                                // that method reads it. A missing result field gives 0, which
                                // leads to the empty state.
                                mView.setUnReadSize(o);
                                //回调成功，显示界面的开关的方法
                                mView.showRecyclerViewOrNot();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError() {
                        mView.stopLoading();
                        EfunLogUtil.logI("返回值为null");
                    }
                })
                .build();
        EpdRequestClient.newCall(bean, mContext, EpdRequestClient.EnumRequest.GET)
                .execute();
    }

    @Override
    public void getInteractMsg(int currentPage, int pageSize, final boolean isLoadMore) {
        // A load-more keeps the pull-to-refresh spinner hidden, but stopLoading is still called on
        // the reply either way.
        if(!isLoadMore) {
            mView.showLoading();
        }
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("uid", String.valueOf(mMember.getUid()));
        paramsMap.put("sign", mMember.getSign());
        paramsMap.put("timestamp", mMember.getTimestamp());
        paramsMap.put("language", mMember.getLanguage());
        paramsMap.put("platform", PlatformContext.getArea());
        paramsMap.put("currentPage", String.valueOf(currentPage));
        paramsMap.put("pageSize", String.valueOf(pageSize));

        EpdRequestBean bean = new EpdRequestBean.Builder()
                .url(PlatformContext.getPlatUrlMaps().get("efunPlatformPreferredUrl") + "msg_getInteractMsgPage.shtml")
                .params(paramsMap)
                .callback(new EpdRequestCallback() {
                    @Override
                    public void onSuccess(String result) {
                        mView.stopLoading();
                        try {
                            JSONObject object = new JSONObject(result);
                            String code = object.optString("code");
                            if (code.equals("1000")) {
                                // The body is parsed a second time, now into the typed bean, and
                                // only after the code check has passed.
                                PersonMessageCommentBean bean = mGson.fromJson(result, PersonMessageCommentBean.class);
                                totalPage=bean.getResult().getTotalPage();
                                mCurrentPage=bean.getResult().getPageIndex();
                                // A refresh or first load clears the list, so the new page
                                // replaces the old rows; a load-more appends. For example, two
                                // loaded pages of 10 followed by a refresh leave 10 items, not 30.
                                if (!isLoadMore) {
                                    data.clear();
                                }
                                for(PersonMessageCommentBean.ResultBeanX.ResultBean dd:bean.getResult().getResult()){
                                    data.add(dd);
                                }
                                mView.setData(data);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError() {
                        mView.stopLoading();
                        EfunLogUtil.logI("返回值为null");
                    }
                })
                .build();
        // The page request is sent as POST, while the unread count uses GET.
        EpdRequestClient.newCall(bean, mContext, EpdRequestClient.EnumRequest.POST)
                .execute();
    }

    //刷新
    @Override
    public void refreshCall() {
        // This always restarts from page 0, and the list is cleared on success.
        getInteractMsg(0, PAGE_SIZE, false);
    }

    //加载
    @Override
    public void loadMoreCall() {
        // For example, after the server reports pageIndex 2 this asks for page 3. Before any reply
        // it asks for page 1.
        getInteractMsg(mCurrentPage+1, PAGE_SIZE, true);
    }
}
