/*
 * Backs an expandable list of league standings. The names in leagues give the groups in list
 * order, and each name is the key to its rows in tables. A group view shows the league name in a
 * header TextView, and a child view fills five text fields of a row layout from one TableItem. Ids
 * are bare positions that hasStableIds declares unstable, and no row can be selected.
 */
package com.valnotia.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.valnotia.jola.R;
import com.valnotia.model.TableItem;

import java.util.HashMap;
import java.util.List;

// One group per league name; its children are that league's rows, column titles first.
public class AdapterTable extends BaseExpandableListAdapter {

    /**
     * Used only to reach the layout inflater when no view is recycled.
     */
    private Activity context;
    private List<String> leagues;
    /**
     * Every name in leagues needs an entry here: getChildrenCount and getChild read the mapped
     * list directly, so a missing key ends in a NullPointerException.
     */
    private HashMap<String, List<TableItem>> tables;

    public AdapterTable(Activity context, List<String> leagues, HashMap<String, List<TableItem>> tables) {
        this.context = context;
        this.leagues = leagues;
        this.tables = tables;
    }

    @Override
    public int getGroupCount() {
        return leagues.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return tables.get(leagues.get(groupPosition)).size();
    }

    @Override
    public String getGroup(int groupPosition) {
        return leagues.get(groupPosition);
    }

    @Override
    public TableItem getChild(int groupPosition, int childPosition) {
        // childPosition indexes the league's list exactly as stored in tables and must be below
        // getChildrenCount for that group.
        return tables.get(leagues.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // The header layout's root must itself be a TextView, because the inflated or recycled
        // view is cast straight to one.
        TextView tvLeague = (TextView) (convertView != null ? convertView
                : context.getLayoutInflater().inflate(R.layout.item_header_table, parent, false));
        tvLeague.setText(getGroup(groupPosition));
        return tvLeague;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A recycled row still holds the texts of its last item until the five setText calls below
        // overwrite every field.
        View rowView = convertView != null ? convertView
                : context.getLayoutInflater().inflate(R.layout.item_table, parent, false);
        // Each TableItem getter returns a String, so setText shows it as text; an int passed there
        // would be taken as a resource id instead.
        TableItem item = getChild(groupPosition, childPosition);
        ((TextView) rowView.findViewById(R.id.tv_table_position)).setText(item.getPosition());
        ((TextView) rowView.findViewById(R.id.tv_table_team)).setText(item.getTeamName());
        ((TextView) rowView.findViewById(R.id.tv_table_played)).setText(item.getPlayedGames());
        ((TextView) rowView.findViewById(R.id.tv_table_goal_difference)).setText(item.getGoalDifference());
        ((TextView) rowView.findViewById(R.id.tv_table_point)).setText(item.getPoint());
        return rowView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}
