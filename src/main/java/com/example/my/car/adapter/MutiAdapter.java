/*
 * Always shows exactly two rows: row 0 is an image banner with two fixed pictures and titles, and
 * row 1 is a nested vertical list that shows the news items through LieAdapter. setData only swaps
 * the list reference, so it must run before row 1 is bound, or the adapter must be notified
 * afterwards. Banner pictures are loaded through the nested GlideImageLoader.
 */
package com.example.my.car.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.example.my.car.R;
import com.example.my.car.activity.Gg1Activity;
import com.example.my.car.activity.Gg2Activity;
import com.example.my.car.bean.LieBean;
import com.example.my.car.bean.LunBean;
import com.example.my.car.bean.MutiBean;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 多类适配器
 */


public class MutiAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<MutiBean.DataBean.NewsArrayBean> listda;
    /**
     * Static, so it is shared by all instances; row 0 replaces it with a new two-entry list on
     * each bind.
     */
    private static ArrayList<String> list_path;
    private LunBean lunBean;
    private ArrayList<LieBean> lieBeans;
    private LieBean lieBean;
    private List<LieBean.DataBean.NewsArrayBean> list=new ArrayList<>();
    private int Num1=0;
    private int Num2 =1;

    public MutiAdapter(Context context) {
        this.context = context;
    }
    public void setData(List<LieBean.DataBean.NewsArrayBean> list){
        // Replaces the reference without notifying, so row 1 shows the new list only when it is
        // next bound.
        this.list=list;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder=null;
        if (viewType ==Num1){
            View view = LinearLayout.inflate(context, R.layout.muti_item1, null);
            holder=new WViewHolder(view);
        }else {
            View view = LinearLayout.inflate(context, R.layout.muti_item2, null);
            holder=new QViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof WViewHolder){
            WViewHolder wViewHolder=(WViewHolder)holder;
            // Banner pictures and titles are rebuilt on every bind, and the two lists pair up by
            // index.
            list_path = new ArrayList<>();
            list_path.add("http://www.carnews.example:8080/CarHome/public/uploads/advert/20180227/79753c40548ffacaa9741321620126d3.jpeg");
            list_path.add("http://www.carnews.example:8080/CarHome/public/uploads/advert/20180227/0c783e5bed6f756d66a9ec0d4fc42934.jpeg");
            ArrayList<String> titles = new ArrayList<>();
            titles.add("冷笑对刀锋 测试2017款雷克萨斯NX300h");
            titles.add("众车企上演诸神之战 2018进口SUV了解一下");
            wViewHolder.banner.setImageLoader(new GlideImageLoader());
            wViewHolder.banner.setImages(list_path);
            wViewHolder.banner.setIndicatorGravity(6);
            wViewHolder.banner.setBannerTitles(titles);
            wViewHolder.banner.setBannerStyle(5);
            // Delay between automatic page turns, in milliseconds.
            wViewHolder.banner.setDelayTime(4000);
            wViewHolder.banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                   // Banner positions start at 0: the first picture opens Gg1Activity and every
                   // other picture opens Gg2Activity.
                   if (position==0){
                       context.startActivity(new Intent(context, Gg1Activity.class));
                   }else {
                       context.startActivity(new Intent(context,Gg2Activity.class));
                   }
                }
            });
            // Called after all the settings above, so the banner starts with them applied.
            wViewHolder.banner.start();
        }else {
            QViewHolder qViewHolder=(QViewHolder)holder;
           // Each bind creates a new layout manager and LieAdapter over the list as it is at that
           // moment.
           qViewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            LieAdapter adapter=new LieAdapter(context,list);
            qViewHolder.recyclerView.setAdapter(adapter);



        }


    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the banner; every later position gets Num2, though getItemCount only ever
        // allows position 1.
        if (position==Num1){
            return Num1;
        }
        return Num2;
    }
    @Override
    public int getItemCount() {
        // Fixed at two rows whatever the list holds; an empty list still shows an empty nested
        // list under the banner.
        return 2;
    }

    class WViewHolder extends RecyclerView.ViewHolder {

        private final Banner banner;

        public WViewHolder(View itemView) {
            super(itemView);
            banner=itemView.findViewById(R.id.banner);
        }
    }

    class QViewHolder extends RecyclerView.ViewHolder {

        private final RecyclerView  recyclerView;

        public QViewHolder(View itemView) {
            super(itemView);
            recyclerView=itemView.findViewById(R.id.liebiao_recycler);

        }
    }
    /**
     * The banner calls displayImage with each entry of list_path as path.
     */
    public static class GlideImageLoader extends ImageLoader{
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {

            // Glide chooses how to load from the type of path; here path is always one of the
            // banner's string addresses.
            Glide.with(context).load(path).into(imageView);
        }
    }
}
