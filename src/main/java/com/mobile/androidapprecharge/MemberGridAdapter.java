package com.mobile.androidapprecharge;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.remartpayments.app.R;

import java.util.ArrayList;

public class MemberGridAdapter extends BaseAdapter {
    private final Context context;
    private final int layoutResourceId;
    private ArrayList<MemberItem> gridData;

    public MemberGridAdapter(Context context, int layoutResourceId, ArrayList<MemberItem> gridData, Activity activity) {
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.gridData = gridData;
    }

    public void setGridData(ArrayList<MemberItem> gridData) {
        this.gridData = gridData;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return gridData.size();
    }

    @Override
    public MemberItem getItem(int position) {
        return gridData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(context).inflate(layoutResourceId, parent, false);
        }
        MemberItem item = getItem(position);
        ((TextView) row.findViewById(R.id.tvName)).setText(item.getName());
        ((TextView) row.findViewById(R.id.tvId)).setText("Id: " + item.getId());
        ((TextView) row.findViewById(R.id.tvUsername)).setText("Username: " + item.getUsername());
        ((TextView) row.findViewById(R.id.tvMobile)).setText("Mobile: " + item.getMobile());
        ((TextView) row.findViewById(R.id.tvBalance)).setText("Balance: " + item.getBalance());
        ((TextView) row.findViewById(R.id.tvDmr)).setText("DMR: " + item.getDmr());
        ((TextView) row.findViewById(R.id.tvCreditId)).setText("Credit Id: " + item.getCreditId());
        return row;
    }
}
