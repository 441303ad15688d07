/*
 * Sends collect, uncollect and note-delete requests through Retrofit, reports each outcome to
 * listeners and shows toasts on the application context. Collect results go to the CollectListener
 * given at construction, with the new state and the request type. Delete results go to a
 * NoteDeleteListener that can be set any time before the reply is handled. The NoteBean overloads
 * also set the bean's has_fav to "1" or "0" on success, while the String overloads leave that to
 * the listener. All calls are asynchronous, and a null body or a network failure gives neither a
 * callback nor a toast.
 */
package com.syrodex.acupoint.util;

import android.content.Context;
import android.widget.Toast;

import com.syrodex.acupoint.R;
import com.syrodex.acupoint.service.NoteService;
import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.model.NoteBean;
import com.welnenix.yangsheng.model.RequestBean;
import com.welnenix.yangsheng.service.RetrofitManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NoteCollectUtils {
    /**
     * Called unchecked on every successful collect or uncollect, so it must not be null.
     */
    private CollectListener collectListener;

    private NoteDeleteListener noteDeleteListener;

    public interface CollectListener {
        /**
         * isCollect is the state after the request, and type is the same type string that was
         * passed to the request.
         */
        void collectStatus(boolean isCollect, String type);
    }

    public interface NoteDeleteListener{
        /**
         * id is the id given to deleteNotes; error and msg are the reply's own fields, passed on
         * whether or not the delete worked.
         */
        void noteDeleteStatus(String id,int error, String msg);
    }

    public NoteCollectUtils(Context context, CollectListener listener) {
        collectListener = listener;
    }

    public void addCollect(final String type, final NoteBean dataBean) {
        RetrofitManager.getRetrofit().create(NoteService.class).addCollect(type, dataBean.getId())
                .enqueue(new Callback<RequestBean>() {
                    @Override
                    public void onResponse(Call<RequestBean> call, Response<RequestBean> response) {
                        RequestBean bean = response.body();
                        if(bean != null){
                            if(bean.getError() == 0){
                                collectListener.collectStatus(true, type);
                                dataBean.setHas_fav("1");
                                mToast(R.string.collect_success);
                            } else {
                                // An error of -1 whose message says the item is already collected
                                // turns this call into an uncollect. A repeated collect therefore
                                // acts as a toggle, and the listener hears false.
                                if(bean.getError() == -1 && bean.getMsg().contains("已收藏过ID")){
                                    cancelCollect(type, dataBean);
                                } else {
                                    mToast(bean.getMsg());
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<RequestBean> call, Throwable t) {
                        t.printStackTrace();
                    }
                });
    }

    /**
     * Same request as the NoteBean overload but without the toggle: every nonzero error only shows
     * the server's message.
     */
    public void addCollect(final String type, final String noteId) {
        RetrofitManager.getRetrofit().create(NoteService.class).addCollect(type, noteId)
                .enqueue(new Callback<RequestBean>() {
                    @Override
                    public void onResponse(Call<RequestBean> call, Response<RequestBean> response) {
                        RequestBean bean = response.body();
                        if(bean != null){
                            if(bean.getError() == 0){
                                collectListener.collectStatus(true, type);
                                mToast(R.string.collect_success);
                            } else {
                                mToast(bean.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<RequestBean> call, Throwable t) {
                        t.printStackTrace();
                    }
                });
    }

    /**
     * On success the bean is set back to not collected. A network failure does nothing at all.
     */
    public void cancelCollect(final String type, final NoteBean dataBean) {
        RetrofitManager.getRetrofit().create(NoteService.class).deleteCollect(type, dataBean.getId())
                .enqueue(new Callback<RequestBean>() {
                    @Override
                    public void onResponse(Call<RequestBean> call, Response<RequestBean> response) {
                        RequestBean bean = response.body();
                        if(bean != null) {
                            if(bean.getError() == 0){
                                collectListener.collectStatus(false, type);
                                dataBean.setHas_fav("0");
                                mToast(R.string.cancel_collect_success);
                            } else {
                                mToast(bean.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<RequestBean> call, Throwable t) {

                    }
                });
    }

    public void cancelCollect(final String type, final String noteId) {
        RetrofitManager.getRetrofit().create(NoteService.class).deleteCollect(type, noteId)
                .enqueue(new Callback<RequestBean>() {
                    @Override
                    public void onResponse(Call<RequestBean> call, Response<RequestBean> response) {
                        RequestBean bean = response.body();
                        if(bean != null) {
                            if(bean.getError() == 0){
                                collectListener.collectStatus(false, type);
                                mToast(R.string.cancel_collect_success);
                            } else {
                                mToast(bean.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<RequestBean> call, Throwable t) {

                    }
                });
    }

    /**
     * Can be set after deleteNotes is called, as long as it is set before the reply is handled.
     */
    public void setNoteDeleteListener(NoteDeleteListener listener){
        noteDeleteListener = listener;
    }

    public void deleteNotes(final String id) {
        RetrofitManager.getRetrofit().create(NoteService.class).deleteNotes(id)
                .enqueue(new Callback<RequestBean>() {
                    @Override
                    public void onResponse(Call<RequestBean> call, Response<RequestBean> response) {
                        RequestBean bean = response.body();
                        // The listener gets every parsed reply, errors included, so it must check
                        // the error code itself.
                        if(bean != null && noteDeleteListener != null) {
                            noteDeleteListener.noteDeleteStatus(id,bean.getError(), bean.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<RequestBean> call, Throwable t) {

                    }
                });
    }

    /**
     * Uses the application context, so the toast does not depend on the calling screen still being
     * open.
     */
    protected void mToast(String info) {
        Toast.makeText(MyApp.getInstance(), info, Toast.LENGTH_SHORT).show();
    }
    protected void mToast(int id) {
        mToast(MyApp.getInstance().getString(id));
    }
}
