/*
 * Loads a customer-service ticket list for the current member one page at a time, deletes single
 * tickets, and checks the reply count, passing results to a CSResponseContract.View. start() reads
 * the member and then loads page 0. Later calls either reload page 0 or fetch the page after the
 * one the server last reported. Every request sends member credentials to a path on the preferred
 * platform base URL and shows or stops the view's loading state around the call. A body is treated
 * as successful only when its "code" field is "1000". start() must run before any other call,
 * because each request reads mMember, which only start() assigns.
 */
package epd.module.CS.response.presenter;

import android.content.Context;

import com.talnora.core.tools.EfunToast;
import com.google.gson.Gson;

import epd.config.PlatformContext;
import epd.config.bean.Member;
import epd.module.CS.response.CSResponseContract;
import epd.module.CS.response.bean.CSResponseModuleBean;
import epd.utils.HttpUtil.EpdRequestClient;
import epd.utils.HttpUtil.bean.EpdRequestBean;
import epd.utils.HttpUtil.callback.EpdRequestCallback;
import epd.utils.log.PlatformLogUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CSResponsePresenter implements CSResponseContract.Presenter {
    private Context mContext;
    private CSResponseContract.View mView;
    private Gson mGson;
    private Member mMember;
    /**
     * Page number from the last successful list response. loadMoreCall adds one to it, so it is
     * used as a zero-based index like the first request's page 0.
     */
    private int mCurrentPage;
    /**
     * Page count from the last successful list response. It is compared with mCurrentPage to
     * decide whether more pages exist.
     */
    private int totalPage;
    private static final int PAGE_SIZE = 10;
    /**
     * All rows loaded so far across pages, in server order. deleteQuestion reads it by index and
     * hands the whole list to the view after each change.
     */
    private ArrayList<CSResponseModuleBean.ResultBean> data = new ArrayList<>();
    public CSResponsePresenter(Context mContext, CSResponseContract.View mView) {
        this.mContext = mContext;
        this.mView = mView;
        this.mGson = new Gson();
    }

    @Override
    public void start() {
        // The member is cached once here, so credentials that change later are not picked up until
        // start runs again.
        mMember = PlatformContext.getMember();
        getQuestionList(0, PAGE_SIZE, false);
    }

    @Override
    public void getQuestionList(int page,int pageSize,final boolean isLoadMore) {
        if(!isLoadMore){
            mView.showLoading();
        }
        HashMap<String, String> params = new HashMap<>();
        // uid, language, sign and timestamp all come from the cached member, so a null mMember
        // fails here before any request is made.
        params.put("uid", String.valueOf(mMember.getUid()));
        params.put("platform", PlatformContext.getArea());
        params.put("language", mMember.getLanguage());
        params.put("sign", mMember.getSign());
        params.put("timestamp", mMember.getTimestamp());
        params.put("currentPage", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        EpdRequestClient.newCall(
                new EpdRequestBean.Builder()
                        .url(PlatformContext.getPlatUrlMaps().get("efunPlatformPreferredUrl") + "cs_getList.shtml")
                        .params(params)
                        .callback(new EpdRequestCallback() {
                            @Override
                            public void onSuccess(String s) {
                                mView.stopLoading();
                                try {
                                    JSONObject jsonObject = new JSONObject(s);
                                    // Any other code leaves data and the view untouched. Only the
                                    // spinner, already stopped above, reflects the reply.
                                    if (jsonObject.optString("code").equals("1000")) {
                                        CSResponseModuleBean questionModuleBean = mGson.fromJson(s, CSResponseModuleBean.class);
                                        // Worked example: with totalPage 3 and currentPage 1,
                                        // 1+1<3 gives hasMore true. With currentPage 2, 3<3 is
                                        // false and the view stops asking for more.
                                        totalPage = questionModuleBean.getTotalPage();
                                        mCurrentPage = questionModuleBean.getCurrentPage();
                                        if(!isLoadMore){
                                            // Only a fresh load clears the list, so a refresh
                                            // discards every page appended by earlier load-mores.
                                            data.clear();
                                        }
                                        for (CSResponseModuleBean.ResultBean resultBean :
                                                questionModuleBean.getResult()) {
                                            data.add(resultBean);
                                        }
                                        //判断之后时候还有数据可以获取
                                        if(mCurrentPage+1<totalPage){
                                            // setHasMore is called before setData so the view's
                                            // footer, drawn inside setData, reflects this page's
                                            // result.
                                            mView.setHasMore(true);
                                        }else{
                                            mView.setHasMore(false);
                                        }
                                        // The full accumulated list is sent even after a
                                        // load-more, not just the new page.
                                        mView.setData(data);
                                    }
                                } catch (JSONException e) {
                                    // A body that is not JSON only prints the trace. The list and
                                    // the has-more flag keep their previous values.
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError() {
                                // A network failure only stops the spinner and logs. mCurrentPage
                                // is unchanged, so the next load-more asks for the same page
                                // again.
                                mView.stopLoading();
                                PlatformLogUtil.logI("请求失败");
                            }
                        }).build(),
                mContext,
                EpdRequestClient.EnumRequest.GET).execute();
    }

    @Override
    public void refreshCall() {
        // Same request as start() but without re-reading the member.
        getQuestionList(0, PAGE_SIZE, false);
    }

    @Override
    public void loadMoreCall() {
        // Example: if the last response reported currentPage 1, this requests page 2 and appends
        // its rows.
        getQuestionList(mCurrentPage+1, PAGE_SIZE, true);
    }

    @Override
    public void deleteQuestion(final int questionId) {
         mView.showLoading();
        // The row itself is kept, so the reply removes this ticket even if the list changed meanwhile.
        final CSResponseModuleBean.ResultBean row = data.get(questionId);
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", String.valueOf(mMember.getUid()));
        params.put("platform", PlatformContext.getArea());
        params.put("tgppid", String.valueOf(row.getTgppid()));
        params.put("sign", mMember.getSign());
        params.put("timestamp", mMember.getTimestamp());
        params.put("language", mMember.getLanguage());
        EpdRequestClient.newCall(
                new EpdRequestBean.Builder()
                        .url(PlatformContext.getPlatUrlMaps().get("efunPlatformPreferredUrl") + "cs_delete.shtml")
                        .params(params)
                        .callback(new EpdRequestCallback() {
                            @Override
                            public void onSuccess(String s) {
                            mView.stopLoading();
                                try {
                                JSONObject jsonObject = new JSONObject(s);
                                    if(jsonObject.optString("code").equals("1000")){
                                        // Removes the row that was sent, not whatever is at its
                                        // old index now.
                                        data.remove(row);
                                        mView.setData(data);
                                    }
                                    // The server's message is toasted whether or not the delete
                                    // succeeded.
                                    EfunToast.showS(mContext,jsonObject.optString("message"));
                                } catch (JSONException e) {
                                e.printStackTrace();
                                }
                            }

                        @Override
                        public void onError() {
                            mView.stopLoading();
                        PlatformLogUtil.logI("请求失败");
                        }
                    }).build(),
                mContext,
                EpdRequestClient.EnumRequest.GET).execute();
    }

    @Override
    public void checkNewReply() {
        mView.showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", String.valueOf(mMember.getUid()));
        params.put("platform", PlatformContext.getArea());
        EpdRequestClient.newCall(
                new EpdRequestBean.Builder()
                        .url(PlatformContext.getPlatUrlMaps().get("efunPlatformPreferredUrl") + "cs_checkReplyCount.shtml")
                        .params(params)
                        .callback(new EpdRequestCallback() {
                            @Override
                            public void onSuccess(String s) {
                                mView.stopLoading();
                                try {
                                JSONObject jsonObject = new JSONObject(s);
                                if(jsonObject.optString("code").equals("1000")){
                                }
                                    EfunToast.showS(mContext,jsonObject.optString("message"));
                                } catch (JSONException e) {
                                e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError() {
                                mView.stopLoading();
                                PlatformLogUtil.logI("请求失败");
                            }
                        }).build(),
                mContext,
                EpdRequestClient.EnumRequest.GET).execute();
    }
}
