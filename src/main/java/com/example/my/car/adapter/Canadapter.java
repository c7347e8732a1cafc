/*
 * Shows news entries in three layouts chosen from each entry's news_type, and opens
 * NewsxiangActivity with the entry's id and title when any row is tapped. getItemViewType maps the
 * type to a view type, onCreateViewHolder picks the layout and holder class for it, and
 * onBindViewHolder fills that holder by checking its class. Every image except two fixed ones is
 * loaded with Glide from the backend host joined to the entry's img_array value.
 */
package com.example.my.car.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.my.car.R;
import com.example.my.car.activity.NewsxiangActivity;
import com.example.my.car.bean.ScangBean;

import java.util.List;

public class Canadapter extends RecyclerView.Adapter{
    /**
     * Field initializers run in order, so Num1 is 0, Num2 is 1 and Num3 is 2; these are the
     * view-type codes.
     */
    private int Num1=0;
    private int Num2=Num1+1;
    private int Num3=Num2+1;
    Context context;
    List<ScangBean.DataBean.ListArrayBean> news_array;
    public Canadapter(Context context, List<ScangBean.DataBean.ListArrayBean> news_array) {
        this.context = context;
        this.news_array = news_array;
    }
    @Override
    public int getItemViewType(int position) {
        // news_type minus one selects the view type: news_type 1 gives 0, 2 gives 1, 3 gives 2,
        // and any other value, such as 4 or 0, gives 5.
        return (news_array.get(position).getNews_type()-1)==Num1?Num1:(news_array.get(position).getNews_type()-1)==Num2?Num2:(news_array.get(position).getNews_type()-1)==Num3?Num3:5;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder=null;
        View view;
        if (viewType==Num1){
            view = LinearLayout.inflate(context, R.layout.muti_item3, null);
            holder = new WViewHolder1(view);
        }else if (viewType==Num2){
            view = LinearLayout.inflate(context, R.layout.muti_item4, null);
            holder = new QViewHolder1(view);
        }else{
            view = LinearLayout.inflate(context, R.layout.muti_item5, null);
            holder = new GViewHolder1(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,final int position) {
        // Holders are told apart by class, which matches the layout chosen in onCreateViewHolder
        // for the same view type.
        if (holder instanceof WViewHolder1){
            WViewHolder1 wViewHolder1  = (WViewHolder1)holder;
            // Adding "" turns a null title or address into the text "null" instead of passing null
            // to setText.
            wViewHolder1.item3.setText(news_array.get(position).getNews_title()+"");
            Glide.with(context).load("http://backend.example:8080/"+news_array.get(position).getImg_array()).into(wViewHolder1.imageView);
            wViewHolder1.item3_text.setText(news_array.get(position).getNews_address()+"");
        }else if (holder instanceof QViewHolder1){
            QViewHolder1 qViewHolder1 =  (QViewHolder1)holder;
            qViewHolder1.item4.setText(news_array.get(position).getNews_title());
            qViewHolder1.item41.setText(news_array.get(position).getNews_address());
            // The second and third images are fixed addresses, the same for every row of this
            // type; only the first comes from the entry.
            Glide.with(context).load("http://img2.qcdqcdn.com/group2/M00/67/92/ooYBAFqcqW2AFmn6AAUcNTSFI-I069_630x5000.jpg").into(qViewHolder1.image_view2_2);
            Glide.with(context).load("http://img2.qcdqcdn.com/group2/M00/67/92/ooYBAFqcqWuATl7MAAV5mxK6ovE956_630x5000.jpg").into(qViewHolder1.image_view2_3);
            Glide.with(context).load("http://backend.example:8080/"+news_array.get(position).getImg_array()).into(qViewHolder1.image_view2_1);
        }else {
            GViewHolder1 gViewHolder1 = (GViewHolder1) holder;
            gViewHolder1.item5_text.setText(news_array.get(position).getNews_title());
            Glide.with(context).load("http://backend.example:8080/"+news_array.get(position).getImg_array()).into(gViewHolder1.imageView3);
            Log.i("substring+1",news_array.get(position).getImg_array());
        }

        // Set for every view type, so each row type opens the same detail screen.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, NewsxiangActivity.class);
                intent.putExtra("id",news_array.get(position).getNews_id());
                intent.putExtra("title",news_array.get(position).getNews_title());
                Log.i("1111aaa",""+news_array.get(position).getNews_id());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return news_array.size();
    }


    /**
     * Holder for view type 0, with a title, one image and an address line from muti_item3.
     */
    class WViewHolder1 extends RecyclerView.ViewHolder {

        private TextView item3;
        private final ImageView imageView;
        private final TextView item3_text;

        public WViewHolder1(View itemView) {
            super(itemView);
            item3 = itemView.findViewById(R.id.item3_text);
            imageView = itemView.findViewById(R.id.image_view);
            item3_text = itemView.findViewById(R.id.text__dizi);
        }
    }


        /**
         * Holder for view type 1 from muti_item4, with a title, an address line and three image
         * views.
         */
        class QViewHolder1 extends RecyclerView.ViewHolder {
            private final TextView item4;
            private final TextView item41;
            private final ImageView image_view2_1;
            private final ImageView image_view2_2;
            private final ImageView image_view2_3;

            public QViewHolder1(View itemView) {
                super(itemView);
                item4 = itemView.findViewById(R.id.item4_text);
                item41 = itemView.findViewById(R.id.item4_text1);
                image_view2_1 = itemView.findViewById(R.id.image_view2_1);
                image_view2_2 = itemView.findViewById(R.id.image_view2_2);
                image_view2_3 = itemView.findViewById(R.id.image_view2_3);
            }
        }

        /**
         * Holder for view type 2 and the fallback from muti_item5, with one image and a title.
         */
        class GViewHolder1 extends RecyclerView.ViewHolder {
            private final ImageView imageView3;
            TextView item5_text;
            public GViewHolder1(View itemView) {
                super(itemView);
                imageView3 = itemView.findViewById(R.id.image_view3);
                item5_text = itemView.findViewById(R.id.item5_text);
            }
        }
}
