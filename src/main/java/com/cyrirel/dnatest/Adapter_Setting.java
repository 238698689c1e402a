/*
 * Supplies list rows for moodlist entries, each showing the name and a tick image that is checked
 * when the name contains current_value. getView inflates the row layout only when there is no view
 * to recycle and keeps its views in a View_Holder set as the tag, so recycled rows skip the
 * lookups. Count and items come straight from data_list, and each item's id is its position.
 */
package com.cyrirel.dnatest;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class Adapter_Setting extends BaseAdapter


{
    public constants constant;
    public SharedP sharedpref;
    public Activity activity;
    public LayoutInflater l_Inflater;
    public ArrayList<moodlist> data_list;
    public String current_value;
    /**
     * Constructor
     * @param act
     *            The current activity
     */
    public Adapter_Setting(Activity act, ArrayList<moodlist> data,String value) {
        this.activity=act;
        this.data_list=data;
        this.current_value=value;

        sharedpref=new SharedP(this.activity);

       l_Inflater=(LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        notifyDataSetChanged();
    }

    public int getCount() {
        return data_list.size();
    }

    public Object getItem(int position) {
        return data_list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        View_Holder holder=null;
        // A null convertView means there is no row to recycle; otherwise the holder stored with
        // setTag is reused.
        if(convertView==null){

            convertView = l_Inflater.inflate(R.layout.row_setting_screen, null);
            holder = new View_Holder();
            holder.mood_textview=convertView.findViewById(R.id.text_mood);
            holder.tick_img=convertView.findViewById(R.id.tick_box);

            convertView.setTag(holder);
        }else {
            holder = (View_Holder)convertView.getTag();
         }

        holder.mood_textview.setText("" + data_list.get(position).getMood());
        // Every row is reset to unchecked first because a recycled view still shows the previous
        // row's tick.
        int resId = activity.getResources().getIdentifier("tickuncheck", "drawable", activity.getPackageName());
        holder.tick_img.setBackgroundResource(resId);

        // contains makes this a substring test, e.g. a current_value of "Pan" ticks both Panther
        // and Panda.
        if(data_list.get(position).getMood().contains(current_value)){
            int resIdd = activity.getResources().getIdentifier("tickchecked", "drawable", activity.getPackageName());
            holder.tick_img.setBackgroundResource(resIdd);
        }
        return convertView;
    }


    /**
     * Stored as a row's tag so getView can reach the views of a recycled row.
     */
    class View_Holder{

        public TextView mood_textview;
        public ImageView smiley_img;
        public ImageView tick_img;

    }

}
