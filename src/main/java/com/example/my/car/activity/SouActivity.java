/*
 * Search screen that sends each change of the query text to a QueryPresenter and shows the results
 * it returns. Every change creates and attaches a new presenter and calls songpost with the
 * current text. The presenter reports back through the QueryView methods success or failure.
 * onCreate also restyles the SearchView's inner text field and makes its search plate background
 * transparent.
 */
package com.example.my.car.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import com.example.my.car.R;
import com.example.my.car.adapter.SerchAdaper;
import com.example.my.car.bean.SouBean;
import com.example.my.car.presenter.QueryPresenter;
import com.example.my.car.view.QueryView;

import java.lang.reflect.Field;
import java.util.List;

public class SouActivity extends AppCompatActivity implements QueryView{

    private SearchView mSearchView;
    private RecyclerView recyclerviewid;
    private TextView text_sou;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sou);
        //关联id
        text_sou = findViewById(R.id.text_Sou);
        recyclerviewid =findViewById(R.id.recyclerviewid);
        //关闭搜索返回之前的页面
        text_sou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //搜索
        //关联id
        mSearchView = findViewById(R.id.searchEdit);
        //调用搜索框接口
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit handling to the SearchView's default behaviour;
                // results come from text changes only.
                return false;
            }

            // A new presenter is created and attached for each text change, so every keystroke,
            // including clearing the box to empty text, starts its own songpost call.
            @Override
            public boolean onQueryTextChange(String newText) {
                /*实例化mvp*/
                QueryPresenter queryPresenter = new QueryPresenter();
                /*绑定*/
                queryPresenter.attachView(SouActivity.this);
                /*调用请求方法*/
                queryPresenter.songpost(newText);
                Log.i("呵呵",newText);
                return false;
            }
        });


        if (mSearchView != null) {            //去掉下划线 和 调整搜索字体大小颜色

            // Looks up the SearchView's built-in text field by the platform resource name
            // search_src_text, since that field has no id in this layout.
            int id = mSearchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
            TextView textView = mSearchView.findViewById(id);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);//设置字体大小
            textView.setTextColor(getResources().getColor(R.color.search_txt_color));//设置字体颜色
            textView.setHintTextColor(getResources().getColor(R.color.search_hint_color));//设置字体颜色
            // The cast assumes the inner text field sits in a LinearLayout; any other parent type
            // would throw ClassCastException here.
            LinearLayout.LayoutParams mLayoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
            mLayoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;//调整字体高度

            //使用反射技术去掉SearchView控件自带的下划线
            Class<?> viewClass = mSearchView.getClass();
            Field ownField = null;
            try
            {
                // mSearchPlate is a private field of SearchView read by reflection; if it is
                // absent, the exception is printed and the plate keeps its background.
                ownField = viewClass.getDeclaredField("mSearchPlate");
                ownField.setAccessible(true);
                View mView = (View) ownField.get(mSearchView);
                mView.setBackgroundColor(Color.TRANSPARENT);  //设置背景颜色透明
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void success(SouBean bean) {
        // Each successful result replaces the adapter with a new one holding news_array, so the
        // list shows only the latest answer.
        List<SouBean.DataBean.NewsArrayBean> news_array = bean.getData().getNews_array();

        SerchAdaper serchAdaper = new SerchAdaper(SouActivity.this, news_array);
        recyclerviewid.setLayoutManager(new LinearLayoutManager(SouActivity.this));
        recyclerviewid.setAdapter(serchAdaper);

    }

    @Override
    public void failure(String mes) {
    }
}
