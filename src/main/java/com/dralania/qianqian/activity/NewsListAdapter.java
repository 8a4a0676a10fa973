/*
 * Renders the news list. Each row shows a relative publish time and the text, has a tappable
 * content area that opens the item's link, and holds a grid of images parsed from a JSON string.
 * The adapter keeps the list given to its constructor by reference, so entries added to that list
 * appear after a notify. Each row's NewsViewHolder owns an ImageGridAdapter, which bindNews
 * refills on every bind.
 */
package com.dralania.qianqian.activity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dralania.qianqian.model2.NewsListModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class NewsListAdapter extends RecyclerView.Adapter {
    final NewsListActivity activity;

    private List items;
    private LayoutInflater inflater;

    public NewsListAdapter(NewsListActivity activity, Context context, List items) {
        this.activity = activity;
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    /**
     * Turns a publish time in epoch seconds into a relative label. It splits the elapsed
     * milliseconds into days, hours, minutes and seconds and picks the largest nonzero unit.
     * Example: 3 hours 20 minutes ago gives delta 12,000,000 ms, deltaDay 0 and deltaHour 3, so
     * the label is 3 with the hours suffix.
     */
    private String formatTime(String time) {
        SimpleDateFormat sdfSend = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        String deltaStr = "";
        try {
            Date nowDate = new Date();
            // time is given in seconds
            Date targetDate = new Date(1000l * Long.valueOf(time));
            long delta = nowDate.getTime() - targetDate.getTime();

            long deltaDay = delta / (1000l * 60 * 60 * 24);
            long deltaHour = delta / (1000l * 60 * 60)
                    - 24 * deltaDay;
            long deltaMinute = delta / (1000l * 60)
                    - 24 * deltaDay * 60
                    - 60 * deltaHour;
            long deltaSecond = delta / (1000l)
                    - 24 * deltaDay * 60 * 1000
                    - 60 * deltaHour * 60
                    - 60 * deltaMinute;
            // More than 30 days collapses to a fixed label instead of a count. A future time makes
            // every part zero or negative and falls through to the just-now label.
            if (deltaDay > 30)
                deltaStr = "n天前";
            else if (deltaDay > 0)
                deltaStr = deltaDay + "天前";
            else if (deltaHour > 0)
                deltaStr = deltaHour + "小时前";
            else if (deltaMinute > 0)
                deltaStr = deltaMinute + "分钟前";
            else if (deltaSecond > 0)
                deltaStr = deltaSecond + "秒前";
            else
                deltaStr = "刚刚";
        } catch (Exception e) {
        }
        // A null or non-numeric time makes Long.valueOf throw; the exception is swallowed and the
        // empty string is returned.
        return deltaStr;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createNewsHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever produces NewsViewHolder.
        bindNews((NewsViewHolder) holder, position);
    }

    public void bindNews(NewsViewHolder holder, int position) {
        final NewsListModel.Data data = (NewsListModel.Data) items.get(position);

        holder.timeText.setText(this.formatTime(data.publishTime));
        holder.contentText.setText(data.text);
        holder.contentLayout.setOnClickListener(new NewsLinkClickListener(this, data));
        // A fresh list is built on each bind, so setItems hands the grid a list that belongs to
        // this row alone.
        List<AddNewsActivity.UploadBean> imageUrls = new ArrayList<AddNewsActivity.UploadBean>();
        {
            JsonParser parser = new JsonParser();
            // data.imgs must be JSON text. A JSON array is turned element by element into
            // UploadBeans with the activity's Gson, and any other JSON value leaves the grid
            // empty.
            JsonElement ele = parser.parse(data.imgs);

            JsonArray array = ele.isJsonArray() ? ele.getAsJsonArray() : null;
            if (array != null) {
                for (JsonElement item : array) {
                    AddNewsActivity.UploadBean bean = this.activity.gson.fromJson(item, AddNewsActivity.UploadBean.class);
                    imageUrls.add(bean);
                }
            }
        }
        ((ImageGridAdapter) holder.imageGrid.getAdapter()).setItems(imageUrls);
        ((ImageGridAdapter) holder.imageGrid.getAdapter()).notifyDataSetChanged();
        holder.imageGrid.setOnTouchInvalidPositionListener(new InvalidPositionTouchListener(this));
    }

    public NewsViewHolder createNewsHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent but not attached, as RecyclerView requires for item views.
        View itemView = inflater.inflate(2130968619, parent, false);
        return new NewsViewHolder(this, itemView);
    }
}
