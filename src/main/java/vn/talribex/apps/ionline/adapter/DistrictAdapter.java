/*
 * Binds a list of ChargeDetail items to rows showing a name and a priority badge. getView reuses
 * recycled rows through a DistrictViewHolder kept in the row's tag, sets the name, then maps the
 * priority to one of five drawables or clears the badge.
 */
package vn.talribex.apps.ionline.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import ivegas.taltenor2015.vegasok1.bai1202.R;

import java.util.ArrayList;

import vn.talribex.apps.ionline.model.ChargeDetail;

public final class DistrictAdapter extends ArrayAdapter<ChargeDetail> {

    /**
     * Same list passed to the superclass; getCount and getView read this reference directly.
     */
    private ArrayList<ChargeDetail> districts;
    private LayoutInflater inflater;


    public DistrictAdapter(Context context, ArrayList<ChargeDetail> districts) {
        super(context, R.layout.dictrict_item, districts);
        this.districts = districts;
        this.inflater =
            (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return districts.size();
    }

    @Override
    public View getView(int pos, View row, ViewGroup parent) {
        DistrictViewHolder holder;

        // Views are inflated and looked up only for a new row; a recycled row brings its holder in
        // the tag, so findViewById is not repeated.
        if (row == null) {
            row = inflater.inflate(R.layout.dictrict_item, null);

            holder = new DistrictViewHolder();
            holder.nameView = (TextView) row.findViewById(R.id.district_name);
            holder.qualityView = row.findViewById(R.id.district_quality);

            row.setTag(holder);
        } else {
            holder = (DistrictViewHolder) row.getTag();
        }

        ChargeDetail district = districts.get(pos);
        // Any exception while binding is swallowed, leaving the row partly bound rather than
        // failing the whole list.
        try {
            holder.nameView.setText(district.getName());

            // Integer.MIN_VALUE marks that no drawable matched, since no case assigns it.
            int resId = Integer.MIN_VALUE;
            int qua = district.getPriority();
            // Priorities above 5 are clamped, so 7 shows the same badge as 5; zero or negative
            // values match no case.
            if (qua > 5) {
                qua = 5;
            }
            switch (qua) {
                case 1:
                    resId = R.drawable.qat1;
                    break;
                case 2:
                    resId = R.drawable.qat2;
                    break;
                case 3:
                    resId = R.drawable.qat3;
                    break;
                case 4:
                    resId = R.drawable.qat4;
                    break;
                case 5:
                    resId = R.drawable.qat5;
                    break;
            }
            // Clearing the background for unmatched priorities stops a recycled row from keeping
            // the previous item's badge.
            if (resId == Integer.MIN_VALUE) {
                holder.qualityView.setBackgroundDrawable(null);
            } else {
                holder.qualityView.setBackgroundResource(resId);
            }
        } catch (Exception ex) {
        }

        return row;
    }
}
