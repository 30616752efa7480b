/*
 * Builds ListView rows for a list of Fixture objects, where each object's getTipe value makes it
 * either a match row or a section header. Header rows are reported as pinned, so
 * PinnedSectionListView keeps the current header stuck at the top while the list scrolls. The type
 * passed to the constructor, RESULT or SCHEDULE, decides whether match rows show the score or hide
 * it and tint the time. getItemViewType and getView both read the list given to the constructor,
 * so entries and positions always come from that same list.
 */
package com.valnotia.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.valnotia.helper.FixtureHelper;
import com.valnotia.jola.R;
import com.valnotia.model.Fixture;

import de.halfbit.pinnedsection.PinnedSectionListView;

import java.util.List;

@SuppressWarnings("WeakerAccess")
public class AdapterFixtureSection extends ArrayAdapter<Fixture>
        implements PinnedSectionListView.PinnedSectionListAdapter{

    private Activity context;
    private List<Fixture> list;
    /**
     * RESULT shows goals; any other value hides both goal views, and only SCHEDULE also applies
     * the accent colour to the time.
     */
    private int type;

    public static final int RESULT = 1;
    public static final int SCHEDULE = 2;

    public AdapterFixtureSection(Activity context, List<Fixture> items, int type){
        super(context, R.layout.item_fixture, items);
        this.context = context;
        this.list = items;
        this.type = type;
    }

    @Override
    public int getViewTypeCount() {
        // There are two row layouts, match and header, and ListView expects every value returned
        // by getItemViewType to be below this count.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // The model's own tipe is used as the view type, so Fixture.ITEM and Fixture.SECTION must
        // be distinct and fall within the range set by getViewTypeCount.
        return list.get(position).getTipe();
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        return viewType == Fixture.SECTION; // this is for the header
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        // If getTipe matches neither case, this blank View is returned with an empty holder,
        // because the second switch skips it as well.
        View rowView = new View(this.context);

        // get the model based on position
        Fixture item = list.get(position);

        // convertView is ignored, so every call inflates a new row and builds a new holder.
        LayoutInflater inflater = this.context.getLayoutInflater();
        AdapterFixtureSection.ViewHolder viewHolder = new AdapterFixtureSection.ViewHolder();

        switch (item.getTipe()){
            case Fixture.ITEM:	rowView = inflater.inflate(R.layout.item_fixture, null);
                viewHolder.tvJam = (TextView) rowView.findViewById(R.id.tv_date);
                viewHolder.tvTimHome = (TextView) rowView.findViewById(R.id.tv_team_home);
                viewHolder.tvTimAway = (TextView) rowView.findViewById(R.id.tv_team_away);
                viewHolder.tvHomeGoal = (TextView) rowView.findViewById(R.id.tv_home_goal);
                viewHolder.tvAwayGoal = (TextView) rowView.findViewById(R.id.tv_away_goal);
                break;
            case Fixture.SECTION:	rowView = inflater.inflate(R.layout.item_header, null);
                viewHolder.tvTanggalHeader = (TextView) rowView.findViewById(R.id.tv_header_tanggal);
                break;
        }

        // store the holder with the view
        rowView.setTag(viewHolder);

        switch (item.getTipe()) {
            case Fixture.ITEM:
                viewHolder.tvJam.setText(FixtureHelper.convertTime(item.getDate()));
                // Upcoming matches get their time drawn in the accent colour, which sets them
                // apart from played results.
                if (type == SCHEDULE) {
                    viewHolder.tvJam.setTextColor(ContextCompat.getColor(context, R.color.accent));
                }
                viewHolder.tvTimHome.setText(item.getHomeTeamName());
                viewHolder.tvTimAway.setText(item.getAwayTeamName());

                // Putting the team TextViews in the selected state is what TextView marquee
                // ellipsizing needs before it will scroll long names.
                viewHolder.tvTimHome.setSelected(true);
                viewHolder.tvTimAway.setSelected(true);

                // Only result lists call getResult(), and the string concatenation turns each goal
                // value into text for setText.
                if (type == RESULT){
                    viewHolder.tvHomeGoal.setText(item.getResult().getGoalsHomeTeam()+"");
                    viewHolder.tvAwayGoal.setText(item.getResult().getGoalsAwayTeam()+"");
                } else {
                    viewHolder.tvHomeGoal.setVisibility(View.GONE);
                    viewHolder.tvAwayGoal.setVisibility(View.GONE);
                }
                break;
            case Fixture.SECTION:
                // The header text is a league name: the competition link is cut after its first 45
                // characters, the rest is parsed as an int and FixtureHelper.getLeague maps it. A
                // link shorter than 45 characters makes substring throw, and a non-numeric
                // remainder makes parseInt throw NumberFormatException.
                String leagueById = item.getLinks().getCompetition().getLink();
                int league = Integer.parseInt(leagueById.substring(45));
                viewHolder.tvTanggalHeader.setText(FixtureHelper.getLeague(league));
                break;
        }

        return rowView;
    }

    /**
     * Match rows fill the first five fields and header rows fill only tvTanggalHeader, so the
     * other fields stay null for that row.
     */
    static class ViewHolder {
        protected TextView tvJam;
        protected TextView tvHomeGoal;
        protected TextView tvAwayGoal;
        protected TextView tvTimHome;
        protected TextView tvTimAway;
        protected TextView tvTanggalHeader;
    }
}
