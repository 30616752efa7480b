/*
 * Builds ListView rows for a schedule list in which tipe 0 marks a match row and tipe 1 a date
 * header, and header rows are pinned by PinnedSectionListView. getItemViewType returns tipe
 * directly, which fits the two view types reported by getViewTypeCount. Match rows combine the
 * competition, the kickoff hour with a WIB suffix, both teams and the television channel. Headers
 * show the date as formatted by Helper.convertDateHeader.
 */
package com.valnotia.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnotia.helper.Helper;
import com.valnotia.jola.R;
import com.valnotia.model.Schedule;

import de.halfbit.pinnedsection.PinnedSectionListView;

import java.util.List;

@SuppressWarnings("WeakerAccess")
public class AdapterSchedule extends ArrayAdapter<Schedule>
implements PinnedSectionListView.PinnedSectionListAdapter{

    private Activity context;
    private List<Schedule> list;

    public AdapterSchedule(Activity context, List<Schedule> items){
        super(context, R.layout.item_jadwal, items);
        this.context = context;
        this.list = items;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // With a count of 2, ListView accepts only 0 or 1 here, which matches the two tipe cases
        // handled in getView.
        return list.get(position).getTipe();
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        return viewType == 1; // this is for the header
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        // If tipe is neither 0 nor 1, this blank View is returned with an empty holder.
        View rowView = new View(this.context);

        // get the model based on position
        Schedule item = list.get(position);

        // convertView is ignored, so each call inflates a new row.
        LayoutInflater inflater = this.context.getLayoutInflater();
        AdapterSchedule.ViewHolder viewHolder = new AdapterSchedule.ViewHolder();

        switch (item.getTipe()){
            case 0:	rowView = inflater.inflate(R.layout.item_jadwal, null);
                viewHolder.layoutItem = (LinearLayout) rowView.findViewById(R.id.lay_item);
                viewHolder.tvLiga = (TextView) rowView.findViewById(R.id.tv_liga);
                viewHolder.tvJam = (TextView) rowView.findViewById(R.id.tv_jam);
                viewHolder.tvTimHome = (TextView) rowView.findViewById(R.id.tv_tim_home);
                viewHolder.tvTimAway = (TextView) rowView.findViewById(R.id.tv_tim_away);
                viewHolder.tvTelevisi = (TextView) rowView.findViewById(R.id.tv_televisi);
                break;
            case 1:	rowView = inflater.inflate(R.layout.item_header, null);
                viewHolder.layoutHeader = (LinearLayout) rowView.findViewById(R.id.lay_header);
                viewHolder.tvTanggalHeader = (TextView) rowView.findViewById(R.id.tv_header_tanggal);
                break;
        }

        // store the holder with the view
        rowView.setTag(viewHolder);

        String stringMain = null;
        switch (item.getTipe()) {
            case 0:
                // For example, a competition of "X" with an hour of "19:30" gives "X - 19:30 WIB".
                // The hour text itself comes from Helper.convertToHour.
                String time = Helper.convertToHour(item.getDate()) + " WIB";
                stringMain = item.getCompetition()+" - "+time;
                viewHolder.tvLiga.setText(stringMain);
                // The middle text is always " VS ", because schedule rows carry no score.
                viewHolder.tvJam.setText(" VS ");
                viewHolder.tvTimHome.setText(item.getHometeam());
                viewHolder.tvTimAway.setText(item.getAwayteam());
                viewHolder.tvTelevisi.setText(item.getTelevision());

                // The selected state lets long team names scroll when the TextView uses marquee
                // ellipsizing.
                viewHolder.tvTimHome.setSelected(true);
                viewHolder.tvTimAway.setSelected(true);
                break;
            case 1:
                viewHolder.tvTanggalHeader.setText(Helper.convertDateHeader(item.getDate()));
                break;
        }

        return rowView;
    }

    /**
     * Match rows fill tvLiga through tvTelevisi plus layoutItem, and header rows fill layoutHeader
     * and tvTanggalHeader, so the remaining fields stay null for that row.
     */
    static class ViewHolder {
        protected TextView tvLiga;
        protected TextView tvJam;
        protected TextView tvTimHome;
        protected TextView tvTimAway;
        protected TextView tvTelevisi;
        protected ImageView ivItemSeparator;
        protected TextView tvTanggalHeader;
        protected LinearLayout layoutHeader;
        protected LinearLayout layoutItem;
    }
}
