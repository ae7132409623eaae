/*
 * Offers a fixed list of durations, from 10 to 60 minutes in steps of 5, with a check mark on the
 * value passed in as "time". Tapping a row returns that row's text to the caller under result code
 * 104 and closes the screen.
 */
package org.callalio.SlaapLekker.My;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zhouyou.recyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.callalio.SlaapLekker.Base.BaseActivity;
import org.callalio.SlaapLekker.R;

public class TimeSelecteActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rec_list)
    XRecyclerView recList;

    private List<String> stringList;
    private String mTime;
    private TimeSelecteAdapter timeSelecteAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_selecte);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        Bundle bundle = getIntent().getExtras();
        // Without extras the title stays unset and no row is checked.
        if (bundle != null) {
            tvTitle.setText(bundle.getString("title"));
            mTime = bundle.getString("time");
        }
        stringList = new ArrayList<>();
        // Builds 11 entries, "10分钟", "15分钟" and so on up to "60分钟". A passed "time" is checked
        // only if it matches one of these texts exactly.
        for (int i = 10; i <= 60; i += 5) {
            stringList.add(i + "分钟");
        }

        LinearLayoutManager mlayoutManager = new LinearLayoutManager(this);
        mlayoutManager.setAutoMeasureEnabled(true);
        mlayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recList.setLayoutManager(mlayoutManager);
        // Both gestures are turned off because the list is fixed and never reloads.
        recList.setPullRefreshEnabled(false);//是否允许下拉刷新
        recList.setLoadingMoreEnabled(false);//是否允许加载

        timeSelecteAdapter = new TimeSelecteAdapter(this, mTime);
        recList.setAdapter(timeSelecteAdapter);
        timeSelecteAdapter.setListAll(stringList);
        timeSelecteAdapter.setOnRecyclerViewItemClickListener((position, data) -> {
            Intent intent = new Intent();
            intent.putExtra("name", data);
            // The caller reads the chosen text from the "name" extra under result code 104.
            setResult(104, intent);
            finish();
        });


    }
}
