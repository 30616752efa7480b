/*
 * Fills ListView cards for News items with a title, a reformatted publish time, and a tap action
 * that opens the story URL in a Custom Tab. Rows are recycled: a card and its ViewHolder are
 * inflated once, and later calls rebind the views found through the view's tag.
 */
package com.valnotia.adapter;

import android.app.Activity;
import android.net.Uri;
import android.support.customtabs.CustomTabsIntent;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnotia.helper.Helper;
import com.valnotia.jola.R;
import com.valnotia.model.News;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@SuppressWarnings("WeakerAccess")
public class AdapterNews extends ArrayAdapter<News>{

    private Activity context;
    private List<News> list;

    public AdapterNews(Activity context, List<News> listItems){
        super(context, R.layout.card_news, listItems);
        this.context = context;
        this.list = listItems;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){


        // A recycled convertView is reused as it is. Only a new row inflates card_news and
        // attaches a holder, so the getTag call below always finds one.
        View rowView = convertView;
        if(rowView == null){
            LayoutInflater inflater = this.context.getLayoutInflater();
            rowView = inflater.inflate(R.layout.card_news, null);
            // configure view holder
            AdapterNews.ViewHolder viewHolder = new AdapterNews.ViewHolder();
            viewHolder.tvJudul = (TextView) rowView.findViewById(R.id.tv_news_title);
            viewHolder.tvDate = (TextView) rowView.findViewById(R.id.tv_news_date);
            viewHolder.layItem = (LinearLayout) rowView.findViewById(R.id.lay_item);
            rowView.setTag(viewHolder);
        }

        AdapterNews.ViewHolder holder = (AdapterNews.ViewHolder)rowView.getTag();
        final News item = list.get(position);
        holder.tvJudul.setText(item.getTitle());
        // The publish time is parsed with English day and month names and a numeric zone offset.
        // The day name is passed through Helper.dayConverter, and the date is printed as
        // day-month-year with 24-hour time.
        try {
            SimpleDateFormat oldFormat = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss Z", Locale.ENGLISH);
            SimpleDateFormat newFormat = new SimpleDateFormat("EEE", Locale.ENGLISH);
            // This format sets neither a Locale nor a time zone, so the printed time is moved into
            // the device's default zone instead of keeping the feed's offset.
            SimpleDateFormat newFormat2 = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
            Date oldDate = oldFormat.parse(item.getPublishTime());
            String day = newFormat.format(oldDate);
            String day2 = Helper.dayConverter(day);
            String tanggal = newFormat2.format(oldDate);
            holder.tvDate.setText(day2 + ", " + tanggal);

        } catch (ParseException e) {
            holder.tvDate.setText(item.getPublishTime());
            e.printStackTrace();
        }

        // The listener is replaced on every call, so a recycled card opens the URL of its current
        // item. The tab toolbar uses the primary colour.
        holder.layItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                builder.setToolbarColor(ContextCompat.getColor(context,R.color.primary));
                CustomTabsIntent customTabsIntent = builder.build();
                customTabsIntent.launchUrl(context, Uri.parse(item.getUrl()));
            }
        });

        return rowView;
    }

    static class ViewHolder {
        protected TextView tvJudul;
        protected TextView tvDate;
        protected LinearLayout layItem;
    }

}
