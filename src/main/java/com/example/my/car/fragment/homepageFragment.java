/*
 * Home screen fragment: a title that opens SouActivity for search, and a news list in a
 * RecyclerView wrapped in a SpringView for pull-to-refresh and load-more. getdata asks
 * ApiMethod.getNewsList for the first page with a size of number items, and the listener swaps the
 * returned list into MutiAdapter and redraws it. Refresh resets the size to 10 and load-more
 * raises it by 10, so each fetch replaces the whole list.
 */
package com.example.my.car.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bartoszlipinski.recyclerviewheader.RecyclerViewHeader;
import com.example.my.car.R;
import com.example.my.car.activity.SouActivity;
import com.example.my.car.adapter.MutiAdapter;
import com.example.my.car.bean.LieBean;
import com.example.my.car.net.ApiMethod;
import com.example.my.car.net.MyObserver;
import com.example.my.car.net.ObserverOnNextListener;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class homepageFragment extends Fragment {
    private View view;
    MutiAdapter  mutiAdapter;
    private TextView edit_homepage;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private RecyclerViewHeader header;
    private RecyclerView recyclerView;
    private ImageView imageView;
    private SpringView springView;
    /**
     * Starts empty so the adapter has a list before the first response; onNext later points it at
     * the returned list.
     */
    List<LieBean.DataBean.NewsArrayBean> list = new ArrayList<>();
    //每次请求的条数
    int number=10;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
      view=inflater.inflate(R.layout.fragment_homepage,container,false);
        //项目标题(给他设置点击事件进行搜索）
        edit_homepage=view.findViewById(R.id.edit_homepage);
        // Tapping the title opens the search screen.
        edit_homepage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               //顺带跳转   ！
                Intent intent=new Intent(getActivity(), SouActivity.class);
                startActivity(intent);
            }
        });
        header = RecyclerViewHeader.fromXml(getActivity(), R.layout.header);
                    ////  调用下拉刷新 和上拉加载
                    recyclerView = view.findViewById(R.id.recycler_view);
                    springView = view.findViewById(R.id.spring_view);
                    //设置默认类型; 为线性类型；
                    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                    //实例化类
                    mutiAdapter = new MutiAdapter(getActivity());
                    //设置数据
                    mutiAdapter.setData(list);
                    //加载数据；
                    recyclerView.setAdapter(mutiAdapter);
                    // First fetch right after the adapter is attached, so results land in an
                    // adapter that already exists.
                    getdata();

          //默认刷新的是头圈
        springView.setHeader(new DefaultHeader(getActivity()));
        //初始化刷新的底圈；
        springView.setFooter(new DefaultFooter(getActivity()));
        // Refresh and load-more both end with onFinishFreshAndLoad, called right after getdata
        // starts the request.
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                //下拉刷新 是刷新到最初的每次刷新个10条数据；
                number=10;
                getdata();
                springView.onFinishFreshAndLoad();
            }

            @Override
            //上拉加载
            public void onLoadmore() {
                //将原来的number的值累加10；
                number +=10;
                getdata();
                springView.onFinishFreshAndLoad();
            }
        });
        return view;
    }
    private void getdata() {
        //监听
        ObserverOnNextListener<LieBean> listener = new ObserverOnNextListener<LieBean>() {

            @Override
            public void onNext(LieBean bean) {
                // The returned list replaces the old one instead of being appended, which is why
                // load-more asks for a larger count.
                list = bean.getData().getNews_array();
                mutiAdapter.setData(list);
                mutiAdapter.notifyDataSetChanged();
            }
        };
        // 请求的数据
        HashMap<String, String> map = new HashMap<>();
        // The page is always "1"; more items come only from a larger number value.
        map.put("position", "1");
        map.put("page", "1");
        map.put("number",""+number);
        // MyObserver delivers the parsed LieBean to the listener's onNext.
        ApiMethod.getNewsList(new MyObserver<>(getActivity(), listener), map);
    }




}
