/*
 * Feeds a RecyclerView from a list of LiveScoreApp entries, drawing position 0 as a header and
 * every later position as an app row. onCreateViewHolder picks the layout from the view type, and
 * onBindViewHolder casts the holder back using the same type, so both methods depend on
 * getItemViewType answering the same way for a position. App rows show a name and an icon loaded
 * with Glide. Tapping a row opens the app named by its package if it can be launched, and
 * otherwise passes that package name to ActionHelper.showAppInPlayStore. For the first entry, only
 * the name is used, as the header text.
 */
package com.valnotia.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valnotia.helper.ActionHelper;
import com.valnotia.jola.R;
import com.valnotia.model.LiveScoreApp;

import java.util.List;

public class AdapterLiveScore extends  RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Index 0 supplies the header label; every later index is one app row.
     */
    private List<LiveScoreApp> dataList;
    /**
     * These are only view type tags, compared in onCreateViewHolder and onBindViewHolder.
     */
    public static final int TYPE_HEADER = 101;
    public static final int TYPE_ITEM = 102;
    private Context context;


    public AdapterLiveScore(Context context, List<LiveScoreApp> dataList){
        this.dataList = dataList;
        this.context = context;
    }


    public class ViewHolderHeader extends RecyclerView.ViewHolder{

        public TextView textHeader;

        public ViewHolderHeader(View itemView) {
            super(itemView);
            textHeader = (TextView) itemView.findViewById(R.id.tv_item_header_live_score);
        }
    }


    public class ViewHolderItem extends RecyclerView.ViewHolder{

        public TextView textTitle;
        public ImageView imageIcon;
        public LinearLayout layoutParent;

        public ViewHolderItem(View itemView) {
            super(itemView);
            layoutParent = (LinearLayout) itemView.findViewById(R.id.home_lay_parent);
            textTitle = (TextView) itemView.findViewById(R.id.home_row_title);
            imageIcon = (ImageView) itemView.findViewById(R.id.home_row_icon);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder;
        // Any view type other than TYPE_HEADER gets the app row layout. Inflating with the parent
        // and false gives the row RecyclerView layout params without attaching it, since
        // RecyclerView attaches rows itself.
        if (viewType == TYPE_HEADER) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_header_live_score, parent, false);
             viewHolder = new ViewHolderHeader(v);
        } else{
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_live_score,parent,false);
            viewHolder = new ViewHolderItem(v);
         }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holderBase, int position) {

        final LiveScoreApp item = dataList.get(position);

        // The casts below are valid only because this returns the same type that
        // onCreateViewHolder used to create the holder.
        switch (getItemViewType(position)){

            case TYPE_HEADER:
                ViewHolderHeader holderHeader = (ViewHolderHeader) holderBase;
                holderHeader.textHeader.setText(item.getName());
                break;

            case TYPE_ITEM:
                ViewHolderItem holder = (ViewHolderItem) holderBase;
                holder.textTitle.setText(item.getName());
                // Glide crops the icon to fill the view, caches it on disk with
                // DiskCacheStrategy.ALL, and shows ic_launcher if the load fails.
                Glide.with(context)
                        .load(item.getImageUrl())
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(R.drawable.ic_launcher)
                        .into(holder.imageIcon);

                // A new listener is set on every bind, so a recycled row always opens the app of
                // the item now bound to it, which is captured as final.
                holder.layoutParent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getLaunchIntentForPackage returns null when the package is not installed
                        // or has no launcher activity, and in that case the store page is shown
                        // instead.
                        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(item.getPackageName());
                        if (launchIntent != null) {
                            context.startActivity(launchIntent);//null pointer check in case package name was not found
                        } else {
                            ActionHelper.showAppInPlayStore(context, item.getPackageName());
                        }

                    }
                });

                break;
        }

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is a header. An empty list reports a count of zero, so RecyclerView
        // never asks for a type.
        if (position == 0){
            return TYPE_HEADER;
        }
        return TYPE_ITEM;
    }


}
