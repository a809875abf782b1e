/*
 * show attaches the layout manager and adapter first, so the view shows the empty list at once,
 * and then load requests List_Url plus the key. Each call builds its own Volley queue and stops it
 * after the single answer or error. Rows are appended to the caller's list only when the status is
 * "1" and the whole array parses. Any parse error is printed and leaves the list as it was.
 */
package com.belnolix.bolpunjabiradio.utils;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.StringRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills a screen's list from the station server, as MainActivity.CallApi reads the station
 * details: the answer is {"status":"1","result":{"<key>":[...]}}; any other answer, or none,
 * leaves the list empty.
 */
public class ListApi {

    /**
     * The list must be the very list the adapter displays, since load adds to it and then notifies
     * that adapter.
     */
    public static void show(RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager, String key,
                            List<Radio_Model> list, RecyclerView.Adapter<?> adapter) {
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        load(recyclerView.getContext(), key, list, adapter);
    }

    private static void load(Context context, String key, List<Radio_Model> list, RecyclerView.Adapter<?> adapter) {
        // A new queue per call: one network thread and a disk cache of 1024 * 1024 = 1,048,576
        // bytes in the app's cache directory.
        RequestQueue mRequestQueue = new RequestQueue(new DiskBasedCache(context.getCacheDir(), 1024 * 1024),
                new BasicNetwork(new HurlStack()), 1);
        // The queue does nothing until started, so start comes before add.
        mRequestQueue.start();
        mRequestQueue.add(new StringRequest(Request.Method.GET, Constant.List_Url + key, response -> {
            // Stopping on the response, as on the error below, ends this queue's threads after its
            // one request.
            mRequestQueue.stop();
            try {
                JSONObject jsonObject = new JSONObject(response);
                // Only the string "1" counts; a missing "status" throws JSONException into the
                // catch and adds nothing.
                if (jsonObject.getString("status").equalsIgnoreCase("1")) {
                    // rows builds the whole array before addAll, so a bad element or a missing key
                    // under "result" adds no rows at all. addAll appends, so loading twice into
                    // one list duplicates its rows.
                    list.addAll(rows(jsonObject.getJSONObject("result").getJSONArray(key)));
                    // Volley delivers responses on the main thread, so the adapter can be notified
                    // directly here.
                    adapter.notifyDataSetChanged();
                }
            } catch (JSONException e) {
                // A malformed answer is only logged; the list stays empty and no error reaches the
                // screen.
                e.printStackTrace();
            }
        }, error -> mRequestQueue.stop()));
    }

    /**
     * One Radio_Model a JSON object; the keys are named as its members ("title", "youtubeid"...).
     */
    private static List<Radio_Model> rows(JSONArray jsonArray) throws JSONException {
        // optString returns "" for a missing key, so every field set from a server row is
        // non-null, unlike rows built from recordings.
        List<Radio_Model> rows = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            // An element that is not a JSON object throws here and aborts the whole array.
            JSONObject row = jsonArray.getJSONObject(i);
            Radio_Model model = new Radio_Model();
            model.setTitle(row.optString("title"));
            model.setImage(row.optString("image"));
            model.setMp3(row.optString("mp3"));
            model.setContent(row.optString("content"));
            model.setName(row.optString("name"));
            model.setDescription(row.optString("description"));
            model.setMonday(row.optString("monday"));
            model.setTuesday(row.optString("tuesday"));
            model.setWednesday(row.optString("wednesday"));
            model.setThursday(row.optString("thursday"));
            model.setFriday(row.optString("friday"));
            model.setSaturday(row.optString("saturday"));
            model.setSunday(row.optString("sunday"));
            model.setSinger(row.optString("singer"));
            model.setTime(row.optString("time"));
            model.setYoutubeid(row.optString("youtubeid"));
            rows.add(model);
        }
        return rows;
    }
}
