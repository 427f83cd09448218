/*
 * Answers event and event-detail queries for one date, and each query first checks a two-level
 * cache. On a hit, the stored JSON is parsed back into a list of shared beans and reported as
 * success. On a miss, the query goes to JhApi, each returned item is converted with JhConverter,
 * and a non-empty list is stored as JSON before the callback runs. The two methods share nothing
 * but the cache, and their different key prefixes keep their entries apart.
 */
package stark.common.apis;

import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.CacheDoubleStaticUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import stark.common.apis.base.HistoryEvent;
import stark.common.apis.base.HistoryEventDetail;
import stark.common.apis.juhe.JhApi;
import stark.common.apis.juhe.bean.JhHistoryEvent;
import stark.common.apis.juhe.bean.JhHistoryEventDetail;
import stark.common.base.IReqRetCallback;
import stark.common.basic.utils.MD5Utils;

public class HistoryTodayApi
{
    private final static String TAG = HistoryTodayApi.class.getSimpleName();

    public HistoryTodayApi()
    {
    }

    /**
     * 历史上的今天  事件查询
     */
    public void getHistoryTodayEvent(LifecycleOwner lifecycleOwner, String date, IReqRetCallback<List<HistoryEvent>> callback) {
        // The prefix keeps this entry apart from the detail entry cached for the same date.
        final String cacheKey = MD5Utils.strToMd5By16("historyTodayEvent" + date);
        String temp = CacheDoubleStaticUtils.getString(cacheKey);
        // A missing or empty string counts as a miss, so the request goes to the network.
        if (!TextUtils.isEmpty(temp)) {
            Log.i(TAG, "getHistoryTodayEvent: from cache.");
            List<HistoryEvent> data = GsonUtils.fromJson(temp, new TypeToken<List<HistoryEvent>>() {
            }.getType());
            if (callback != null) {
                // A cache hit always reports success with an empty message.
                callback.onResult(true, "", data);
            }
        } else {
            JhApi.getHistoryTodayEvent(lifecycleOwner, date, new IReqRetCallback<List<JhHistoryEvent>>() {
                @Override
                public void onResult(boolean success, String msg, List<JhHistoryEvent> data) {
                    List<HistoryEvent> list = null;
                    // A null or empty reply is not cached, so a later call for the same date tries
                    // the network again.
                    if (data != null && data.size() > 0) {
                        list = new ArrayList<>();
                        for (JhHistoryEvent jhEvent : data) {
                            list.add(JhConverter.convert(jhEvent));
                        }
                        // The entry is stored without an expiry argument, so this date keeps being
                        // served from the cache until the cache itself drops it.
                        CacheDoubleStaticUtils.put(cacheKey, GsonUtils.toJson(list));
                    }
                    if (callback != null) {
                        // success and msg pass through unchanged. A successful reply with no items
                        // therefore arrives as success with a null list.
                        callback.onResult(success, msg, list);
                    }
                }
            });
        }
    }

    /**
     * 历史上的今天  事件详情查询
     */
    public void getHistoryTodayEventDetail(LifecycleOwner lifecycleOwner, String date,
                                                  IReqRetCallback<List<HistoryEventDetail>> callback) {
        // Same flow as getHistoryTodayEvent, but with its own prefix, so detail and event lists
        // for one date never overwrite each other.
        final String cacheKey = MD5Utils.strToMd5By16("historyTodayEventDetail" + date);
        String temp = CacheDoubleStaticUtils.getString(cacheKey);
        if (!TextUtils.isEmpty(temp)) {
            Log.i(TAG, "getHistoryTodayEventDetail: from cache.");
            List<HistoryEventDetail> data = GsonUtils.fromJson(temp, new TypeToken<List<HistoryEventDetail>>() {
            }.getType());
            if (callback != null) {
                callback.onResult(true, "", data);
            }
        } else {
            JhApi.getHistoryTodayEventDetail(lifecycleOwner, date, new IReqRetCallback<List<JhHistoryEventDetail>>() {
                @Override
                public void onResult(boolean success, String msg, List<JhHistoryEventDetail> data) {
                    List<HistoryEventDetail> list = null;
                    if (data != null && data.size() > 0) {
                        list = new ArrayList<>();
                        for (JhHistoryEventDetail jhDetail : data) {
                            list.add(JhConverter.convert(jhDetail));
                        }
                        // What is cached is the converted HistoryEventDetail list, not the raw
                        // reply, so later cache hits are parsed straight into the target type.
                        CacheDoubleStaticUtils.put(cacheKey, GsonUtils.toJson(list));
                    }
                    if (callback != null) {
                        callback.onResult(success, msg, list);
                    }
                }
            });
        }
    }

}
