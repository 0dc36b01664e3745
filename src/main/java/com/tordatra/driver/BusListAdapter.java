/*
 * Feeds BusItem rows into a list view, showing each bus number with a round status label. getView
 * inflates activity_profile_item only when no recycled view is offered, then sets the text of both
 * views every time, so a reused row never keeps another bus's values.
 */
package com.tordatra.driver;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class BusListAdapter extends BaseAdapter {
    List<BusItem> items;
    Context context;

    public BusListAdapter(List<BusItem> items, Context context){
        this.items=items;
        this.context=context;
    }
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v;
        // A null convertView means the list has no row to reuse; inflating with attachToRoot false
        // lets the list attach the row itself.
        if(convertView==null){
            LayoutInflater inflater= (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v=inflater.inflate(R.layout.activity_profile_item,parent,false);
        }else {
            v=convertView;
        }
        TextView status= (TextView) v.findViewById(R.id.status);
        // Status YES shows Stop on the primary-dark circle; any other value shows Start on green.
        if (items.get(position).status.equals("YES")){
            status.setText("Stop");
            status.setBackgroundResource(R.drawable.circle_dark_primary);

        }else{
            status.setText("Start");
        status.setBackgroundResource(R.drawable.circle_dark_green);

        }
        TextView busNumber= (TextView) v.findViewById(R.id.busNumber);
        busNumber.setText(items.get(position).busNumber);
        return v;
    }
}
